/*
 * Serializable holder for three long values, newId, parkingNum and outLogId, each 0 until set.
 */
package com.meltevel.parkingmanagement.beans;

import java.io.Serializable;

public class ReturnBean implements Serializable {
    private long newId;

    @Override
    public String toString() {
        // Prints all three fields; parkingNum and outLogId are declared further down but are in
        // class scope.
        return "ReturnBean{" +
                "newId=" + newId +
                ", parkingNum=" + parkingNum +
                ", outLogId=" + outLogId +
                '}';
    }

    public long getNewId() {
        return newId;
    }

    public void setNewId(long newId) {
        this.newId = newId;
    }

    public long getParkingNum() {
        return parkingNum;
    }

    public void setParkingNum(long parkingNum) {
        this.parkingNum = parkingNum;
    }

    /**
     * Declared as long, like the other two fields.
     */
    private long parkingNum;

    public long getOutLogId() {
        return outLogId;
    }

    public void setOutLogId(long outLogId) {
        this.outLogId = outLogId;
    }

    private long outLogId;  //离场记录ID
}
