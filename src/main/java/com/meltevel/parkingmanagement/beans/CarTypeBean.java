/*
 * Serializable record of one car type, holding its id, system type code, name, sort position and
 * enable flag, with plain getters and setters and a toString that prints every field.
 */
package com.meltevel.parkingmanagement.beans;

import java.io.Serializable;

public class CarTypeBean implements Serializable {

    /**
     * A fixed serialVersionUID lets Java serialization read objects written by earlier builds of
     * this class as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 536871008L;
    private long id;
    //1小车 2黄牌车 3 大车
    private int systemCarTypeId;
    private String tname;
    private int sort;
    //0不可用 1可用
    private Integer isEnable;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSystemCarTypeId() {
        return systemCarTypeId;
    }

    public void setSystemCarTypeId(int systemCarTypeId) {
        this.systemCarTypeId = systemCarTypeId;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Returns a boxed Integer that stays null until set, so unboxing it into an int without a
     * check throws NullPointerException.
     */
    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    @Override
    public String toString() {
        return "CarTypeBean{" +
                "id=" + id +
                ", systemCarTypeId=" + systemCarTypeId +
                ", tname='" + tname + '\'' +
                ", sort=" + sort +
                ", isEnable=" + isEnable +
                '}';
    }
}
