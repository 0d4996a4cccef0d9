/*
 * Carries one vehicle violation record together with the owner's contact details and the amount
 * and count still to be paid. The class holds only fields, accessors and toString, and no logic
 * ties the fields to each other. Because it is Serializable, a whole record can be passed between
 * components in one object.
 */
package com.meltevel.parkingmanagement.beans;

import java.io.Serializable;

/**
 * 车辆违章信息
 */
public class ViolationsInfo implements Serializable {

    /**
     * Boxed Long, so the id can be null until one is assigned, while every primitive field below
     * starts at 0.
     */
    private Long id;
    //车牌号码
    private String plateNum;
    private String cardNo;
    private String picPlateNum;
    //违规行为
    private String mbehaviour;
    //车主
    private String owner;
    //车主电话
    private String mobile;
    /**
     * Held as a raw long, and nothing here fixes its unit or epoch, so writers and readers must
     * agree on them.
     */
    private long mdate;
    /**
     * A byte, so only -128 to 127 fit, and toString prints the raw number rather than a label.
     */
    private byte state;
    //处理类型
    private byte dealType;
    //待支付金额
    private double fmoney;
    //待支付条数
    private int num;

    /**
     * Prints every field in declaration order, owner and mobile included, with numeric codes such
     * as state and dealType shown as plain numbers.
     */
    @Override
    public String toString() {
        return "ViolationsInfo{" +
                "id=" + id +
                ", plateNum='" + plateNum + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", picPlateNum='" + picPlateNum + '\'' +
                ", mbehaviour='" + mbehaviour + '\'' +
                ", owner='" + owner + '\'' +
                ", mobile='" + mobile + '\'' +
                ", mdate=" + mdate +
                ", state=" + state +
                ", dealType=" + dealType +
                ", fmoney=" + fmoney +
                ", num=" + num +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getPicPlateNum() {
        return picPlateNum;
    }

    public void setPicPlateNum(String picPlateNum) {
        this.picPlateNum = picPlateNum;
    }

    public String getMbehaviour() {
        return mbehaviour;
    }

    public void setMbehaviour(String mbehaviour) {
        this.mbehaviour = mbehaviour;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getMdate() {
        return mdate;
    }

    public void setMdate(long mdate) {
        this.mdate = mdate;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public byte getDealType() {
        return dealType;
    }

    public void setDealType(byte dealType) {
        this.dealType = dealType;
    }

    /**
     * The amount is a double and no rounding is applied here, so sums built from it can carry
     * binary fractions.
     */
    public double getFmoney() {
        return fmoney;
    }

    public void setFmoney(double fmoney) {
        this.fmoney = fmoney;
    }

    /**
     * The count of unpaid items, which is 0 when it has never been set.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
