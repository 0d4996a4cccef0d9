/*
 * Describes one gate channel with its name, Bluetooth MAC and name, relay flag, gate type,
 * selection flag and unit id, all stored and returned through accessors. Several fields have two
 * accessor pairs that differ only in capitalisation, for oFFON, cType and isSelectedBool, and each
 * pair reads and writes the same field. The field bleName is a different field from BLEname. The
 * constructor and toString cover BLEname but never bleName.
 */
package com.meltevel.parkingmanagement.db.bean;

import java.io.Serializable;

public class Channel implements Serializable {
    private static final long serialVersionUID = 536875013L;
    /**
     * Java names are case-sensitive, so setBleName writes this field and setBLEname writes
     * BLEname, and a value stored through one is not visible through the other.
     */
    private String bleName;
    private Long id;
    private String cname;
    private long dcpcId;
    //蓝牙地址MAC
    private String MAC;
    //是否有继电器
    private int oFFON;
    //道闸类型
    private int cType;
    //是否被选中 默认false
    private boolean isSelectedBool;
    //蓝牙真实名字
    private String BLEname;
    private long punitId;

    /**
     * bleName is not a parameter here, so it stays null after this constructor runs.
     */
    public Channel(Long id, String cname, long dcpcId, String MAC, int oFFON, int cType, boolean isSelectedBool, String BLEname, long punitId) {
        this.id = id;
        this.cname = cname;
        this.dcpcId = dcpcId;
        this.MAC = MAC;
        this.oFFON = oFFON;
        this.cType = cType;
        this.isSelectedBool = isSelectedBool;
        this.BLEname = BLEname;
        this.punitId = punitId;
    }

    public Channel() {
    }

    /**
     * Prints every field except bleName, so a name stored only through setBleName never shows up
     * here.
     */
    @Override
    public String toString() {
        return "Channel{" +
                "id=" + id +
                ", cname='" + cname + '\'' +
                ", dcpcId=" + dcpcId +
                ", MAC='" + MAC + '\'' +
                ", oFFON=" + oFFON +
                ", cType=" + cType +
                ", isSelectedBool=" + isSelectedBool +
                ", BLEname='" + BLEname + '\'' +
                ", punitId=" + punitId +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public long getDcpcId() {
        return dcpcId;
    }

    public void setDcpcId(long dcpcId) {
        this.dcpcId = dcpcId;
    }

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    /**
     * getoFFON and getOFFON both return oFFON, and setoFFON and setOFFON both overwrite it.
     */
    public int getoFFON() {
        return oFFON;
    }

    public void setoFFON(int oFFON) {
        this.oFFON = oFFON;
    }

    /**
     * getcType and getCType return the same field, so a change made through either setter is seen
     * by both.
     */
    public int getcType() {
        return cType;
    }

    public void setcType(int cType) {
        this.cType = cType;
    }

    public boolean isSelectedBool() {
        return isSelectedBool;
    }

    public void setSelectedBool(boolean selectedBool) {
        isSelectedBool = selectedBool;
    }

    public String getBLEname() {
        return BLEname;
    }

    public void setBLEname(String BLEname) {
        this.BLEname = BLEname;
    }

    public long getPunitId() {
        return punitId;
    }

    public void setPunitId(long punitId) {
        this.punitId = punitId;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    /**
     * getIsSelectedBool and isSelectedBool read the same field, and setSelectedBool and
     * setIsSelectedBool both write it.
     */
    public boolean getIsSelectedBool() {
        return isSelectedBool;
    }

    public void setIsSelectedBool(boolean isSelectedBool) {
        this.isSelectedBool = isSelectedBool;
    }

    public int getCType() {
        return cType;
    }

    public void setCType(int cType) {
        this.cType = cType;
    }

    public int getOFFON() {
        return oFFON;
    }

    public void setOFFON(int oFFON) {
        this.oFFON = oFFON;
    }
}
