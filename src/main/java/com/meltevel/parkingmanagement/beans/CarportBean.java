/*
 * Berth record. The isPark state code drives both getCarStateStr and the primary sort key.
 * compareTo orders berths by isPark, then by numeric parkNo when both numbers are pure digits, and
 * otherwise by id. Sorting a list of these beans therefore groups berths by state and lists berth
 * numbers in numeric order, not text order. lockState can be written but is read back only as
 * display text.
 */
package com.meltevel.parkingmanagement.beans;

import com.meltevel.parkingmanagement.utils.Commons;

import java.io.Serializable;

/**
 * 泊位 实体类
 */
public class CarportBean implements Serializable,Comparable<CarportBean> {
    private long id;
    private String parkNo;
    private int isOnLine;
    private int isPark;
    private long inTime;
    private String plateNum;//车牌号
    private String cardNo;//卡号
    private long picInTime;
    /**
     * Boxed and so nullable, while money is a primitive that defaults to 0.0.
     */
    private Double payMoney;
    private int power;
    private Double voltage;
    private int type;
    private long outTime;
    private String pic;
    private int plateColor;
    private long pgId;//泊位组id
    private String picPlateNum;//车牌照片
    private long picOutTime;//拍照离场时间
    private double money;//收费金额
    private int isIn;//1 进位
    private boolean supportLock;//是否有车位锁
    /**
     * There is no int getter; the value is read back only through getLockStateStr.
     */
    private int lockState;//车位锁 1 已上锁 0 未上锁

    @Override
    public String toString() {
        return "CarportBean{" +
                "id=" + id +
                ", parkNo='" + parkNo + '\'' +
                ", isOnLine=" + isOnLine +
                ", isPark=" + isPark +
                ", inTime=" + inTime +
                ", plateNum='" + plateNum + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", picInTime=" + picInTime +
                ", payMoney=" + payMoney +
                ", power=" + power +
                ", voltage=" + voltage +
                ", type=" + type +
                ", outTime=" + outTime +
                ", pic='" + pic + '\'' +
                ", plateColor=" + plateColor +
                ", pgId=" + pgId +
                ", picPlateNum='" + picPlateNum + '\'' +
                ", picOutTime=" + picOutTime +
                ", money=" + money +
                ", isIn=" + isIn +
                ", supportLock=" + supportLock +
                ", lockState=" + lockState +
                '}';
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getParkNo() {
        return parkNo;
    }

    public void setParkNo(String parkNo) {
        this.parkNo = parkNo;
    }

    public int getIsOnLine() {
        return isOnLine;
    }

    public void setIsOnLine(int isOnLine) {
        this.isOnLine = isOnLine;
    }

    public int getIsPark() {
        return isPark;
    }

    public void setIsPark(int isPark) {
        this.isPark = isPark;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public long getPicInTime() {
        return picInTime;
    }

    public void setPicInTime(long picInTime) {
        this.picInTime = picInTime;
    }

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

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public long getPgId() {
        return pgId;
    }

    public void setPgId(long pgId) {
        this.pgId = pgId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPicPlateNum() {
        return picPlateNum;
    }

    public void setPicPlateNum(String picPlateNum) {
        this.picPlateNum = picPlateNum;
    }

    public long getPicOutTime() {
        return picOutTime;
    }

    public void setPicOutTime(long picOutTime) {
        this.picOutTime = picOutTime;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getIsIn() {
        return isIn;
    }

    public void setIsIn(int isIn) {
        this.isIn = isIn;
    }

    public boolean isSupportLock() {
        return supportLock;
    }

    public void setSupportLock(boolean supportLock) {
        this.supportLock = supportLock;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    public String getLockStateStr() {
        // Any value other than 1, including the default 0, reads as unlocked.
        return lockState == 1 ? "已上锁" : "未上锁";
    }

    /**
     * From isPark: 1, 3 and 4 have a car on the berth, 2 (left) and 5 (free) have none.
     */
    public String getCarStateStr() {
        switch (isPark) {
            case 1:
            case 3:
            case 4:
                return "有车";
            case 2:
            case 5:
                return "无车";
            // This includes 0, the value isPark has before setIsPark is called.
            default:
                return "未知";
        }
    }

    @Override
    public int compareTo(CarportBean another) {
        // Difference of the state codes, e.g. isPark 1 against 5 gives -4, so lower codes sort
        // first; the result is returned unchanged whenever it is not zero.
        int result = this.getIsPark() - another.getIsPark();
        // Both parkNo values are checked with Commons.isPureNumeral before Integer.valueOf, which
        // throws NumberFormatException on text that is not an integer.
        if (this.getParkNo() != null && another.getParkNo() != null
                && Commons.isPureNumeral(this.getParkNo()) && Commons.isPureNumeral(another.getParkNo())){
            if (result == 0){
                // Numeric tie-break: with equal isPark, "12" against "3" gives 12 − 3 = 9, so "3"
                // sorts first, unlike string order.
                return Integer.valueOf(this.getParkNo()) - Integer.valueOf(another.getParkNo());
            }
        }else {
            // Used when either parkNo is null or not pure digits, so a numeric berth compared with
            // a non-numeric one ties on id.
            if (result == 0){
                return (int) (this.getId() - another.getId());
            }
        }
        return result;
    }
}
