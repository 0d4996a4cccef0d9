/*
 * Defines the channel command bytes that request and response frames carry at the start of the
 * data field, along with the sub-command codes that go inside each channel's sub-command data.
 * Each response command equals its request plus 0x10, and checkRspFrame compares byte 5 of a
 * response against the response constant. Sub-command values repeat across names, so a value
 * identifies an operation only together with the channel it is sent on.
 */
package com.lannovio.core.protocol.protocol33;

/**
 * 协议3.3指令通道定义
 */
public class GvProtocol33Constant {
    /**
     * Each pair follows the same pattern: C1 answers with D1, C6 with D6, and so on up to C7 with
     * D7.
     */
    public static final byte CMD_DEV_CTRL_REQ = (byte)0xC1; // 车载设备控制指令通道
    public static final byte CMD_DEV_CTRL_RSP = (byte)0xD1;
    public static final byte CMD_DEV_UPDATE_REQ = (byte)0xC6; // 车载设备升级通道
    public static final byte CMD_DEV_UPDATE_RSP = (byte)0xD6;
    public static final byte CMD_MF1_CTRL_REQ = (byte)0xC5; // 车载设备MF1控制通道
    public static final byte CMD_MF1_CTRL_RSP = (byte)0xD5;
    public static final byte CMD_COS_CHANNEL_REQ = (byte)0xC2; // 车载设备COS通道
    public static final byte CMD_COS_CHANNEL_RSP = (byte)0xD2;
    /**
     * GvP700DevMMIChannel hard-codes this pair rather than taking it as a constructor argument.
     */
    public static final byte CMD_DEV_MMI_REQ = (byte)0xC7; // 车载设备MMI通道
    public static final byte CMD_DEV_MMI_RSP = (byte)0xD7;
    /**
     * This pair is shared by the OBU pass-through and OBU A5 channels, which differ only in how
     * they build the data field.
     */
    public static final byte CMD_OBU_CHANNEL_REQ = (byte)0xC3; // OBU指令通道
    public static final byte CMD_OBU_CHANNEL_RSP = (byte)0xD3;
    public static final byte CMD_433_CHANNEL_REQ = (byte)0xC4; // 433指令通道
    public static final byte CMD_433_CHANNEL_RSP = (byte)0xD4;

