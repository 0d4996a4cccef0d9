/*
 * Serializable snapshot of one parking lot's figures: empty and total slot counts, an occupancy
 * count, two int switches, the lot's name and id, a device timestamp and six monetary amounts.
 * Every value is stored exactly as set and none is computed from another. So the counts and totals
 * stay consistent only if the caller sets them together.
 */
package com.meltevel.parkingmanagement.beans;

import java.io.Serializable;

/**
 * 空车位
 */
public class ParkCarEmpty implements Serializable {
    /**
     * Plain int with no check against totalTempCount or num; a negative or larger-than-total value
     * is stored as given.
     */
    private int emptyTempCount;     //空临停车位
    private int emptyOtherCount;    //空其他车位
    private long deviceUpdateDate; //系统最近一次连线机器时间
    private int totalTempCount;  //  临停车位总数
    /**
     * Holds 0 on a new instance, which is the value its comment gives for the off state; the same
     * default applies to isCanRepeatIn.
     */
    private int isOpenCheck;  //是否开启内部盘点  1 开启  0  关闭
    private String pgName;  //停车场名称
    private long pgId;  //停车场id
    private int isCanRepeatIn;  //  是否允许重复进场  0不允许  1允许
    private int num;    //  临停车位内停放数量
    /**
     * All six amounts are double, so decimal sums are approximate. For example, 0.1 + 0.2 yields
     * 0.30000000000000004, so comparing amounts with == after arithmetic can fail.
     */
    private double tSaleMoney;  //  换成有效数据
    private double tChargeMoney;  //  转换有效数据
    private double tMoney;    //  优惠金额
    private double payOfMoney;  //(鲸算)后的实收金额
    private double tPrepaidMoney;  //预缴金额
    private double escamoney;  //逃费金额

    @Override
    public String toString() {
        // Prints all fifteen fields; pgName shows as null until set. Amounts print in Java's
        // double format, e.g. 12.5, or 1.0E7 for ten million.
        return "ParkCarEmpty{" +
                "emptyTempCount=" + emptyTempCount +
                ", emptyOtherCount=" + emptyOtherCount +
                ", deviceUpdateDate=" + deviceUpdateDate +
                ", totalTempCount=" + totalTempCount +
                ", isOpenCheck=" + isOpenCheck +
                ", pgName='" + pgName + '\'' +
                ", pgId=" + pgId +
                ", isCanRepeatIn=" + isCanRepeatIn +
                ", num=" + num +
                ", tSaleMoney=" + tSaleMoney +
                ", tChargeMoney=" + tChargeMoney +
                ", tMoney=" + tMoney +
                ", payOfMoney=" + payOfMoney +
                ", tPrepaidMoney=" + tPrepaidMoney +
                ", escamoney=" + escamoney +
                '}';
    }

    public int getEmptyTempCount() {
        return emptyTempCount;
    }

    public void setEmptyTempCount(int emptyTempCount) {
        this.emptyTempCount = emptyTempCount;
    }

    public int getEmptyOtherCount() {
        return emptyOtherCount;
    }

    public void setEmptyOtherCount(int emptyOtherCount) {
        this.emptyOtherCount = emptyOtherCount;
    }

    /**
     * Raw long, 0 until set; nothing here converts it.
     */
    public long getDeviceUpdateDate() {
        return deviceUpdateDate;
    }

    public void setDeviceUpdateDate(long deviceUpdateDate) {
        this.deviceUpdateDate = deviceUpdateDate;
    }

    public int getIsOpenCheck() {
        return isOpenCheck;
    }

    public void setIsOpenCheck(int isOpenCheck) {
        this.isOpenCheck = isOpenCheck;
    }

    public String getPgName() {
        return pgName;
    }

    public void setPgName(String pgName) {
        this.pgName = pgName;
    }

    public long getPgId() {
        return pgId;
    }

    public void setPgId(long pgId) {
        this.pgId = pgId;
    }

    public int getTotalTempCount() {
        return totalTempCount;
    }

    public void setTotalTempCount(int totalTempCount) {
        this.totalTempCount = totalTempCount;
    }

    public int getIsCanRepeatIn() {
        return isCanRepeatIn;
    }

    public void setIsCanRepeatIn(int isCanRepeatIn) {
        this.isCanRepeatIn = isCanRepeatIn;
    }

    /**
     * Stored independently of the empty and total counts.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * The accessors for the t-prefixed amounts keep the lowercase t right after get/set, e.g.
     * gettSaleMoney.
     */
    public double gettSaleMoney() {
        return tSaleMoney;
    }

    public void settSaleMoney(double tSaleMoney) {
        this.tSaleMoney = tSaleMoney;
    }

    public double gettChargeMoney() {
        return tChargeMoney;
    }

    public void settChargeMoney(double tChargeMoney) {
        this.tChargeMoney = tChargeMoney;
    }

    public double gettMoney() {
        return tMoney;
    }

    public void settMoney(double tMoney) {
        this.tMoney = tMoney;
    }

    public double getPayOfMoney() {
        return payOfMoney;
    }

    public void setPayOfMoney(double payOfMoney) {
        this.payOfMoney = payOfMoney;
    }

    public double gettPrepaidMoney() {
        return tPrepaidMoney;
    }

    public void settPrepaidMoney(double tPrepaidMoney) {
        this.tPrepaidMoney = tPrepaidMoney;
    }

    public double getEscamoney() {
        return escamoney;
    }

    public void setEscamoney(double escamoney) {
        this.escamoney = escamoney;
    }
}
