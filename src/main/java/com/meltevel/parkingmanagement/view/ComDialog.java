package com.meltevel.parkingmanagement.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog whose content is a view built by the caller.
 */
public class ComDialog extends Dialog {

    public ComDialog(Context context, int theme) {
        super(context, theme);
    }

    public void createDialog(Context context, View view, boolean cancelable, ViewGroup.LayoutParams params) {
        setContentView(view, params);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }
}
