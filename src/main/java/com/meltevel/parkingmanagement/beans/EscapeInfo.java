/*
 * A plain data holder for one unpaid-fee record as shown and picked on screen. Every member is a
 * getter or setter with no checks, so any value is stored as given.
 */
package com.meltevel.parkingmanagement.beans;

import java.io.Serializable;

/**
 * 逃费记录: an unpaid (isPay 0) or paid roadside stay. Times are in seconds; elect marks the
 * record as picked for payment on screen.
 */
public class EscapeInfo implements Serializable {
    private long id;
    private String plateNum;
    private String parkNo;
    private String unitName;
    private String cardNo;
    private String iden;
    /**
     * Seconds, like outTime; multiply by 1000 before comparing with Java millisecond times.
     */
    private long inTime;
    private long outTime;
    /**
     * Stored as a binary double, so sums such as 0.1 + 0.2 are not exact; DoubleUtil.getScale
     * rounds to two decimals.
     */
    private double money;
    /**
     * An int rather than a boolean; because the default is 0, a record whose isPay is never set
     * reads as unpaid.
     */
    private int isPay;
    /**
     * Selection state on screen only; the default is false, so a new record starts unpicked.
     */
    private boolean elect;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getParkNo() {
        return parkNo;
    }

    public void setParkNo(String parkNo) {
        this.parkNo = parkNo;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIden() {
        return iden;
    }

    public void setIden(String iden) {
        this.iden = iden;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public boolean isElect() {
        // The boolean uses an is-prefixed getter, the usual bean form for an elect property.
        return elect;
    }

    public void setElect(boolean elect) {
        this.elect = elect;
    }
}
