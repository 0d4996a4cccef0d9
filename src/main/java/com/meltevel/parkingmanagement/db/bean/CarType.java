/*
 * Describes one vehicle type record. Its nullable database key idDb is kept apart from the numeric
 * id, and the record also holds a sort value, a name, a system type id, an enable flag and a unit
 * id. It also carries an isChecked flag that only its own accessor pair reads or writes. The
 * all-argument constructor sets every field except isChecked, which therefore starts false.
 */
package com.meltevel.parkingmanagement.db.bean;

import java.io.Serializable;

public class CarType implements Serializable {
    private static final long serialVersionUID = 536875012L;
    /**
     * A boxed key that can be null, independent of the primitive id below, which defaults to 0, so
     * neither value is derived from the other.
     */
    private Long idDb;
    private long id;
    private int sort;
    private String tname;
    private int systemCarTypeId;
    /**
     * An int rather than a boolean, so any number is stored as given, and no code here reads it as
     * a flag.
     */
    private int isEnable;
    private long punitId;


    public long getPunitId() {
        return punitId;
    }

    public void setPunitId(long punitId) {
        this.punitId = punitId;
    }

    public int getIsEnable() {
        return isEnable;
    }


    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }


    public int getSystemCarTypeId() {
        return systemCarTypeId;
    }

    public void setSystemCarTypeId(int systemCarTypeId) {
        this.systemCarTypeId = systemCarTypeId;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getIdDb() {
        return idDb;
    }

    public void setIdDb(Long idDb) {
        this.idDb = idDb;
    }


    /**
     * isChecked is not a parameter here, so a record built this way starts unchecked.
     */
    public CarType(Long idDb, long id, int sort, String tname, int systemCarTypeId, int isEnable, long punitId) {
        this.idDb = idDb;
        this.id = id;
        this.sort = sort;
        this.tname = tname;
        this.systemCarTypeId = systemCarTypeId;
        this.isEnable = isEnable;
        this.punitId = punitId;
    }

    public CarType() {
    }

    /**
     * The field is not transient, so the checked state is serialized along with the data fields
     * and also appears in toString.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


    @Override
    public String toString() {
        return "CarType{" +
                "idDb=" + idDb +
                ", id=" + id +
                ", sort=" + sort +
                ", tname='" + tname + '\'' +
                ", systemCarTypeId=" + systemCarTypeId +
                ", isEnable=" + isEnable +
                ", punitId=" + punitId +
                ", isChecked=" + isChecked +
                '}';
    }
}
