/*
 * Serializable holder for device and parking configuration. Most fields are int flags where 1
 * means yes and 0 means no, so an unset bean reads as all switched off. upicPF selects the
 * picture-upload platform by matching the two PLANTFORM constants, and upicAK holds that service's
 * upload credential. deviceUpdateDate holds a day count, not a date. Every field has a plain
 * getter and setter, and toString prints all of them, upicAK included.
 */
package com.meltevel.parkingmanagement.beans;

import java.io.Serializable;

public class ConfigBean implements Serializable {
    /**
     * Compared against upicPF; any other value, including the default 0, matches neither platform.
     */
    public static final int PLANTFORM_DLY = 1;//自有平台
    public static final int PLANTFORM_ALIY = 2;//阿里云

    private int carTypeId;//车型配置值
    /**
     * The flags are ints rather than booleans, so callers compare them with 1; a value other than
     * 0 or 1 is not rejected here.
     */
    private int isUploadCapturePhoto;//抓拍照是否上传（0.否1.是）
    private int isRemarkFree;//是否支持备注免费（0.否1.是）
    private int isStandAlone;//是否支持单机模式（0.否1.是）
    private int isVisitReg;//是否支持访客登记（0.否1.是）
    /**
     * Holds a number of offline days as an int, despite the name.
     */
    private int deviceUpdateDate;//离线天数
    private int isSelectGarage;//是否选择车库（0.否1.是）
    private int isOpenFreeRelease;//是否开放免费放行（0.否1.是）
    /**
     * One value covers both repeat entry in general and repeat entry for unplated cars.
     */
    private int isCanRepeatIn;//是否可以重复入场（0.否1.是） 允许无牌车重复入场（0.否1.是）
    private int upicPF;//图片服务来源（1.自有平台 2.阿里云）
    private String upicAK;//图片服务上传凭证

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public int getIsUploadCapturePhoto() {
        return isUploadCapturePhoto;
    }

    public void setIsUploadCapturePhoto(int isUploadCapturePhoto) {
        this.isUploadCapturePhoto = isUploadCapturePhoto;
    }

    public int getIsRemarkFree() {
        return isRemarkFree;
    }

    public void setIsRemarkFree(int isRemarkFree) {
        this.isRemarkFree = isRemarkFree;
    }

    public int getIsStandAlone() {
        return isStandAlone;
    }

    public void setIsStandAlone(int isStandAlone) {
        this.isStandAlone = isStandAlone;
    }

    public int getIsVisitReg() {
        return isVisitReg;
    }

    public void setIsVisitReg(int isVisitReg) {
        this.isVisitReg = isVisitReg;
    }

    public int getDeviceUpdateDate() {
        return deviceUpdateDate;
    }

    public void setDeviceUpdateDate(int deviceUpdateDate) {
        this.deviceUpdateDate = deviceUpdateDate;
    }

    public int getIsSelectGarage() {
        return isSelectGarage;
    }

    public void setIsSelectGarage(int isSelectGarage) {
        this.isSelectGarage = isSelectGarage;
    }

    public int getIsOpenFreeRelease() {
        return isOpenFreeRelease;
    }

    public void setIsOpenFreeRelease(int isOpenFreeRelease) {
        this.isOpenFreeRelease = isOpenFreeRelease;
    }

    public int getIsCanRepeatIn() {
        return isCanRepeatIn;
    }

    public void setIsCanRepeatIn(int isCanRepeatIn) {
        this.isCanRepeatIn = isCanRepeatIn;
    }

    public int getUpicPF() {
        return upicPF;
    }

    public void setUpicPF(int upicPF) {
        this.upicPF = upicPF;
    }

    public String getUpicAK() {
        return upicAK;
    }

    public void setUpicAK(String upicAK) {
        this.upicAK = upicAK;
    }

    @Override
    public String toString() {
        return "ConfigBean{" +
                "carTypeId=" + carTypeId +
                ", isUploadCapturePhoto=" + isUploadCapturePhoto +
                ", isRemarkFree=" + isRemarkFree +
                ", isStandAlone=" + isStandAlone +
                ", isVisitReg=" + isVisitReg +
                ", deviceUpdateDate=" + deviceUpdateDate +
                ", isSelectGarage=" + isSelectGarage +
                ", isOpenFreeRelease=" + isOpenFreeRelease +
                ", isCanRepeatIn=" + isCanRepeatIn +
                ", upicPF=" + upicPF +
                ", upicAK='" + upicAK + '\'' +
                '}';
    }
}
