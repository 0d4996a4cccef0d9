/*
 * Puts all log output behind one static switch. Each level forwards to Logger only when
 * debugEnable is true, and it stays false until set, because static booleans start false.
 */
package com.lannovio.core;

import com.lannovio.core.logger.Logger;

/**
 * 日志打印辅助类
 */
public class LoggerHelper {
    public static boolean debugEnable;

    public static void i(String message, Object... args) {
        if (debugEnable) {
            Logger.i(message, args);
        }
    }

    public static void w(String message, Object... args) {
        if (debugEnable) {
            Logger.w(message, args);
        }
    }

    public static void e(String message, Object... args) {
        if (debugEnable) {
            Logger.e(message, args);
        }
    }
}
