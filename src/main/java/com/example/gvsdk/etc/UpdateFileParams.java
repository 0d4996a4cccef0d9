/*
 * A mutable holder for the inputs of a file-update operation: channel, PSAM slot and directory,
 * key and file identifiers, diversification data, start offset, file content and MAC settings. It
 * has only the default constructor and one getter/setter pair per field, with no validation or
 * derived values. Unset int fields read as 0 and unset String fields as null, so callers must fill
 * every field they rely on.
 */
package com.example.gvsdk.etc;

public class UpdateFileParams {
    /**
     * 通道类型
     */
    private int channelType;
    /**
     * 通道ID
     */
    private int channelID;
    /**
     * PSAM卡相应的卡槽ID,指第几个PSAM卡
     */
    private int psamSlot;
    /**
     * PSAM目录
     */
    private String psamDir;
    /**
     * 升级文件所在云盒目录
     */
    private String updateFileDir;
    /**
     * 密钥索引密钥号
     */
    private String keyID;
    /**
     * 升级文件标识符
     */
    private int fid;
    /**
     * 分散因子
     */
    private String divData;
    /**
     * 升级文件在SAM卡的起始地址
     */
    private int start;
    /**
     * 升级文件内容
     */
    private String inData;
    /**
     * 是否MAC校验
     */
    private Boolean needMac;
    /**
     * PSAM计算mac
     */
    private String macData;

    /**
     * Plain accessors follow, and each setter stores its argument unchanged. Empty strings and
     * negative numbers are accepted as given.
     */
    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public int getPsamSlot() {
        return psamSlot;
    }

    public void setPsamSlot(int psamSlot) {
        this.psamSlot = psamSlot;
    }

    public String getPsamDir() {
        return psamDir;
    }

    public void setPsamDir(String psamDir) {
        this.psamDir = psamDir;
    }

    public String getUpdateFileDir() {
        return updateFileDir;
    }

    public void setUpdateFileDir(String updateFileDir) {
        this.updateFileDir = updateFileDir;
    }

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getDivData() {
        return divData;
    }

    public void setDivData(String divData) {
        this.divData = divData;
    }

    /**
     * Returns 0 when never set, which is indistinguishable from an explicit start address of 0.
     */
    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getInData() {
        return inData;
    }

    public void setInData(String inData) {
        this.inData = inData;
    }

    /**
     * needMac is a boxed Boolean, so this returns null until set. Using the result directly in an
     * if or with ! would then throw a NullPointerException on unboxing.
     */
    public Boolean getNeedMac() {
        return needMac;
    }

    /**
     * Accepts null, which puts needMac back into the unset state.
     */
    public void setNeedMac(Boolean needMac) {
        this.needMac = needMac;
    }

    public String getMacData() {
        return macData;
    }

    public void setMacData(String macData) {
        this.macData = macData;
    }
}
