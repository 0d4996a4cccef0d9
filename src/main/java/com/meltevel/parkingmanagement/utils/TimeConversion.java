/*
 * Turns a number of minutes into text in days, hours and minutes, showing only the units that are
 * needed.
 */
package com.meltevel.parkingmanagement.utils;

public class TimeConversion {

    public static String convertMinute(int time) {
        // Zero or negative input is shown as one minute; for example, 90 gives 1小时30分钟 and 1500
        // gives 1天1小时0分钟.
        if (time <= 0)
            return "1分钟";

        int min = time % 60;
        int hours = time / 60;
        int day = hours / 24;

        if (day == 0) {
            if (hours == 0) {
                return min + "分钟";
            } else {
                return hours + "小时" + min + "分钟";
            }
        } else {
            hours = hours % 24;
            return day + "天" + hours + "小时" + min + "分钟";
        }
    }

}
