/*
 * Serializable value holder with no behaviour beyond field access. It pairs one vehicle record's
 * plate, card number, rpId, parking number and entry time with a second set of values: the
 * bplateNum plate, the bMoney and cMoney amounts, an isSameCar flag, and the other record's
 * parking number and rpId. It also holds a type code and a free-text str. Every field is set on
 * its own through its setter, and nothing here checks that the two sets agree.
 */
package com.meltevel.parkingmanagement.beans;

import java.io.Serializable;

public class EscapeBean implements Serializable {
    private String bplateNum;

    @Override
    public String toString() {
        // Prints all thirteen fields in declaration order. Because of its initializer, str shows
        // as '' on a new instance, while the other unset Strings show as null and the numbers as
        // 0.
        return "EscapeBean{" +
                "bplateNum='" + bplateNum + '\'' +
                ", bMoney=" + bMoney +
                ", cMoney=" + cMoney +
                ", isSameCar=" + isSameCar +
                ", cCarParkNo='" + cCarParkNo + '\'' +
                ", cCarRPId=" + cCarRPId +
                ", inTime=" + inTime +
                ", type=" + type +
                ", str='" + str + '\'' +
                ", plate='" + plate + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", rpId=" + rpId +
                ", parkNo='" + parkNo + '\'' +
                '}';
    }

    public String getBplateNum() {
        return bplateNum;
    }

    public void setBplateNum(String bplateNum) {
        this.bplateNum = bplateNum;
    }

    public double getbMoney() {
        return bMoney;
    }

    public void setbMoney(double bMoney) {
        this.bMoney = bMoney;
    }

    public double getcMoney() {
        return cMoney;
    }

    public void setcMoney(double cMoney) {
        this.cMoney = cMoney;
    }

    /**
     * Returned as the raw int; nothing here limits it to two values, and a new instance holds 0.
     */
    public int getIsSameCar() {
        return isSameCar;
    }

    public void setIsSameCar(int isSameCar) {
        this.isSameCar = isSameCar;
    }

    public String getcCarParkNo() {
        return cCarParkNo;
    }

    public void setcCarParkNo(String cCarParkNo) {
        this.cCarParkNo = cCarParkNo;
    }

    public long getcCarRPId() {
        return cCarRPId;
    }

    public void setcCarRPId(long cCarRPId) {
        this.cCarRPId = cCarRPId;
    }

    /**
     * The remaining fields are declared after the first accessors; Java resolves fields by class
     * scope, so toString and the getters above may use them.
     */
    private double bMoney;     //压线车金额
    private double cMoney;     //被跟车金额
    private int isSameCar;//是否是同一辆车
    private String cCarParkNo;   //被跟车停车编号
    private long cCarRPId; //被跟车rpId
    private long inTime; //进场时间
    private int type; //状态  1未缴费 2缴费
    private String str="";//描述
    private String plate;
    private String cardNo;
    private long rpId;
    private String parkNo;

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public long getRpId() {
        return rpId;
    }

    public void setRpId(long rpId) {
        this.rpId = rpId;
    }

    public String getParkNo() {
        return parkNo;
    }

    public void setParkNo(String parkNo) {
        this.parkNo = parkNo;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
