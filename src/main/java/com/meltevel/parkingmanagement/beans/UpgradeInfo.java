/*
 * Holds the details of one available update as four strings that are set and read only through the
 * accessors. Nothing checks or compares the values, so any string, including null, is stored as
 * given. toString prints every field for logging.
 */
package com.meltevel.parkingmanagement.beans;

import java.io.Serializable;

public class UpgradeInfo implements Serializable {
    private String newApkName;
    /**
     * Kept as plain text, and nothing here checks that it is a well-formed address.
     */
    private String newVersionUrl;
    private String newMsg;
    private String newVersion;

    public String getNewApkName() {
        return newApkName;
    }

    public void setNewApkName(String newApkName) {
        this.newApkName = newApkName;
    }

    public String getNewVersionUrl() {
        return newVersionUrl;
    }

    public void setNewVersionUrl(String newVersionUrl) {
        this.newVersionUrl = newVersionUrl;
    }
    public String getNewMsg() {
        return newMsg;
    }

    public void setNewMsg(String newMsg) {
        this.newMsg = newMsg;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    @Override
    public String toString() {
        return "UpgradeInfo{" +
                "newApkName='" + newApkName + '\'' +
                ", newVersionUrl='" + newVersionUrl + '\'' +
                ", newMsg='" + newMsg + '\'' +
                ", newVersion='" + newVersion + '\'' +
                '}';
    }
}
