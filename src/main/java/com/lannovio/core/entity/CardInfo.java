/*
 * Holds the values parsed from the raw bytes of card file 0015. setCard0015InfoBytes is the
 * parser: it keeps the raw array and fills the derived fields from fixed byte offsets,
 * hex-encoding most of them through GvConvertUtils. toString turns the stored raw bytes back into
 * hex. Status and balance are never set by parsing, only through their own setters. The
 * single-field setters overwrite one value without touching the raw bytes, so the fields and the
 * raw array can stop matching.
 */
package com.lannovio.core.entity;

import com.lannovio.core.utils.GvConvertUtils;

/**
 * 描述: 用户卡的信息，从0015文件中解析
 *
 */

public class CardInfo {

    // 状态
    private boolean status;

    // 发行商识别号
    private String provider;
    // 卡的类型
    private String cardType;

    // 卡版本号
    private String cardVersion;

    // 卡内码
    private String cardId;

    // 签发日期
    private String signedDate;

    // 过期日期
    private String expiredDate;

    // 12个字节车牌
    private String licencePlateNum;
    // 对应的hex形式
    private String licencePlateNumAsHex;

    // 用户类型
    private String vehicleUserType;
    /**
     * Taken from the signed byte without masking, so a byte of 0x80 or above gives a negative
     * number here, e.g. 0x81 becomes -127; the same holds for the other AsInt fields.
     */
    private int    vehicleUserTypeAsInt;

    // 车牌颜色
    private String licencePlateColor;
    private int    licencePlateColorAsInt;

    // 车辆类型
    private String vehicleType;
    private int    vehicleTypeAsInt;

    // 预留
    private String reserve;

    // 余额
    private int    cardBalance;

    // 0015文件的原始数据
    private byte[] card0015InfoBytes;


    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardVersion() {
        return cardVersion;
    }

    public void setCardVersion(String cardVersion) {
        this.cardVersion = cardVersion;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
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

    public String getLicencePlateNum() {
        return licencePlateNum;
    }

    public void setLicencePlateNum(String licencePlateNum) {
        this.licencePlateNum = licencePlateNum;
    }

    public String getLicencePlateNumAsHex() {
        return licencePlateNumAsHex;
    }

    public void setLicencePlateNumAsHex(String licencePlateNumAsHex) {
        this.licencePlateNumAsHex = licencePlateNumAsHex;
    }

    public String getVehicleUserType() {
        return vehicleUserType;
    }

    public void setVehicleUserType(String vehicleUserType) {
        this.vehicleUserType = vehicleUserType;
    }

    public int getVehicleUserTypeAsInt() {
        return vehicleUserTypeAsInt;
    }

    public void setVehicleUserTypeAsInt(int vehicleUserTypeAsInt) {
        this.vehicleUserTypeAsInt = vehicleUserTypeAsInt;
    }

    public String getLicencePlateColor() {
        return licencePlateColor;
    }

    public void setLicencePlateColor(String licencePlateColor) {
        this.licencePlateColor = licencePlateColor;
    }

    public int getLicencePlateColorAsInt() {
        return licencePlateColorAsInt;
    }

    public void setLicencePlateColorAsInt(int licencePlateColorAsInt) {
        this.licencePlateColorAsInt = licencePlateColorAsInt;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public int getVehicleTypeAsInt() {
        return vehicleTypeAsInt;
    }

    public void setVehicleTypeAsInt(int vehicleTypeAsInt) {
        this.vehicleTypeAsInt = vehicleTypeAsInt;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public int getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(int cardBalance) {
        this.cardBalance = cardBalance;
    }

    public byte[] getCard0015InfoBytes() {
        return card0015InfoBytes;
    }

    public void setCard0015InfoBytes(byte[] card0015InfoBytes) {
        // Null or short input is ignored and every field keeps its earlier value. 43 bytes covers
        // offsets 0 to 42, the highest offset read below.
        if (card0015InfoBytes == null || card0015InfoBytes.length < 43) {
            return;
        }
        this.card0015InfoBytes = card0015InfoBytes;

        // Layout: 8-byte provider at 0, type at 8, version at 9, 10-byte card ID at 10, then
        // 4-byte signed and expiry dates at 20 and 24.
        provider               = GvConvertUtils.bytesToHexString(card0015InfoBytes, 0, 8);
        cardType               = GvConvertUtils.bytesToHexString(card0015InfoBytes, 8, 1);
        cardVersion            = GvConvertUtils.bytesToHexString(card0015InfoBytes, 9, 1);
        cardId                 = GvConvertUtils.bytesToHexString(card0015InfoBytes, 10, 10);
        signedDate             = GvConvertUtils.bytesToHexString(card0015InfoBytes, 20, 4);
        expiredDate            = GvConvertUtils.bytesToHexString(card0015InfoBytes, 24, 4);
        // Plate bytes 28 to 39 are stored twice: as text decoded by byteToString, and as a
        // 24-character hex string.
        licencePlateNum        = GvConvertUtils.byteToString(card0015InfoBytes, 28, 12);
        licencePlateNumAsHex   = GvConvertUtils.bytesToHexString(card0015InfoBytes, 28, 12);
        vehicleUserType        = GvConvertUtils.bytesToHexString(card0015InfoBytes, 40, 1);
        vehicleUserTypeAsInt   = card0015InfoBytes[40];

        // 车牌颜色可能在41，也可能在42，按卡版本号区分
        if (card0015InfoBytes[9] >= 0x40) { // 卡版本号大于等于0x40：车牌颜色在41，车辆类型在42
            licencePlateColor      = GvConvertUtils.bytesToHexString(card0015InfoBytes, 41, 1);
            licencePlateColorAsInt = card0015InfoBytes[41];

            vehicleType            = GvConvertUtils.bytesToHexString(card0015InfoBytes, 42, 1);
            vehicleTypeAsInt       = card0015InfoBytes[42];
        } else { // 其他版本：车牌颜色在42
            // vehicleType and vehicleTypeAsInt are not assigned on this path, so they keep what
            // they held before: null and 0 on a fresh object.
            licencePlateColor      = GvConvertUtils.bytesToHexString(card0015InfoBytes, 42, 1);
            licencePlateColorAsInt = card0015InfoBytes[42];
        }

        // Bytes 43 to 49 are read only when the array is exactly 50 bytes long; any other length
        // leaves reserve unchanged.
        if (card0015InfoBytes.length == 50) {
            reserve                = GvConvertUtils.bytesToHexString(card0015InfoBytes, 43, 7);
        }
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Null until a raw array of at least 43 bytes has been accepted.
        String result = null;
        if (this.card0015InfoBytes != null) {
            result = GvConvertUtils.bytesToHexString(this.card0015InfoBytes, this.card0015InfoBytes.length);
        }
        return result;
    }
}
