/*
 * Parses the EF01 system information, given as a hex string, into fields by character position,
 * two hex characters per byte. setCpcInfo is the parser and also keeps the whole string. It
 * decodes the provider hex back into bytes and then into text. The OK flag, reserve and MAC are
 * set only by their own setters.
 */
package com.lannovio.core.entity;

import com.lannovio.core.utils.GvConvertUtils;

/**
 * 描述: [CPC系统信息]
 *
 */

public class CpcSysInfo {

    private boolean bOK;

    // 原始的EF01的值
    private String hexEF01;

    // 发行商识别号
    private String provider;

    // 发行商识别号转为GBK的值
    private String providerGbkValue;

    // cpc的卡号
    private String cardId;

    // 卡版本号
    private String cardVersion;

    // 签发日期
    private String signedDate;

    // 过期日期
    private String expiredDate;

    // 预留
    private String reserve;

    // cpcMac
    private String hexCpcMac;

    public void setCpcInfo(String hexEf01Info) {
        // Null or fewer than 50 characters (25 bytes) is ignored and earlier values remain.
        // Characters beyond 50 are kept only in hexEF01.
        if (hexEf01Info == null || hexEf01Info.length() < 50) {
            return;
        }
        hexEF01        = hexEf01Info;
        // Character layout: provider 0 to 15 (8 bytes), card ID 16 to 31 (8 bytes), version 32 to
        // 33, signed date 34 to 41, expiry date 42 to 49.
        cardId         = hexEf01Info.substring(16, 32);
        cardVersion    = hexEf01Info.substring(32, 34);
        signedDate     = hexEf01Info.substring(34, 42);
        expiredDate       = hexEf01Info.substring(42, 50);

        // 处理provider
        provider       = hexEf01Info.substring(0, 16);
        // The 16 hex characters of the provider become 8 bytes again, and byteToString reads those
        // bytes as text.
        providerGbkValue = GvConvertUtils.byteToString(GvConvertUtils.hexStringToBytes(provider), 0, 8);
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProviderGbkValue() {
        return providerGbkValue;
    }

    public void setProviderGbkValue(String providerGbkValue) {
        this.providerGbkValue = providerGbkValue;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardVersion() {
        return cardVersion;
    }

    public void setCardVersion(String cardVersion) {
        this.cardVersion = cardVersion;
    }

    public String getSignedDate() {
        return signedDate;
    }

    public void setSignedDate(String signedDate) {
        this.signedDate = signedDate;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public String getHexEF01() {
        return hexEF01;
    }

    public void setHexEF01(String hexEF01) {
        this.hexEF01 = hexEF01;
    }

    public String getCpcMac() {
        return hexCpcMac;
    }

    public void setCpcMac(String cpcMac) {
        this.hexCpcMac = cpcMac;
    }

    public boolean isOK() {
        return bOK;
    }

    public void setOK(boolean bOK) {
        this.bOK = bOK;
    }
}
