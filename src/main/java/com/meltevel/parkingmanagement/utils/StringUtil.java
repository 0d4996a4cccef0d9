/*
 * String and number helpers, two of which pass straight through to Commons.
 */
package com.meltevel.parkingmanagement.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Rounds to 2 decimal places, half up: 12.345 gives 12.35.
     */
    public static double getDouble(double value) {
        // Going through String.valueOf rounds the printed decimal rather than the binary double:
        // 1.005 gives 1.01, where new BigDecimal(1.005) would give 1.00.
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static boolean isFastClick() {
        return Commons.isFastDoubleClick();
    }

    public static boolean isPhone(String phoneNum) {
        return Commons.isPhone(phoneNum);
    }
}
