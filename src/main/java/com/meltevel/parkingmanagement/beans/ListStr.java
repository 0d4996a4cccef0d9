package com.meltevel.parkingmanagement.beans;

/**
 * One entry of a filter list: its text, its filter value and whether it is picked.
 */
public class ListStr {
    private String str;
    private int type;
    private boolean checked;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
