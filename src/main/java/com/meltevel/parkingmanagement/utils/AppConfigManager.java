/*
 * Wraps one SharedPreferences file for app-wide settings: check-parking time, suspended time, an
 * accumulated money total, charge mode, begin time and several boolean switches. Each accessor
 * opens the preferences lazily and caches them, together with one shared editor, in static fields.
 * Each setter commits synchronously and also copies the value into a private static field. The
 * accessors spell their keys inline, and two of them, energyPlate and isNOFirstOpen, equal
 * ENERGY_PLATE and IS_FIRST_OPEN. isETCOpen reads no preferences and depends only on the device
 * model.
 */
package com.meltevel.parkingmanagement.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;

import com.meltevel.parkingmanagement.application.BaseApp;

/**
 * 描述：存取App中动态参数数据
 */
public class AppConfigManager {
    public static final String TAG = "SPUser";
    /**
     * Name of the SharedPreferences file, not a key.
     */
    private static String sp_Sting = "username";
    private static String car_authorization = "authorization";
    // 储存老的车牌列表
    public static final String PLATE_LIST = "plateList";

    public static final String ENERGY_PLATE = "energyPlate";
    //是否第一次打开APP
    public static final String IS_FIRST_OPEN = "isNOFirstOpen";
    public static final String EXIT_HELP_DESCRIBE = "exit_describe";
    public static final String ENTER_HELP_DESCRIBE = "enter_describe";
    //辅助工具的说明
    public static final String CHECK_HELP_DESCRIBE = "check_describe";
    public static final String INSPECT_HELP_DESCRIBE = "inspect_describe";
    public static final String PRINT_HELP_DESCRIBE = "print_describe";
    public static final String AUXILIARY_HELP_DESCRIBE = "auxiliary_describe";
    public static final String GALLERY_HELP_DESCRIBE = "gallery_describe";
    public static final String CHARGE_MODE_DESCRIBE = "charge_mode_describe";

    /**
     * Null until first use, and it stays null while BaseApp has no instance, in which case any
     * accessor throws NullPointerException.
     */
    private static SharedPreferences sp = null;
    private static SharedPreferences.Editor editor = null;

    private static void initAppConfigManager() {
        if (BaseApp.getInstance() != null) {
            sp = BaseApp.getInstance().getSharedPreferences(sp_Sting, Activity.MODE_APPEND);
            // One editor serves all setters; each commit writes everything that has been put on it
            // so far.
            editor = sp.edit();
        }
    }

    public static long getCheckParkingCarTime() {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        // 0 when the value has never been stored.
        return sp.getLong("checkParkingCarTime", 0);
    }

    public static void setCheckParkingCarTime(Activity mContext, long checkParkingCarTime) {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        editor.putLong("checkParkingCarTime", checkParkingCarTime);
        // commit writes to disk on the calling thread before it returns.
        editor.commit();
        AppConfigManager.checkParkingCarTime = checkParkingCarTime;
    }

    private static long checkParkingCarTime;

    public static void setSuspendedTime(long suspendedTime) {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        editor.putLong("suspendedTime", suspendedTime);
        editor.commit();
        AppConfigManager.suspendedTime = suspendedTime;
    }

    private static long suspendedTime;

    public static float getMoney() {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        return sp.getFloat("money", 0f);
    }

    public static void setMoney(float money) {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        // Adds to the stored total instead of replacing it: with 12.5 stored, setMoney(3) stores
        // 15.5, and a negative amount subtracts.
        money = money + getMoney();
        editor.putFloat("money", money);
        editor.commit();
        AppConfigManager.money = money;
    }

    private static float money;

    /**
     * Resets the two time values and the plateList string, which is the PLATE_LIST key; money,
     * charge mode, begin time and the switches keep their values.
     */
    public static void empty() {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        editor.putLong("checkParkingCarTime", 0L);
        editor.putLong("suspendedTime", 0L);
        editor.putString("plateList", "");
        editor.commit();
    }

    public static int getChargeMode() {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        // 0 when no charge mode has been stored.
        return sp.getInt("chargeMode", 0);
    }

    public static void setChargeMode(int mode) {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        editor.putInt("chargeMode", mode);
        editor.commit();
        AppConfigManager.chargeMode = mode;
    }

    private static int chargeMode;

    public static long getBeginTime() {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        // 0 when no begin time has been stored.
        return sp.getLong("beginTime", 0L);
    }

    public static void setBeginTime(long beginTime) {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        editor.putLong("beginTime", beginTime);
        editor.commit();
        AppConfigManager.beginTime = beginTime;
    }

    private static long beginTime;

    public static boolean isWorkPattern() {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        // Each boolean switch from here on defaults to false when its key is missing, except
        // isFirstOpen.
        return sp.getBoolean("workPattern", false);
    }

    public static void setWorkPattern(boolean isWorkPattern) {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        editor.putBoolean("workPattern", isWorkPattern);
        editor.commit();
        AppConfigManager.workPattern = isWorkPattern;
    }

    private static boolean workPattern;

    public static boolean isNight() {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        return sp.getBoolean("isNight", false);
    }

    public static void setIsNight(boolean isNight) {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        editor.putBoolean("isNight", isNight);
        editor.commit();
        AppConfigManager.isNight = isNight;
    }

    private static boolean isNight;

    public static boolean isPrinter() {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        return sp.getBoolean("isPrinter", false);
    }

    public static void setIsPrinter(boolean isPrinter) {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        editor.putBoolean("isPrinter", isPrinter);
        editor.commit();
        AppConfigManager.isPrinter = isPrinter;
    }

    private static boolean isPrinter;

    public static boolean isPrinterEnter() {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        return sp.getBoolean("isPrinterEnter", false);
    }

    public static void setIsPrinterEnter(boolean isPrinterEnter) {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        editor.putBoolean("isPrinterEnter", isPrinterEnter);
        editor.commit();
        AppConfigManager.isPrinterEnter = isPrinterEnter;
    }

    private static boolean isPrinterEnter;

    public static boolean isEnergyPlate() {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        // Uses the same key as ENERGY_PLATE.
        return sp.getBoolean("energyPlate", false);
    }

    public static void setIsEnergyPlate(boolean energyPlate) {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        editor.putBoolean("energyPlate", energyPlate);
        editor.commit();
        AppConfigManager.isEnergyPlate = energyPlate;
    }

    private static boolean isEnergyPlate;


    public static boolean isFirstOpen() {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        // Defaults to true when the key is missing, so a fresh install counts as a first open
        // until false is stored.
        return sp.getBoolean("isNOFirstOpen", true);
    }

    public static void setIsFirstOpen(boolean isFirstOpen) {
        if (sp == null || editor == null) {
            initAppConfigManager();
        }
        editor.putBoolean("isNOFirstOpen", isFirstOpen);
        editor.commit();
        AppConfigManager.isFirstOpen = isFirstOpen;
    }

    private static boolean isFirstOpen;

    /**
     * Whether arrears may be paid by ETC debit: on the handsets whose reader GvHandsetSDK drives
     * (the M700's own, the P700's over USB).
     */
    public static boolean isETCOpen() {
        // Compares the exact, case-sensitive model string against three values; any other model
        // returns false.
        return Build.MODEL.equals("M700") || Build.MODEL.equals("JDN-AL00") || Build.MODEL.equals("JDN2-AL00");
    }

}
