/*
 * Integer codes for device operations: the two consume modes, the two in-vehicle channel types,
 * and the card channel numbers for each type. The ICC channel is 0 under DSRC but 1 under OBU, so
 * a channel number only has meaning together with its channel type.
 */
package com.lannovio.core;

public class GvDevOptConstant {
    // ************************** 电子标签操作定义 **************************
    /**
     * 消费模式：复杂模式
     */
    public static final int CONSUME_METHOD_COMPLEX = 0;
    /**
     * 消费模式：简单扣款模式
     */
    public static final int CONSUME_METHOD_SIMPLE = 1;

    // ************************** 车载设备类型 **************************
    /**
     * 车载设备类型：DSRC
     */
    public static final int CHANNEL_TYPE_DSRC = 0;
    /**
     * 车载设备类型：OBU
     */
    public static final int CHANNEL_TYPE_OBU = 1;

    // DSRC支持的通道
    public static final int DSRC_CHANNEL_ICC = 0;

    // OBU支持的通道
    public static final int OBU_CHANNEL_ICC = 1;
    public static final int OBU_CHANNEL_ESAM = 2;
}
