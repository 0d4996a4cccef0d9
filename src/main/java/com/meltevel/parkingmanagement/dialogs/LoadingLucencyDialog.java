/*
 * Builds a dialog showing only a spinner, with no title, a transparent background and no dimming.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A bare spinner on a transparent window that leaves the screen behind undimmed.
 */
public class LoadingLucencyDialog implements DialogFactory {

    @Override
    public Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dim amount of 0 keeps the window behind at full brightness.
        dialog.getWindow().setDimAmount(0f);
        // A tap outside leaves it open.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
