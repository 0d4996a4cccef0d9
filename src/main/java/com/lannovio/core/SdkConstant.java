/*
 * Holds SDK-wide constants. These are the log tag, the version string, numeric codes for four
 * handset types, and device model strings for the same four handsets.
 */
package com.lannovio.core;

public class SdkConstant {
    public static final String LOG_TAG = "Lannovio";

    public static final String SDK_VERSION = "5.0.1";

    // 定义设备类型
    public static final int HANDSET_TYPE_M700   = 0;
    public static final int HANDSET_TYPE_P700   = 1;
    public static final int HANDSET_TYPE_M900   = 2;
    public static final int HANDSET_TYPE_P700_M5   = 3;

    // 定义设备型号
    public static final String DEV_MODEL_M700   = "M700";
    public static final String DEV_MODEL_P700   = "JDN-AL00";
    public static final String DEV_MODEL_P700_M5   = "JDN2-AL00";
    public static final String DEV_MODEL_M900   = "TC4_DVT";
}
