package com.meltevel.parkingmanagement.utils;

import android.Manifest;
import android.app.Activity;

public class PermissionUtils {
    private static final int REQUEST_CODE = 3;

    /**
     * Asks for the permissions the app's jobs use: camera, device id, storage and location.
     */
    public static void requestPermission(Activity activity) {
        PermissionManage.request(activity, REQUEST_CODE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
