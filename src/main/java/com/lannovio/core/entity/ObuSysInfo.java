package com.lannovio.core.entity;

import com.lannovio.core.utils.GvConvertUtils;

/**
 * 描述: OBU的系统信息，从VST中的系统信息文件解析
 *
 */

public class ObuSysInfo {

    // OBU的MAC地址(OBU ID)
    private String obuId;

    // 发行商识别号
    private String provider;

    // 协约类型
    private String type;

    // 合同序列号
    private String serialNumber;

    // 拆卸状态，0表示已拆卸
    private int tearFlag;

    public String getObuId() {
        return obuId;
    }

    public void setObuId(String obuId) {
        this.obuId = obuId;
    }

    public String getProvider() {
        return provider;
    }

    public String getType() {
        return type;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getTearFlag() {
        return tearFlag;
    }

    public void setSysInfoBytes(byte[] sysInfoBytes) {
        // Input that is null or shorter than 27 bytes is ignored and leaves every field as it was.
        if (sysInfoBytes == null || sysInfoBytes.length < 27) {
            return;
        }

        // Fixed layout: provider 0-7, type 8, version 9, serial 10-17, signed 18-21, expired
        // 22-25, tear flag 26.
        provider     = GvConvertUtils.bytesToHexString(sysInfoBytes, 0, 8);
        type         = GvConvertUtils.bytesToHexString(sysInfoBytes, 8, 1);
        serialNumber = GvConvertUtils.bytesToHexString(sysInfoBytes, 10, 8);
        tearFlag     = sysInfoBytes[26] & 0xFF;
    }
}
