/*
 * Serializable channel record holding the channel id, its name, its cType code and the id of the
 * camera device bound to it. The class stores values and has no logic of its own. toString prints
 * all four fields.
 */
package com.meltevel.parkingmanagement.beans;

import java.io.Serializable;

public class ChannelBean implements Serializable {
    /**
     * id
     */
    private long id;
    /**
     * cname
     */
    private String cname;
    /**
     * 0入口 1出口 5 延时相机
     */
    private int cType;
    /**
     * 通道绑定的相机设备id
     */
    private int dcpcId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public int getcType() {
        return cType;
    }

    public void setcType(int cType) {
        this.cType = cType;
    }

    public int getDcpcId() {
        return dcpcId;
    }

    public void setDcpcId(int dcpcId) {
        this.dcpcId = dcpcId;
    }

    @Override
    public String toString() {
        return "ChannelBean{" +
                "id=" + id +
                ", cname='" + cname + '\'' +
                ", cType=" + cType +
                ", dcpcId=" + dcpcId +
                '}';
    }
}
