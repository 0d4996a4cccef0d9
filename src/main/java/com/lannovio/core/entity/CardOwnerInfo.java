/*
 * Plain holder for five strings about a card owner (owner ID, staff code, name, document number
 * and document type), set and read through simple accessors with no checking or parsing.
 */
package com.lannovio.core.entity;

/**
 * 描述: Card Owner Info
 *
 */

public class CardOwnerInfo {

    // 持有者ID
    private String ownerId;

    //（工号）编码
    private String staffId;

    //名字
    private String ownerName;

    // 证件编码
    private String ownerLicenseNumber;

    // 证件类型
    private String ownerLicenseType;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerLicenseNumber() {
        return ownerLicenseNumber;
    }

    public void setOwnerLicenseNumber(String ownerLicenseNumber) {
        this.ownerLicenseNumber = ownerLicenseNumber;
    }

    public String getOwnerLicenseType() {
        return ownerLicenseType;
    }

    public void setOwnerLicenseType(String ownerLicenseType) {
        this.ownerLicenseType = ownerLicenseType;
    }
}
