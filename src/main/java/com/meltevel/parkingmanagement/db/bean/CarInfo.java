/*
 * Represents one vehicle's parking record: plate text, entry and pay times, card and car type ids,
 * the gate and unit ids, and the amount paid. A record is built either by the all-argument
 * constructor or empty and then filled through setters. Apart from getPlateNumColorStr, which
 * turns the numeric plate colour into a one-character colour name, the class only stores and
 * returns values. The fixed serialVersionUID lets serialized copies keep loading while the number
 * stays unchanged.
 */
package com.meltevel.parkingmanagement.db.bean;

import java.io.Serializable;

public class CarInfo implements Serializable {
    /**
     * Changing this value makes previously serialized CarInfo objects fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 536875011L;
    /**
     * Boxed Long, so the id may be null before it is stored, unlike the primitive ids beside it.
     */
    private Long id;
    private String plateNum;
    private String plate;
    private long cardTypeId;
    /**
     * A raw long whose unit is not fixed in this class, and the same holds for payTime.
     */
    private long inTime;
    private String picPlateNum;
    private long carTypeId;
    /**
     * This field is separate from plateNumColor, and only plateNumColor feeds getPlateNumColorStr.
     */
    private int plateColor;
    private long pgId;
    private boolean iseditPlate;
    private long punitId;
    /**
     * Boxed Long, so it can be null, and callers that unbox it must check for null first.
     */
    private Long enterId;
    private long payTime;
    private int outDelay;
    private double payOfMoney;
    private long rpId;
    private String parkNo;
    private String cardNo;
    private int plateNumColor;//2黄 3白 4黑 5绿 其余蓝

    public double getPayOfMoney() {
        return payOfMoney;
    }

    public void setPayOfMoney(double payOfMoney) {
        this.payOfMoney = payOfMoney;
    }

    public Long getEnterId() {
        return enterId;
    }

    public void setEnterId(Long enterId) {
        this.enterId = enterId;
    }

    public long getPunitId() {
        return punitId;
    }

    public void setPunitId(long punitId) {
        this.punitId = punitId;
    }

    /**
     * This getter reads the same field as iseditPlate() further down, so both always return the
     * same value.
     */
    public boolean getIseditPlate() {
        return iseditPlate;
    }

    public void setIseditPlate(boolean iseditPlate) {
        this.iseditPlate = iseditPlate;
    }

    public long getPgId() {
        return pgId;
    }

    public void setPgId(long pgId) {
        this.pgId = pgId;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public long getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(long carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getPicPlateNum() {
        return picPlateNum;
    }

    public void setPicPlateNum(String picPlateNum) {
        this.picPlateNum = picPlateNum;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public long getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(long cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    /**
     * This is a second getter for the iseditPlate field, and it returns the same value as
     * getIseditPlate.
     */
    public boolean iseditPlate() {
        return iseditPlate;
    }

    public int getOutDelay() {
        return outDelay;
    }

    public void setOutDelay(int outDelay) {
        this.outDelay = outDelay;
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

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getPlateNumColor() {
        return plateNumColor;
    }

    public void setPlateNumColor(int plateNumColor) {
        this.plateNumColor = plateNumColor;
    }

    /**
     * Codes 2 to 5 map to their colour characters, and every other code goes to the default branch
     * and returns blue. That includes 1, negative numbers and the 0 of a fresh object, so
     * CarInfo() with no colour set returns 蓝, code 5 returns 绿, and code 7 also returns 蓝.
     */
    public String getPlateNumColorStr() {
        switch (plateNumColor) {
            case 2:
                return "黄";
            case 3:
                return "白";
            case 4:
                return "黑";
            case 5:
                return "绿";
            default:
                return "蓝";
        }
    }

    /**
     * The 19 arguments follow field declaration order. Many are longs or ints, so swapping two of
     * them, such as pgId and punitId, compiles without error and silently stores wrong ids.
     */
    public CarInfo(Long id, String plateNum, String plate, long cardTypeId, long inTime, String picPlateNum, long carTypeId, int plateColor, long pgId, boolean iseditPlate, long punitId, Long enterId, long payTime, int outDelay, double payOfMoney, long rpId, String parkNo, String cardNo,int plateNumColor) {
        this.id = id;
        this.plateNum = plateNum;
        this.plate = plate;
        this.cardTypeId = cardTypeId;
        this.inTime = inTime;
        this.picPlateNum = picPlateNum;
        this.carTypeId = carTypeId;
        this.plateColor = plateColor;
        this.pgId = pgId;
        this.iseditPlate = iseditPlate;
        this.punitId = punitId;
        this.enterId = enterId;
        this.payTime = payTime;
        this.outDelay = outDelay;
        this.payOfMoney = payOfMoney;
        this.rpId = rpId;
        this.parkNo = parkNo;
        this.cardNo = cardNo;
        this.plateNumColor = plateNumColor;
    }

    /**
     * Leaves every primitive at 0 or false and every object at null, so the fields must be filled
     * through setters before use.
     */
    public CarInfo() {
    }

    /**
     * Prints all 19 instance fields in declaration order, and both colour fields appear as raw
     * numbers.
     */
    @Override
    public String toString() {
        return "CarInfo{" +
                "id=" + id +
                ", plateNum='" + plateNum + '\'' +
                ", plate='" + plate + '\'' +
                ", cardTypeId=" + cardTypeId +
                ", inTime=" + inTime +
                ", picPlateNum='" + picPlateNum + '\'' +
                ", carTypeId=" + carTypeId +
                ", plateColor=" + plateColor +
                ", pgId=" + pgId +
                ", iseditPlate=" + iseditPlate +
                ", punitId=" + punitId +
                ", enterId=" + enterId +
                ", payTime=" + payTime +
                ", outDelay=" + outDelay +
                ", payOfMoney=" + payOfMoney +
                ", rpId=" + rpId +
                ", parkNo='" + parkNo + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", plateNumColor=" + plateNumColor +
                '}';
    }
}
