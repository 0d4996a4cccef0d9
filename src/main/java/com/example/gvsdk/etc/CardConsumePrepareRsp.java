/*
 * Holds seven string values, each with a getter and a setter. It does no parsing or validation,
 * and every field stays null until it is set.
 */
package com.example.gvsdk.etc;

public class CardConsumePrepareRsp {
    /**
     * This value is kept as the exact string set. No hex format is checked or converted here.
     */
    private String storeMoneyHexStr;
    private String iccPaySerial;
    private String keyVersion;
    private String algorithmId;
    private String iccRand;
    /**
     * calcData1 and calcData2 are independent fields, and setting one does not affect the other.
     */
    private String calcData1;
    private String calcData2;

    public String getStoreMoneyHexStr() {
        return storeMoneyHexStr;
    }

    public void setStoreMoneyHexStr(String storeMoneyHexStr) {
        this.storeMoneyHexStr = storeMoneyHexStr;
    }

    public String getIccPaySerial() {
        return iccPaySerial;
    }

    public void setIccPaySerial(String iccPaySerial) {
        this.iccPaySerial = iccPaySerial;
    }

    public String getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
    }

    public String getAlgorithmId() {
        return algorithmId;
    }

    public void setAlgorithmId(String algorithmId) {
        this.algorithmId = algorithmId;
    }

    public String getIccRand() {
        return iccRand;
    }

    public void setIccRand(String iccRand) {
        this.iccRand = iccRand;
    }

    public String getCalcData1() {
        return calcData1;
    }

    public void setCalcData1(String calcData1) {
        this.calcData1 = calcData1;
    }

    public String getCalcData2() {
        return calcData2;
    }

    public void setCalcData2(String calcData2) {
        this.calcData2 = calcData2;
    }
}
