/*
 * Reads the display's real metrics through the window manager, so the height includes the system
 * bars that the ordinary display metrics leave out.
 */
package com.minovel.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class FullHeightUtils {

    /**
     * The screen's whole height in pixels, system bars included.
     */
    public static int getHeightDpi(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
