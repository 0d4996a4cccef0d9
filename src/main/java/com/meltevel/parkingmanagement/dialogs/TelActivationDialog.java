/*
 * Shows a dialog telling the user that the phone number is not activated, and relabels the shared
 * disclaimer layout's buttons as activate and do-not-activate. Confirming starts SMSActivity from
 * the stored context and then dismisses the dialog. Cancelling only dismisses it. createDialog
 * must run before any click, since it sets both the context and the dialog.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.ui.account.SMSActivity;

/**
 * tel 未激活
 */
public class TelActivationDialog implements DialogFactory {

    private static final String TAG = "TelActivationDialog";
    private Dialog dialog;
    /**
     * This holds the context this dialog was created from. onClick
     * starts SMSActivity from it.
     */
    public Context mContext;
    @BindView(R.id.edit_disclaimer)
    TextView tv;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.determine)
    TextView determine;
    private String tel, pwd;


    @Override
    public Dialog createDialog(Context context) {
        // With a null context, nothing is built or stored, and null is returned.
        if (context != null) {
            mContext = context;
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_disclaimer, null);
            ButterKnife.bind(this, view);
            // The message and both button labels are set in code, because the inflated layout is
            // the shared disclaimer dialog.
            tv.setText("该手机号未激活，是否激活\n或者其他账号登入");
            determine.setText("激活");
            cancel.setText("不激活");

            builder.setView(view);
            // Unlike the other dialogs here, setCanceledOnTouchOutside is not called, so the
            // platform default for outside touches applies.
            dialog = builder.create();
        }
        return dialog;
    }


    @OnClick({R.id.cancel, R.id.determine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.determine:
                Intent intent = new Intent();
                // setClass returns the same Intent, so this starts SMSActivity explicitly before
                // the dialog is dismissed.
                mContext.startActivity(intent.setClass(mContext, SMSActivity.class));
                dialog.dismiss();
                break;
        }

    }
}
