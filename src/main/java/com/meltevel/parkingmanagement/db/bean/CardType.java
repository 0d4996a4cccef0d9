/*
 * Holds one card type for the CARD_TYPE table, where CardTypeDao uses idDb as the row key and
 * stores id in a separate unique column. isChecked has no column, so an entity freshly loaded from
 * the table always starts with it false.
 */
package com.meltevel.parkingmanagement.db.bean;

/**
 * 计费卡类型
 */
public class CardType {
    /**
     * Stays null until the entity is inserted; CardTypeDao then writes the new row id back here.
     */
    private Long idDb; // Db 主键
    private long id; // 卡类型 id
    private String tname; // 卡类型名称
    // 筛选时是否选中, not stored
    private boolean isChecked;

    public CardType(Long idDb, long id, String tname) {
        this.idDb = idDb;
        this.id = id;
        this.tname = tname;
    }

    public CardType() {
    }

    public Long getIdDb() {
        return idDb;
    }

    public void setIdDb(Long idDb) {
        this.idDb = idDb;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
