/*
 * Records an account name together with when it signed in on this device. id is the database key
 * and stays null until the row is inserted.
 */
package com.meltevel.parkingmanagement.db.bean;

/**
 * 本机登录过的账号
 */
public class UserLogin {
    private Long id; // Db 主键
    private String user; // 账号
    /**
     * InventoryInfo.time is kept in seconds, so convert one of the two before comparing them.
     */
    private long logintime; // 登录时间(毫秒)

    public UserLogin(Long id, String user, long logintime) {
        this.id = id;
        this.user = user;
        this.logintime = logintime;
    }

    public UserLogin() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public long getLogintime() {
        return logintime;
    }

    public void setLogintime(long logintime) {
        this.logintime = logintime;
    }
}
