package com.meltevel.parkingmanagement.beans;

import com.meltevel.parkingmanagement.utils.Commons;

import java.io.Serializable;

/**
 * 泊位 实体类
 */
public class CarportBean implements Serializable,Comparable<CarportBean> {
    /**
     * Berth record. Sorting puts a lower isPark first, then breaks ties by parkNo or id.
     */
    private long id;
    private String parkNo;
    private int isOnLine;
    private int isPark;
    private long inTime;
    private String plateNum;//车牌号
    private String cardNo;//卡号
    private long picInTime;
    /**
     * payMoney and voltage are boxed Doubles and may be null; unboxing a null throws.
     */
    private Double payMoney;
    private int power;
    private Double voltage;
    private int type;
    private long outTime;
    private String pic;
    private int plateColor;
    private long pgId;//泊位组id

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

    @Override
    public int compareTo(CarportBean another) {
        // Lower isPark sorts first: isPark 0 against 1 gives -1.
        int result = this.getIsPark() - another.getIsPark();
        // Only the other bean's parkNo is checked with Commons.isPureNumeral. This bean's parkNo
        // goes straight to Integer.valueOf, which throws NumberFormatException on text that is not
        // an integer.
        if (Commons.isPureNumeral(another.getParkNo())){
            if (result == 0){
                // Numeric order rather than text order: "3" against "12" gives 3 - 12 = -9, so 3
                // sorts before 12.
                return Integer.valueOf(this.getParkNo()) - Integer.valueOf(another.getParkNo());
            }
        }else {
            if (result == 0){
                // The long difference is cast to int, so large gaps wrap. For example, ids
                // 4294967296 and 0 give (int) 4294967296 = 0 and compare as equal.
                return (int) (this.getId() - another.getId());
            }
        }
        return result;
    }
}
