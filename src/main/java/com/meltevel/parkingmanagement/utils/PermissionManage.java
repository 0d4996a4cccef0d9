/*
 * Builds the list of permissions not yet granted and asks only for those, under a request code
 * that tells the screen's onRequestPermissionsResult which group was asked for. When all are
 * already granted, no dialog is shown and no result comes back.
 */
package com.meltevel.parkingmanagement.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions a screen needs, skipping those already granted.
 */
public class PermissionManage {
    /**
     * Codes 1 and 2 here and 3 in PermissionUtils keep the kinds of request apart in the result.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_BLE_SCAN = 2;

    public static void verifyStoragePermissions(Activity activity) {
        request(activity, REQUEST_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Bluetooth LE scanning needs the location permission.
     */
    public static void openBleScanPermissions(Activity activity) {
        request(activity, REQUEST_BLE_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Package-private so other helpers in this package can ask for their own groups through the
     * same filter.
     */
    static void request(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
