/*
 * Visitor details that come with an entry record, with two getters that turn the numeric gender
 * and visit time into display text.
 */
package com.meltevel.parkingmanagement.beans;

import com.meltevel.parkingmanagement.utils.Commons;

import java.io.Serializable;

/**
 * 访客信息 of an entry record. gender is 1 for male and 2 for female; lastDate, the last visit,
 * is in seconds.
 */
public class EnterInfoVisitor implements Serializable {
    private String vname;
    private String mobile;
    private String toAddr;
    private String remark;
    /**
     * Only 1 and 2 have text; any other value, including the default 0, shows as empty.
     */
    private int gender;
    /**
     * Seconds; 0 if never set.
     */
    private long lastDate;

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToAddr() {
        return toAddr;
    }

    public void setToAddr(String toAddr) {
        this.toAddr = toAddr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLastDate(long lastDate) {
        this.lastDate = lastDate;
    }

    public String getGenderStr() {
        // For example, 1 gives 男, 2 gives 女 and 0 gives an empty string.
        return gender == 1 ? "男" : gender == 2 ? "女" : "";
    }

    /**
     * "未知" when no visit is recorded.
     */
    public String getLastDateStr() {
        // No mapping happens here; the raw seconds are passed on, and Commons.timeFormat decides
        // the text.
        return Commons.timeFormat(lastDate);
    }
}
