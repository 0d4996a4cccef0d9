package com.lannovio.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class GvTimeUtils {

    /**
     * Seconds since 1970-01-01 UTC.
     */
    public static long getUnixTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Formats a timestamp in seconds in the local time zone, e.g. "yyyyMMddHHmmss".
     */
    public static String timeStampToDateString(long timeStamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeStamp * 1000));
    }
}
