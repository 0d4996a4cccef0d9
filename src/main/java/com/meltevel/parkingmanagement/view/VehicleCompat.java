package com.meltevel.parkingmanagement.view;

import android.app.Activity;

public class VehicleCompat {

    /**
     * Opens the plate editor with vehicle filled in.
     */
    public static void showInputVehicle(Activity activity, String vehicle, VehicleInputDialog.OnConfirmListener listener) {
        new VehicleInputDialog(activity, vehicle, listener).show();
    }
}
