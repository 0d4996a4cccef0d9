/*
 * Serializable holder for a record id and two payment QR code strings, filled by the constructor
 * or the setters and printed by toString.
 */
package com.meltevel.parkingmanagement.db.bean;

import java.io.Serializable;

public class PayBean implements Serializable {
    /**
     * Fixed serialization version id; changing it stops earlier serialized PayBean bytes from
     * deserializing.
     */
    private static final long serialVersionUID = 536875017;
    private Long id; // id
    private String turl; // 第三方二维码
    private String purl; // 支付宝二维码

    public PayBean(Long id, String turl, String purl) {
        this.id = id;
        this.turl = turl;
        this.purl = purl;
    }

    public PayBean() {
    }

    @Override
    public String toString() {
        // Null strings print as the word null inside the quotes; for example new PayBean(5L, null,
        // "x") gives PayBean{id=5, turl='null', purl='x'}.
        return "PayBean{" +
                "id=" + id +
                ", turl='" + turl + '\'' +
                ", purl='" + purl + '\'' +
                '}';
    }

    public String getPurl() {
        return this.purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public String getTurl() {
        return this.turl;
    }

    public void setTurl(String turl) {
        this.turl = turl;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
