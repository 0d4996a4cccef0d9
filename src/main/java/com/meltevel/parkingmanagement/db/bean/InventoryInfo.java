/*
 * Holds one inventory record for the INVENTORY_INFO table. InventoryInfoDao reads and writes the
 * six fields in constructor order, and fills id from the row id after an insert. Serializable lets
 * a record pass through standard Java serialization.
 */
package com.meltevel.parkingmanagement.db.bean;

import java.io.Serializable;

/**
 * 盘点记录
 */
public class InventoryInfo implements Serializable {
    /**
     * Null marks a record not yet inserted; InventoryInfoDao.hasKey tests exactly this.
     */
    private Long id; // Db 主键
    private String plateNum; // 车牌
    private String img; // 图片路径
    private long time; // 盘点时间(秒)
    private int state; // 1 已确认
    private long punitId; // 停车场 id

    /**
     * Argument order matches the column order used in InventoryInfoDao.readEntity, so reordering
     * these parameters means editing that call too.
     */
    public InventoryInfo(Long id, String plateNum, String img, long time, int state, long punitId) {
        this.id = id;
        this.plateNum = plateNum;
        this.img = img;
        this.time = time;
        this.state = state;
        this.punitId = punitId;
    }

    public InventoryInfo() {
    }

    @Override
    public String toString() {
        // Lists every field, with the two strings in single quotes, so a null prints as 'null' and
        // an empty string as ''.
        return "InventoryInfo{" +
                "id=" + id +
                ", plateNum='" + plateNum + '\'' +
                ", img='" + img + '\'' +
                ", time=" + time +
                ", state=" + state +
                ", punitId=" + punitId +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getPunitId() {
        return punitId;
    }

    public void setPunitId(long punitId) {
        this.punitId = punitId;
    }
}
