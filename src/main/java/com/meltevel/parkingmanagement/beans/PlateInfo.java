/*
 * Serializable plate value split into two strings, with a long time that is set separately.
 */
package com.meltevel.parkingmanagement.beans;

import java.io.Serializable;

/**
 * 车牌信息
 */
public class PlateInfo implements Serializable {

    private String plateCity;   //省份汉字+字母
    private String plateNum; //后面号码+汉字

    private long time;



    // num 为 0 时作为省份部分，否则作为号码部分
    public PlateInfo(String plate, int num) {
        // Any nonzero num, including negatives such as -1, selects the number part. For example,
        // new PlateInfo("A", 0) sets only plateCity and leaves plateNum null and time 0.
        if (num == 0) {
            plateCity(plate);
        } else {
            plateNum(plate);
        }
    }

    public PlateInfo() {
    }

    /**
     * Same effect as setPlateCity; plateNum(String) likewise matches setPlateNum.
     */
    public void plateCity(String plateCity) {
        this.plateCity = plateCity;
    }

    public void plateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    /**
     * Leaves out time, so two instances that differ only in time print alike.
     */
    @Override
    public String toString() {
        return "PlateInfo{" +
                "plateCity='" + plateCity + '\'' +
                ", plateNum='" + plateNum + '\'' +
                '}';
    }

    public String getPlateCity() {
        return plateCity;
    }

    public void setPlateCity(String plateCity) {
        this.plateCity = plateCity;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
