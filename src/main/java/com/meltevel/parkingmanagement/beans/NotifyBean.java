package com.meltevel.parkingmanagement.beans;

/**
 * EventBus notice from a push message: type 10 a car left through the push, 1 a plate in msg.
 */
public class NotifyBean {
    private int type;
    private String msg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
