/*
 * Bundles one print job's inputs: type selects the kind of print, and only the fields that kind
 * needs have to be set. Being Serializable, it can travel in an Intent or Bundle, but the held
 * EnterInfoRequest, ExitInfoRequest and User must also be Serializable, or writing it fails.
 */
package com.meltevel.parkingmanagement.beans;

import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;

import java.io.Serializable;

/**
 * What to print: type 0 an entry ticket, 1 an exit receipt, 2 the shift summary, with the user
 * and the QR code url.
 */
public class PrintsBean implements Serializable {
    /**
     * Defaults to 0, so a job whose type is never set reads as an entry ticket.
     */
    private int type;
    private EnterInfoRequest enterInfoRequest;
    private ExitInfoRequest exitInfoRequest;
    private User user;
    /**
     * The QR code text, passed on as given.
     */
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public EnterInfoRequest getEnterInfoRequest() {
        return enterInfoRequest;
    }

    public void setEnterInfoRequest(EnterInfoRequest enterInfoRequest) {
        this.enterInfoRequest = enterInfoRequest;
    }

    public ExitInfoRequest getExitInfoRequest() {
        return exitInfoRequest;
    }

    public void setExitInfoRequest(ExitInfoRequest exitInfoRequest) {
        this.exitInfoRequest = exitInfoRequest;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
