package com.meltevel.parkingmanagement.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * "加载中..." with a spinner while a request runs. A tap outside leaves it open; Back closes it.
 */
public class LoadingDialog implements DialogFactory {

    @Override
    public Dialog createDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
