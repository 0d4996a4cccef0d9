// Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which no registry serves: a dialog showing a
// layout of the app's own, bound by the app when it is shown.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {

    private final AppCompatActivity activity;
    private final int layoutResId;
    private final OnBindView onBindView;
    private Dialog dialog;

    private CustomDialog(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        return new CustomDialog(activity, layoutResId, onBindView);
    }

    /** DEFAULT, the one alignment, is the centre that show() uses. */
    public CustomDialog setAlign(ALIGN align) {
        return this;
    }

    /** The layout is inflated and handed to onBind on the first show. */
    public void show() {
        if (dialog == null) {
            View view = LayoutInflater.from(activity).inflate(layoutResId, null);
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            if (onBindView != null) {
                onBindView.onBind(this, view);
            }
        }
        dialog.show();
    }

    public void doDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnBindView {
        void onBind(CustomDialog dialog, View view);
    }
}
