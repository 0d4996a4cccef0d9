/*
 * Serializable set of filter criteria. It holds a parking number, plate and card text, begin/end
 * pairs for entry, photo and exit times, an amount, a voltage threshold, several int selectors, a
 * checked flag and an area id. Four selectors (isOnLine, power, type, isPay) start at -1, which
 * their field comments treat as matching everything. The three text fields start as empty strings,
 * so a fresh instance keeps these defaults until setters narrow it.
 */
package com.meltevel.parkingmanagement.beans;

import java.io.Serializable;

public class FiltrateBean implements Serializable {
    private int id;

    @Override
    public String toString() {
        // Prints all twenty fields, with auid moved to second place; payMoney and voltage show as
        // null until set.
        return "FiltrateBean{" +
                "id=" + id +
                ", auid=" + auid +
                ", parkNo='" + parkNo + '\'' +
                ", isOnLine=" + isOnLine +
                ", isPark=" + isPark +
                ", inTimeBegin=" + inTimeBegin +
                ", inTimeEnd=" + inTimeEnd +
                ", plateNum='" + plateNum + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", picInTimeBegin=" + picInTimeBegin +
                ", picInTimeEnd=" + picInTimeEnd +
                ", payMoney=" + payMoney +
                ", power=" + power +
                ", voltage=" + voltage +
                ", type=" + type +
                ", outTimeBegin=" + outTimeBegin +
                ", outTimeEnd=" + outTimeEnd +
                ", isChecked=" + isChecked +
                ", isPay=" + isPay +
                ", pgId=" + pgId +
                '}';
    }

    //停车点 空停车点
    private String parkNo = "";

    //是否在线, 0是离线，1是在线只有(-1时 代表全部) isOnLine
    private int isOnLine = -1;

    //状态 0是暂离/1是在停车 (isPark)
    private int isPark = 0;

    //1：精彩车牌 / 2 所有车牌 (auid)
    private long auid;

    //入场时间记录(开始时间)
    private long inTimeBegin;

    //入场时间记录(结束时间)
    private long inTimeEnd;

    //车牌 v_strPlate
    private String plateNum = "";

    //卡号 (卡类型 categoryType = 2)
    private String cardNo = "";

    //相机：拍照时间
    private long picInTimeBegin;

    //相机：拍照时间
    private long picInTimeEnd;

    //相机：金额
    private Double payMoney;

    //0关闭 1开启 (-1 代表全部)
    private int power = -1;

    //电压小于这个值, 显示为电量过低
    private Double voltage;

    //道闸抬起故障，过车后不落竿 1
    //道闸落杆故障，过车后不抬竿 0
    //长时间欠压 2
    //道闸电池欠压 3
    //(-1 代表全部)
    private int type = -1;

    //出场时间记录(开始时间)
    private long outTimeBegin;

    //出场时间记录(结束时间)
    private long outTimeEnd;

    //状态选择框, 选中,生效
    private boolean isChecked;

    //缴费状态,已缴费 1 未缴费 0 (-1 代表全部)
    private int isPay = -1;

    //区域ID
    private long pgId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getParkNo() {
        return parkNo;
    }

    public void setParkNo(String parkNo) {
        this.parkNo = parkNo;
    }

    /**
     * Returns -1 on a new instance, the all-states value, rather than 0 or 1.
     */
    public int getIsOnLine() {
        return isOnLine;
    }

    public void setIsOnLine(int isOnLine) {
        this.isOnLine = isOnLine;
    }

    /**
     * Unlike the other selectors this starts at 0, not -1, so a new instance already selects the 0
     * state.
     */
    public int getIsPark() {
        return isPark;
    }

    public void setIsPark(int isPark) {
        this.isPark = isPark;
    }

    /**
     * Both bounds start at 0 and the setters accept any values, so keeping begin no later than end
     * is left to callers. The same holds for the photo and exit pairs.
     */
    public long getInTimeBegin() {
        return inTimeBegin;
    }

    public void setInTimeBegin(long inTimeBegin) {
        this.inTimeBegin = inTimeBegin;
    }

    public long getInTimeEnd() {
        return inTimeEnd;
    }

    public void setInTimeEnd(long inTimeEnd) {
        this.inTimeEnd = inTimeEnd;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public long getPicInTimeBegin() {
        return picInTimeBegin;
    }

    public void setPicInTimeBegin(long picInTime) {
        this.picInTimeBegin = picInTime;
    }

    public long getPicInTimeEnd() {
        return picInTimeEnd;
    }

    public void setPicInTimeEnd(long picInTimeEnd) {
        this.picInTimeEnd = picInTimeEnd;
    }

    /**
     * Boxed Double that stays null until set. Assigning the result to a primitive double unboxes
     * it and throws NullPointerException while it is null.
     */
    public Double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(Double payMoney) {
        this.payMoney = payMoney;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    /**
     * Same null default as payMoney; check for null before unboxing.
     */
    public Double getVoltage() {
        return voltage;
    }

    public void setVoltage(Double voltage) {
        this.voltage = voltage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getOutTimeBegin() {
        return outTimeBegin;
    }

    public void setOutTimeBegin(long outTimeBegin) {
        this.outTimeBegin = outTimeBegin;
    }

    public long getOutTimeEnd() {
        return outTimeEnd;
    }

    public void setOutTimeEnd(long outTimeEnd) {
        this.outTimeEnd = outTimeEnd;
    }

    /**
     * Named isChecked/setChecked, so bean tools see a boolean property called checked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Starts at 0, which is neither of the 1/2 codes in its field comment.
     */
    public long getAuid() {
        return auid;
    }

    public void setAuid(long auid) {
        this.auid = auid;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public long getPgId() {
        return pgId;
    }

    public void setPgId(long pgId) {
        this.pgId = pgId;
    }

    /**
     * Starts as an empty string rather than null, like parkNo and plateNum.
     */
    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

}
