/*
 * Builds a confirmation dialog and, on confirm, logs the user out. createDialog inflates the
 * layout, binds the cancel and determine clicks to onClick, and loads the stored users. onClick
 * and closed then use the dialog, context and users kept in fields, so createDialog must first
 * have run with a non-null context. closed removes the push alias and may post a print event. It
 * then deletes the stored users, disables push, opens LoginActivity and finishes the hosting
 * activity.
 */
package com.meltevel.parkingmanagement.ui.exitapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.DialogFactory;
import com.meltevel.parkingmanagement.prints.AIO.PrintsStr;
import com.meltevel.parkingmanagement.push.PushManager;
import com.meltevel.parkingmanagement.ui.account.LoginActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ConstraintAppDialog implements DialogFactory {
    private Dialog dialog;
    private Context mContext;
    private List<User> users;

    @Override
    public Dialog createDialog(Context context) {
        // With a null context nothing is built, and the dialog from an earlier call, or null, is
        // returned.
        if (context != null) {
            mContext = context;
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view_entry = inflater.inflate(R.layout.layout_dialog_exit1, null);
            ButterKnife.bind(this, view_entry);
            users = UserManager.getInstance(context).queryUserList();
            builder.setView(view_entry);
            dialog = builder.create();
            // Touches outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);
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
                closed();
                break;

        }
    }

    private void closed() {
        PushManager.getInstance().removeAlias();
        // Each printer model value posts its own BleEvent type carrying the first stored user. Any
        // value without a branch, such as 3, falls to P_PRINT_WORK. users must hold at least one
        // entry, or get(0) throws.
        if (AppConfigManager.isPrinter()) {   //开启打印
            if (PrintsStr.PRINT_EQUIPMENT_MODEL == 1) {
                EventBus.getDefault().post(new BleEvent(BleEventType.PRINT_WORK, null, users.get(0)));
            } else if (PrintsStr.PRINT_EQUIPMENT_MODEL == 2) {
                EventBus.getDefault().post(new BleEvent(BleEventType.POS_PRINT_WORK, null, users.get(0)));
            } else if (PrintsStr.PRINT_EQUIPMENT_MODEL == 4) {
                EventBus.getDefault().post(new BleEvent(BleEventType.ALPS_PDA_PRINT_WORK, null, users.get(0)));

            } else if (PrintsStr.PRINT_EQUIPMENT_MODEL == 5) {         //PDA内置打印
                EventBus.getDefault().post(new BleEvent(BleEventType.PDA_PRINT_WORK, null, users.get(0)));

            } else if (PrintsStr.PRINT_EQUIPMENT_MODEL == 6) {         //ZKC3506内置打印
                EventBus.getDefault().post(new BleEvent(BleEventType.ZKC3506_PRINT_WORK, null, users.get(0)));
            } else if (PrintsStr.PRINT_EQUIPMENT_MODEL == 7) {         //SUNMI内置打印
                EventBus.getDefault().post(new BleEvent(BleEventType.SUNMI_PRINT_WORK, null, users.get(0)));
            } else {
                EventBus.getDefault().post(new BleEvent(BleEventType.P_PRINT_WORK, null, users.get(0)));
            }
            dialog.dismiss();
            // When printing, the logout steps wait 3000 ms after the print event is posted.
            // Without printing, they run at once after dismiss.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserManager.getInstance(mContext).deleteUserList();
                    PushManager.getInstance().pushDisable();
                    // mContext must be an Activity, because the next line casts it in order to
                    // finish it once LoginActivity is started.
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    ((Activity) mContext).finish();
                }
            }, 3000);
        } else {
            dialog.dismiss();
            UserManager.getInstance(mContext).deleteUserList();
            PushManager.getInstance().pushDisable();
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            ((Activity) mContext).finish();
        }
    }
}
