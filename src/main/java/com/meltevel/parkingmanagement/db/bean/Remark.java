/*
 * Holds one free-release remark: a text, a sort weight and a selection flag, with id as the
 * database key. Unlike the other beans here, its boolean getter is named getIsChecked, matching
 * setIsChecked.
 */
package com.meltevel.parkingmanagement.db.bean;

/**
 * 免费放行备注
 */
public class Remark {
    /**
     * Null until the row is inserted.
     */
    private Long id; // Db 主键
    private String info; // 备注内容
    private long sort; // 排序, 大的在前
    private boolean isChecked; // 是否选中

    public Remark(Long id, String info, long sort, boolean isChecked) {
        this.id = id;
        this.info = info;
        this.sort = sort;
        this.isChecked = isChecked;
    }

    public Remark() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
