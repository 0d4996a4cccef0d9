/*
 * Builds an AlertDialog without showing it. It lists each vehicle type's name in list order, so a
 * tapped row index maps straight back to the same CarType.
 */
package com.meltevel.parkingmanagement.view.cartype;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.meltevel.parkingmanagement.db.bean.CarType;

import java.util.List;

/**
 * A list of vehicle types; tapping one hands it to the listener.
 */
public class ChooseCarTypeDialog {

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog, CarType carType);
    }

    public static Dialog createDialog(Context context, final List<CarType> carTypes, final OnConfirmListener listener) {
        String[] names = new String[carTypes.size()];
        for (int i = 0; i < names.length; i++) {
            // Row i shows carTypes.get(i), so carTypes must not change while the dialog is open.
            names[i] = carTypes.get(i).getTname();
        }
        return new AlertDialog.Builder(context)
                .setTitle("选择车辆类型")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping an item also dismisses the dialog; 取消 closes it without calling
                        // the listener.
                        listener.onConfirm((Dialog) dialog, carTypes.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
