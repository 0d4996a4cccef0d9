/*
 * Holder for a channel id, a plate number, a flag, a plate picture string and a log id, exposed
 * through plain getters and setters. Unlike its neighbours it does not implement Serializable, so
 * Java-serializing an object graph that reaches one throws NotSerializableException.
 */
package com.meltevel.parkingmanagement.beans;

/**
 * 通知逻辑处理bean
 */
public class NotifyLogicBean {

    @Override
    public String toString() {
        return "NotifyLogicBean{" +
                "channelId='" + channelId + '\'' +
                ", plateNum='" + plateNum + '\'' +
                ", flag=" + flag +
                ", plateNumPic='" + plateNumPic + '\'' +
                ", logId=" + logId +
                '}';
    }

    private String channelId;
    private String plateNum;
    /**
     * Starts at 0 on a new instance, which is neither of the codes listed beside it.
     */
    private int flag; //1lpr 2补录(LICENSE_PLATE_INPUT)
    private String plateNumPic;
    private int logId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getPlateNumPic() {
        return plateNumPic;
    }

    public void setPlateNumPic(String plateNumPic) {
        this.plateNumPic = plateNumPic;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }
}
