/*
 * Shared constants: a version flag, the parking exit states 0 and 1, and the names of the
 * shared-preference stores.
 */
package com.meltevel.parkingmanagement.base;

public interface Constant {
    /**
     * 版本位
     */
    int VERSION_TAG = 1;

    /**
     * 未出场
     */
    int PARKING_NOT_OUT = 0;

    /**
     * 已出场
     */
    int PARKING_OUT = 1;

    /**
     * 共享存储(SP)的名称
     */
    class SPFConstant {

        public static final String SP_SN = "SP_SN";

        public static final String SP_CONFIG = "SP_CONFIG";

    }

}
