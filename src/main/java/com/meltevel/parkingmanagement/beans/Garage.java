package com.meltevel.parkingmanagement.beans;

/**
 * 车库: a garage the device can be assigned to.
 */
public class Garage {
    private long id;
    private String pgName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPgName() {
        return pgName;
    }

    public void setPgName(String pgName) {
        this.pgName = pgName;
    }
}
