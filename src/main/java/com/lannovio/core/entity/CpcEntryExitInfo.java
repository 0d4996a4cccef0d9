/*
 * Decodes an entry/exit record from raw bytes into typed fields at fixed offsets and keeps the
 * whole record as hex. Getters give the raw numbers, and also Chinese labels for plate colour,
 * DSRC state and entry/exit kind, plus a formatted time. Worker ID, shift, axle count, masses,
 * special info and reserve are never filled by the parser; they come only from their setters. The
 * constructor starts the string fields as empty strings, so they are not null before parsing.
 */
package com.lannovio.core.entity;

import com.lannovio.core.utils.GvConvertUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述: CPC出入口信息
 *
 */

public class CpcEntryExitInfo {
    /**
     * Not changed by setEntryExitInfo; the caller must set it through setStatus.
     */
    private boolean     bOK;
    // 车辆类型
    private int         vehicleType;

    // 车牌号
    private String      hexPlateNumber;

    // 车牌颜色
    private int         plateColor;

    // 路网号
    private String      hexRoadNetworkNumber;

    // 站点号
    private String      hexTollGate;

    // 车道号
    private int         laneNumber;

    // 记录时间
    private int         entryTime;

    // DSRC开关机状态
    private int         dsrcStatus;

    // 封闭式MTC出入口
    private int         entryExitStatus;

    // 车辆大类
    private int         vehicleClass;

    // hex形式的原始数据
    private String hexEF01Info;

    // 当前的工号
    private String      wokerId;

    // 班次
    private int         entryShift;

    // 车轴数
    private int         vehAxle;

    // 车辆总质量
    private int         vehTotalMass;

    // 车辆限载量
    private int         vehLimitWeight;

    // 特殊车辆信息
    private byte        specialVehInfo;

    // 保留字段
    private String      reserve;

    public CpcEntryExitInfo() {
        init();
    }

    private void init() {
        bOK             = false;
        hexPlateNumber       = "";
        hexRoadNetworkNumber = "";
        hexTollGate          = "";
        hexEF01Info          = "";
    }

    public void setStatus(boolean status) {
        this.bOK = status;
    }

    public boolean getStatus() {
        return bOK;
    }

    public void setEntryExitInfo(byte[] infoBytes) {
        // Null or under 30 bytes is ignored and the fields keep their values. Only bytes 0 to 25
        // are decoded; any bytes after that appear only in the hex copy.
        if (infoBytes == null || infoBytes.length < 30) {
            return;
        }

        // 初始化为hex string对应的值
        this.hexEF01Info = GvConvertUtils.bytesToHexString(infoBytes, infoBytes.length);

        // 0    车辆类型      1字节
        this.vehicleType = infoBytes[0] & 0xFF;

        // 1..12 车牌        12字节
        this.hexPlateNumber = GvConvertUtils.byteToString(infoBytes, 1, 12);

        // 13   车牌颜色      1字节
        this.plateColor = infoBytes[13] & 0xFF;

        // 14.15 路网号       2字节
        this.hexRoadNetworkNumber = GvConvertUtils.bytesToHexString(infoBytes, 14, 2);

        // 16.17 站点号       2字节
        this.hexTollGate = GvConvertUtils.bytesToHexString(infoBytes, 16, 2);

        // 18   车道号        1字节
        this.laneNumber = infoBytes[18] & 0xFF;

        // 19-22 记录时间      4字节
        this.entryTime = 0x00000000;
        // Builds a big-endian int. For example, bytes 5F 00 00 01 give 0x5F000001, and a first
        // byte of 0x80 or above makes the result negative.
        for (int i = 0; i < 4; i++) {
            entryTime = (entryTime << 8) | (infoBytes[i + 19] & 0xFF);
        }
        // 23    DSRC开关机状态  1字节
        this.dsrcStatus = infoBytes[23] & 0xFF;

        // 24    封闭式MTC出入口   1字节
        this.entryExitStatus = infoBytes[24] & 0xFF;

        // 25    车辆大类（预留）  1字节
        this.vehicleClass = infoBytes[25] & 0xFF;
    }

    public String getPlateNumber() {
        return hexPlateNumber;
    }

    public int getPlateColor() {
        return plateColor;
    }

    /**
     * Maps plate colour codes 0 to 6 to names; any other value, including negatives, gives "未定".
     */
    public String getPlateColorAsString() {
        String result;
        switch (plateColor) {
            case 0:
                result = "蓝色";
                break;
            case 1:
                result = "黄色";
                break;
            case 2:
                result = "黑色";
                break;
            case 3:
                result = "白色";
                break;
            case 4:
                result = "渐变绿色";
                break;
            case 5:
                result = "黄绿双拼色";
                break;
            case 6:
                result = "蓝白渐变";
                break;
            default:
                result = "未定";
                break;
        }
        return result;
    }

    public int getVehicleClass() {
        return vehicleClass;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public String getRoadNetworkNumber() {
        return hexRoadNetworkNumber;
    }

    public String getTollGate() {
        return hexTollGate;
    }

    public int getLaneNumber() {
        return laneNumber;
    }

    public int getEntryTime() {
        return entryTime;
    }

    public String getEntryTimeWithFormat() {
        // Treats entryTime as seconds since the epoch. It is cast to long before multiplying,
        // because a value such as 1,600,000,000 times 1000 would overflow an int. The text uses
        // the JVM default time zone.
        Date date = new Date(((long)entryTime) * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public int getDsrcStatus() {
        return dsrcStatus;
    }

    public String getDsrcStatusAsString() {
        // Only the value 1 counts as on; 0, 2 or any other value reads as "关闭".
        return this.dsrcStatus == 0x01 ? "打开" : "关闭";
    }

    public int getEntryExitStatusIntValue() {
        return this.entryExitStatus;
    }

    /**
     * Only 1 (entry) and 2 (exit) have labels; every other code gives "未定义".
     */
    public String getEntryExitStatus() {
        String result;
        switch (entryExitStatus) {
            case 0x01:
                result = "封闭式MTC入口";
                break;
            case 0x02:
                result = "封闭式MTC出口";
                break;
            default:
                result = "未定义";
        }
        return result;
    }

    public String getHexEF01Info() {
        return hexEF01Info;
    }

    /**
     * This and the following fields are not filled by setEntryExitInfo, so they stay null or 0
     * until their setters are called.
     */
    public String getWokerId() {
        return wokerId;
    }

    public void setWokerId(String wokerId) {
        this.wokerId = wokerId;
    }

    public int getEntryShift() {
        return entryShift;
    }

    public void setEntryShift(int entryShift) {
        this.entryShift = entryShift;
    }

    public int getVehAxle() {
        return vehAxle;
    }

    public void setVehAxle(int vehAxle) {
        this.vehAxle = vehAxle;
    }

    public int getVehTotalMass() {
        return vehTotalMass;
    }

    public void setVehTotalMass(int vehTotalMass) {
        this.vehTotalMass = vehTotalMass;
    }

    public int getVehLimitWeight() {
        return vehLimitWeight;
    }

    public void setVehLimitWeight(int vehLimitWeight) {
        this.vehLimitWeight = vehLimitWeight;
    }

    public byte getSpecialVehInfo() {
        return specialVehInfo;
    }

    public void setSpecialVehInfo(byte specialVehInfo) {
        this.specialVehInfo = specialVehInfo;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }
}
