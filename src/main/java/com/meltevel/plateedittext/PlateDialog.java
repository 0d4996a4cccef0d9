/*
 * Builds a list dialog without showing it, styled by the theme resource passed in, whose rows are
 * Commons.plates in order.
 */
package com.meltevel.plateedittext;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.meltevel.parkingmanagement.utils.Commons;

/**
 * Picks the province prefix of a plate: the chosen one is written into the given TextView.
 */
public class PlateDialog {
    private final Context context;

    public PlateDialog(Context context) {
        this.context = context;
    }

    public Dialog createDialog(final TextView provinceView, int theme) {
        return new AlertDialog.Builder(context, theme)
                .setItems(Commons.plates, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index, so it reads the same array the rows came from;
                        // the tap also dismisses the dialog.
                        provinceView.setText(Commons.plates[which]);
                    }
                })
                .create();
    }
}
