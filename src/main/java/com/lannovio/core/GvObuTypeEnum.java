/*
 * Classifies an OBU by chip layout, with UNDEFINDED as the catch-all value.
 */
package com.lannovio.core;

public enum GvObuTypeEnum {
    /**
     * 独立OBU
     */
    SINGLE_CHIP,

    /**
     * CPU卡+ESAM卡的OBU
     */
    DOUBLE_CHIP,

    /**
     * CPC
     */
    CPC,

    /**
     * 未定义的类型
     */
    UNDEFINDED
}
