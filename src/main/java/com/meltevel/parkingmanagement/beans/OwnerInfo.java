/*
 * Every field is a plain property with a getter and setter and no checks. Callers set only the
 * fields their direction uses, and the rest stay null or 0.
 */
package com.meltevel.parkingmanagement.beans;

/**
 * 车主信息 from the server, and the fields of a violation record sent to it.
 */
public class OwnerInfo {
    private String name;
    /**
     * Text here, unlike the Integer card type that CalcImpl matches rules on.
     */
    private String cardType;
    /**
     * Kept as text, unlike mdate, which is numeric.
     */
    private String expireDate;
    private String mobile;
    private String addr;
    private String remark;
    private String plateNum;
    private String mbehaviour;
    private long mdate;
    /**
     * An int code; 0 by default when unset.
     */
    private int dealType;
    /**
     * The fine amount as a double; DoubleUtil.getScale gives its two-decimal form.
     */
    private double fmoney;
    /**
     * Defaults to 0, so an auid that was never set cannot be told apart from an id of 0.
     */
    private long auid;
    private String realName;
    private String owner;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getMbehaviour() {
        return mbehaviour;
    }

    public void setMbehaviour(String mbehaviour) {
        this.mbehaviour = mbehaviour;
    }

    public long getMdate() {
        return mdate;
    }

    public void setMdate(long mdate) {
        this.mdate = mdate;
    }

    public int getDealType() {
        return dealType;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    public double getFmoney() {
        return fmoney;
    }

    public void setFmoney(double fmoney) {
        this.fmoney = fmoney;
    }

    public long getAuid() {
        return auid;
    }

    public void setAuid(long auid) {
        this.auid = auid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
