package com.meltevel.parkingmanagement.beans;

import java.io.Serializable;

/**
 * The server's reply: ecode 0 means success, msg the message, data the payload.
 */
public class BaseBean<T> implements Serializable {
    private int ecode;
    private String msg;
    private T data;

    public int getEcode() {
        return ecode;
    }

    public void setEcode(int ecode) {
        this.ecode = ecode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
