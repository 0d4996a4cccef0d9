/*
 * Serializable record of a Bluetooth printer: its network address and name, an int
 * entrance-binding flag, a boolean selection flag and the parking lot it belongs to. Instances are
 * filled through the six-argument constructor or the setters, and toString gives a one-line
 * description.
 */
package com.meltevel.parkingmanagement.db.bean;

import java.io.Serializable;

public class Printer implements Serializable {
    /**
     * Fixed serialization version id; keep it so that earlier serialized Printer objects still
     * read back.
     */
    private static final long serialVersionUID = 536875018;
    private Long id; // id
    private String MAC; // 蓝牙联网唯一地址
    private String bleName; // 蓝牙名称
    private int isEntrance; // 是否绑定入口
    /**
     * False after the no-argument constructor, and read through getIsSelectedBool rather than an
     * is-prefixed getter.
     */
    private boolean isSelectedBool; // 是否选中
    private long punitId; // 停车场编号

    public Printer(Long id, String MAC, String bleName, int isEntrance, boolean isSelectedBool, long punitId) {
        this.id = id;
        this.MAC = MAC;
        this.bleName = bleName;
        this.isEntrance = isEntrance;
        this.isSelectedBool = isSelectedBool;
        this.punitId = punitId;
    }

    public Printer() {
    }

    @Override
    public String toString() {
        // Prints id, MAC, bleName, isEntrance and isSelectedBool but not punitId, so two printers
        // that differ only by parking lot print the same text.
        return "Printer{" +
                "id=" + id +
                ", MAC='" + MAC + '\'' +
                ", bleName='" + bleName + '\'' +
                ", isEntrance=" + isEntrance +
                ", isSelectedBool=" + isSelectedBool +
                '}';
    }

    public boolean getIsSelectedBool() {
        return this.isSelectedBool;
    }

    public void setIsSelectedBool(boolean isSelectedBool) {
        this.isSelectedBool = isSelectedBool;
    }

    /**
     * Returns the raw int flag; unlike isSelectedBool, it is not converted to a boolean here.
     */
    public int getIsEntrance() {
        return this.isEntrance;
    }

    public void setIsEntrance(int isEntrance) {
        this.isEntrance = isEntrance;
    }

    public String getBleName() {
        return this.bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getMAC() {
        return this.MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getPunitId() {
        return this.punitId;
    }

    public void setPunitId(long punitId) {
        this.punitId = punitId;
    }
}