    /**
     * The framing code never reads these codes; makeDataField copies sub-command data verbatim
     * after its header, so a code only has an effect where a caller places it in that data.
     */
    public static final byte SUB_CMD_GET_VERSION = (byte)0xA3;
    public static final byte SUB_CMD_GET_BATTERY = (byte)0xA2;
    public static final byte SUB_CMD_READ_MF1 = (byte)0xA2;
    /**
     * The value 0xA2 is reused by GET_BATTERY, READ_MF1, this constant, SET_CPC_EXIT and
     * SET_UPDATE_SEGMENT_PARAMS, so the value alone does not identify which operation is meant.
     */
    public static final byte SUB_CMD_TRANSFER_CHANNEL = (byte)0xA2; // 透传
    public static final byte SUB_CMD_SEND_UPDATE_PKGS = (byte)0xA1; // 发送升级包
    public static final byte SUB_CMD_GET_SECURE = (byte)0xA1;
    public static final byte SUB_CMD_SET_CPC_ENTRY = (byte)0xA1; // Cpc设备进入控制
    public static final byte SUB_CMD_WRITE_MF1 = (byte)0xA3;
    public static final byte SUB_CMD_POWER_CTRL = (byte)0xA1; // 车载设备上下电控制
    public static final byte SUB_CMD_AUTH_MF1 = (byte)0xA1;
    public static final byte SUB_CMD_BST = (byte)0xA0;
    public static final byte SUB_CMD_SET_CPC_EXIT = (byte)0xA2; // Cpc退出控制指令
    public static final byte SUB_CMD_SET_UPDATE_SEGMENT_PARAMS = (byte)0xA2; // 设置升级分段传输参数
    public static final byte SUB_CMD_SET_MMI = (byte)0xA3; // MMI控制
    public static final byte SUB_CMD_RESET_CPC = (byte)0xB0; // Cpc复位
    public static final byte SUB_CMD_READ_CPC_VEHICLE_INFO = (byte)0xAF; // 读取Cpc车辆信息
    public static final byte SUB_CMD_REVIVE_CPC = (byte)0xB3;
    public static final byte SUB_CMD_UPDATE_CPC = (byte)0xB2; // 升级Cpc
    public static final byte SUB_CMD_WRITE_CPC_VEHICLE_INFO = (byte)0xAE; // 写Cpc车辆信息
    public static final byte SUB_CMD_TEST_CPC = (byte)0xB1;
    public static final byte SUB_CMD_RESET_MF1 = (byte)0xA0; // Mf1复位
    public static final byte SUB_CMD_SET_OR_GET_DEV_SN = (byte)0xA0;
    /**
     * The value 0xA0 is likewise shared by BST, RESET_MF1, SET_OR_GET_DEV_SN, this constant and
     * GET_CPC_ID.
     */
    public static final byte SUB_CMD_SET_UPDATE_PARAMS = (byte)0xA0;
    public static final byte SUB_CMD_GET_CPC_ID = (byte)0xA0;
    public static final byte SUB_CMD_LOAD_MF1_KEY = (byte)0xA5;
    public static final byte SUB_CMD_CLOSE_GET_CPC_ID = (byte)0xA5;
    public static final byte SUB_CMD_CTRL_MF1_VALUE = (byte)0xA4;
    public static final byte SUB_CMD_TEST_WAVE = (byte)0xA5;
    public static final byte SUB_CMD_CLOSE_ACTIVE = (byte)0xA7;
    /**
     * The pass-through codes differ by name: TRANSFER_CHANNEL is 0xA2, this one is 0xA5, and
     * CPC_TRANSFER_CHANNEL is 0xA6.
     */
    public static final byte SUB_CMD_UNVARNISHED_TRANSMISSION = (byte)0xA5; // 透传
    public static final byte SUB_CMD_CPC_TRANSFER_CHANNEL = (byte)0xA6; // CPC透传
    public static final byte SUB_CMD_SET_CPC_SLEEP_TIME_ON_ENTRY_MODEL = (byte)0xA8;
    public static final byte SUB_CMD_ICC_RESET = (byte)0xA8; // Icc复位
    public static final byte SUB_CMD_GET_DSRC_RSSI = (byte)0xA9;
    public static final byte SUB_CMD_SET_CPC_RF_RSSI = (byte)0xA9;
    public static final byte SUB_CMD_SET_POWER_AND_CHANNEL = (byte)0xA6; // 设置功率以及传输信道
    public static final byte SUB_CMD_GET_CPC_RSSI = (byte)0xAA;
    public static final byte SUB_CMD_GET_CPC_VERSION = (byte)0xAC; // 读取Cpc版本
    public static final byte SUB_CMD_SET_CPC_AUTO_CHANGE_SLEEP_TIME = (byte)0xAB; // 设置自动切换时间以及休眠
    public static final byte SUB_CMD_SET_CPC_ID = (byte)0xAD;
    public static final byte SUB_CMD_QUERY_CPC_STATUS = (byte)0xA4; // 查询Cpc状态信息
    public static final byte SUB_CMD_EVENT_REPORT = (byte)0xA4;
    public static final byte SUB_CMD_DEV_SLEEP_OR_WAKEUP = (byte)0xA4; // 设备休眠或唤醒
    public static final byte SUB_CMD_CPC_SEND_PATH_INFO_ = (byte)0xB4;
    public static final byte SUB_CMD_READ_CPC_DATA = (byte)0xA3;
    /**
     * The value 0xA7 also belongs to CLOSE_ACTIVE, so the channel decides which meaning applies.
     */
    public static final byte SUB_CMD_CONSULT_FRAME_SIZE = (byte)0xA7; // 协商升级数据帧大小
}
