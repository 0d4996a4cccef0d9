/*
 * Serializable set of search criteria. It holds a start and end time, car and card type ids as
 * long, car and card ids as int, a checked flag, two int type selectors, and plate and card text.
 * Unlike FiltrateBean, no field has an initializer, so the strings start null and every number at
 * 0.
 */
package com.meltevel.parkingmanagement.beans;

import java.io.Serializable;

public class ScreenBean implements Serializable {
    /**
     * Both bounds start at 0 and are stored as given; nothing orders them.
     */
    private long startedTime;
    private long endTime;
    private long carTypeId;
    private long cardTypeId;
    /**
     * These ids are int while the matching type ids above are long, so assigning a type id to one
     * of them needs an explicit cast.
     */
    private int carId;
    private int cardId;

    @Override
    public String toString() {
        // Prints all eleven fields; plateNum and cardNo show as null until set.
        return "ScreenBean{" +
                "startedTime=" + startedTime +
                ", endTime=" + endTime +
                ", carTypeId=" + carTypeId +
                ", cardTypeId=" + cardTypeId +
                ", carId=" + carId +
                ", cardId=" + cardId +
                ", isChecked=" + isChecked +
                ", type=" + type +
                ", plateSearchType=" + plateSearchType +
                ", plateNum='" + plateNum + '\'' +
                ", cardNo='" + cardNo + '\'' +
                '}';
    }

    public long getStartedTime() {
        return startedTime;
    }

    public void setStartedTime(long startedTime) {
        this.startedTime = startedTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(long carTypeId) {
        this.carTypeId = carTypeId;
    }

    public long getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(long cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    /**
     * isChecked/setChecked form a bean property named checked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    private boolean isChecked;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Plain int with no range check; 0 on a new instance.
     */
    public int getPlateSearchType() {
        return plateSearchType;
    }

    public void setPlateSearchType(int plateSearchType) {
        this.plateSearchType = plateSearchType;
    }

    private int plateSearchType;
    private String plateNum;
    private String cardNo;

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
