/*
 * Static facade over com.orhanobut.logger.Logger. An adapter added here goes to that library's
 * global list, and each log call passes its message and arguments through unchanged, so output
 * follows the adapters registered there.
 */
package com.lannovio.core.logger;

import com.orhanobut.logger.LogAdapter;

/**
 * The SDK's logger: hands every call on to com.orhanobut.logger.Logger.
 */
public final class Logger {

    private Logger() {
    }

    public static void addLogAdapter(LogAdapter adapter) {
        com.orhanobut.logger.Logger.addLogAdapter(adapter);
    }

    public static void i(String message, Object... args) {
        com.orhanobut.logger.Logger.i(message, args);
    }

    public static void w(String message, Object... args) {
        com.orhanobut.logger.Logger.w(message, args);
    }

    public static void e(String message, Object... args) {
        com.orhanobut.logger.Logger.e(message, args);
    }
}
