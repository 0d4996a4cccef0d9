package com.meltevel.recognition.utils;

import android.view.Surface;

public class Utils {

    /**
     * Display orientation for the back camera. Its sensor is mounted along the device's natural
     * long side: 90 degrees on a device that is naturally upright, 0 on one that is naturally
     * wide. w and h are the screen's current size and uiRot the display rotation; an unknown
     * rotation keeps rot.
     */
    public static int setRotation(int w, int h, int uiRot, int rot) {
        int degrees;
        switch (uiRot) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                return rot;
        }
        boolean naturallyUpright = degrees % 180 == 0 ? h >= w : w >= h;
        int sensor = naturallyUpright ? 90 : 0;
        return (sensor - degrees + 360) % 360;
    }
}
