/*
 * Formats the current time with a caller-given SimpleDateFormat pattern; getOssDate uses the
 * six-digit two-digit-year pattern.
 */
package com.meltevel.parkingmanagement.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {



   public static String getOssDate(){
       return  formatDate("yyMMdd");
   }

    /**
     * @param formatType 格式化时间类型
     * @return 格式化后的时间
     */
    public static String formatDate(String formatType) {
        String timeStr = "";
        long time = System.currentTimeMillis();
        // A new formatter per call, so no state is shared; it uses the default locale and time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat(formatType);
        Date d1 = new Date(time);
        timeStr = format.format(d1);
        return timeStr;
    }





}
