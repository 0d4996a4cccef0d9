/*
 * Wrappers over android.util.Log at error, info and debug levels; the one-argument e logs under
 * the fixed tag below, and the others take the caller's tag.
 */
package com.meltevel.parkingmanagement.utils;

import android.util.Log;

import com.meltevel.parkingmanagement.BuildConfig;

/**
 * 日志, written only when BuildConfig.isLog is set
 */
public class Logger {
    /**
     * Tag for messages logged without one.
     */
    private static final String TAG = "parkingmanagement";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.isLog) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.isLog) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.isLog) {
            Log.d(tag, msg);
        }
    }
}
