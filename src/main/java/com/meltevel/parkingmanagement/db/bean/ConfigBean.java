/*
 * Holds one mutable set of string and integer settings that the ConfigBeanDao class stores as a
 * single CONFIG_BEAN row. The DAO can build an instance in two ways: the full constructor with all
 * fifteen values in column order, or the no-argument constructor followed by the setters. Neither
 * path validates anything, so every value is stored exactly as given. String fields may be null.
 * The int fields start at 0 and can never be null.
 */
package com.meltevel.parkingmanagement.db.bean;

public class ConfigBean
{

    private String purl;
    private String rurl;
    private String eurl;
    private String eurl2;
    /**
     * isCustomQr and isShowAd are Strings, unlike the int flags below, so they may be null and
     * callers must compare them as text rather than as numbers.
     */
    private String isCustomQr;
    private String qrUrl;
    private String isShowAd;
    private String advers;
    private String remark;
    private String invoiceUrl;  //电子发票地址

    /**
     * These int fields map to NOT NULL INTEGER columns, so a stored row always gives them a value;
     * an instance made with the no-argument constructor holds 0 in each.
     */
    private int isInvoice;  //是否启用电子发票
    private int isPrintHints; //是否启用小票提示
    private int isBtnShow; //是否启用一键照单支付

    /**
     * Nothing here checks that upicPF really holds one of the two constants below. An instance
     * built with the no-argument constructor has upicPF 0, which matches neither constant.
     */
    private int upicPF;  //取值为 PLANTFORM_DLY 或 PLANTFORM_ALIY
    private String upicAK;  //access key

    /**
     * These values, 1 and 2, are written unchanged into the UPIC_PF column, so changing them would
     * misread rows that are already stored.
     */
    public static final int PLANTFORM_DLY = 1;
    public static final int PLANTFORM_ALIY = 2;

    /**
     * The parameter order matches the DAO's cursor columns 0 to 14, and readEntity calls this
     * constructor positionally. Swapping two parameters of the same type would compile but
     * silently put values into the wrong fields.
     */
    public ConfigBean(String purl, String rurl, String eurl, String eurl2,
                      String isCustomQr, String qrUrl, String isShowAd,
                      String advers, String remark, String invoiceUrl,
                      int isInvoice, int isPrintHints, int isBtnShow, int upicPF, String upicAK)
    {
        this.purl = purl;
        this.rurl = rurl;
        this.eurl = eurl;
        this.eurl2 = eurl2;
        this.isCustomQr = isCustomQr;
        this.qrUrl = qrUrl;
        this.isShowAd = isShowAd;
        this.advers = advers;
        this.remark = remark;
        this.invoiceUrl = invoiceUrl;
        this.isInvoice = isInvoice;
        this.isPrintHints = isPrintHints;
        this.isBtnShow = isBtnShow;
        this.upicPF = upicPF;
        this.upicAK = upicAK;
    }

    /**
     * Leaves every string null and every int 0. The DAO's three-argument readEntity can then fill
     * such an instance from a cursor.
     */
    public ConfigBean()
    {
    }

    public String getPurl()
    {
        return purl;
    }

    public void setPurl(String purl)
    {
        this.purl = purl;
    }

    public String getRurl()
    {
        return rurl;
    }

    public void setRurl(String rurl)
    {
        this.rurl = rurl;
    }

    public String getEurl()
    {
        return eurl;
    }

    public void setEurl(String eurl)
    {
        this.eurl = eurl;
    }

    public String getEurl2()
    {
        return eurl2;
    }

    public void setEurl2(String eurl2)
    {
        this.eurl2 = eurl2;
    }

    public String getIsCustomQr()
    {
        return isCustomQr;
    }

    public void setIsCustomQr(String isCustomQr)
    {
        this.isCustomQr = isCustomQr;
    }

    public String getQrUrl()
    {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl)
    {
        this.qrUrl = qrUrl;
    }

    public String getIsShowAd()
    {
        return isShowAd;
    }

    public void setIsShowAd(String isShowAd)
    {
        this.isShowAd = isShowAd;
    }

    public String getAdvers()
    {
        return advers;
    }

    public void setAdvers(String advers)
    {
        this.advers = advers;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getInvoiceUrl()
    {
        return invoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl)
    {
        this.invoiceUrl = invoiceUrl;
    }

    public int getIsInvoice()
    {
        return isInvoice;
    }

    public void setIsInvoice(int isInvoice)
    {
        this.isInvoice = isInvoice;
    }

    public int getIsPrintHints()
    {
        return isPrintHints;
    }

    public void setIsPrintHints(int isPrintHints)
    {
        this.isPrintHints = isPrintHints;
    }

    public int getIsBtnShow()
    {
        return isBtnShow;
    }

    public void setIsBtnShow(int isBtnShow)
    {
        this.isBtnShow = isBtnShow;
    }

    public int getUpicPF()
    {
        return upicPF;
    }

    public void setUpicPF(int upicPF)
    {
        this.upicPF = upicPF;
    }

    public String getUpicAK()
    {
        return upicAK;
    }

    public void setUpicAK(String upicAK)
    {
        this.upicAK = upicAK;
    }

    /**
     * String fields are wrapped in single quotes and int fields are printed bare. String
     * concatenation turns a null field into the text null, shown as 'null'. All fields appear,
     * including upicAK.
     */
    @Override
    public String toString()
    {
        return "ConfigBean{" +
                "purl='" + purl + '\'' +
                ", rurl='" + rurl + '\'' +
                ", eurl='" + eurl + '\'' +
                ", eurl2='" + eurl2 + '\'' +
                ", isCustomQr='" + isCustomQr + '\'' +
                ", qrUrl='" + qrUrl + '\'' +
                ", isShowAd='" + isShowAd + '\'' +
                ", advers='" + advers + '\'' +
                ", remark='" + remark + '\'' +
                ", invoiceUrl='" + invoiceUrl + '\'' +
                ", isInvoice=" + isInvoice +
                ", isPrintHints=" + isPrintHints +
                ", isBtnShow=" + isBtnShow +
                ", upicPF=" + upicPF +
                ", upicAK='" + upicAK + '\'' +
                '}';
    }


}
