/*
 * Shows a two-option dialog that switches the app between precise-query and fuzzy-query work mode.
 * createDialog inflates the layout, binds the views and pre-checks the option matching
 * AppConfigManager.isWorkPattern(). Only after that does it attach the change listener, so the
 * preselection triggers nothing. A user change saves the new mode, broadcasts it over EventBus as
 * a WORK_MODEL event and dismisses the dialog.
 */
package com.meltevel.parkingmanagement.ui.setting.assist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.dialogs.DialogFactory;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.utils.AppConfigManager;

import de.greenrobot.event.EventBus;

public class WorkModeDialog implements DialogFactory, DialogInterface.OnCancelListener {
    private static final String TAG = "WorkModeDialog";
    private Context mContext;
    /**
     * Stays null when createDialog receives a null context; the change listener dismisses this
     * instance.
     */
    private Dialog dialog;
    @BindView(R.id.text_hint)
    TextView hibt;
    @BindView(R.id.radio_charge)
    RadioGroup radioCharge;
    @BindView(R.id.rbutton1)
    RadioButton rbutton1;
    @BindView(R.id.rbutton2)
    RadioButton rbutton2;

    @Override
    public Dialog createDialog(Context context) {
        mContext = context;
        // With a null context nothing is inflated and null is returned to the caller.
        if (mContext != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            // 加载布局文件
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_model, null);
            ButterKnife.bind(this, view);
            hibt.setText("请选择工作模式");
            rbutton1.setText(" 精准查询模式 ");
            rbutton2.setText(" 模糊查询模式 ");
            // isWorkPattern false maps to the precise option rbutton1 and true maps to the fuzzy
            // option rbutton2.
            if (!AppConfigManager.isWorkPattern()) {
                rbutton1.setChecked(true);
            } else {
                rbutton2.setChecked(true);
            }
            // Attached after setChecked so that the initial selection neither saves a mode nor
            // posts an event.
            onRadioCharge();
            builder.setView(view);
            dialog = builder.create();
            dialog.setOnCancelListener(this);
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }


    /**
     * 选项监听
     */
    private void onRadioCharge() {
        radioCharge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the view id of the newly checked button, compared against the two bound
                // buttons.
                if (i == rbutton1.getId()) {
                    AppConfigManager.setWorkPattern(false);
                } else if (i == rbutton2.getId()) {
                    // Picking fuzzy mode also resets the charge mode to 0 before saving the
                    // pattern.
                    AppConfigManager.setChargeMode(0);
                    AppConfigManager.setWorkPattern(true);
                }
                // Posts the value read back from AppConfigManager, so subscribers receive the
                // stored mode even when i matched neither button.
                EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.WORK_MODEL, AppConfigManager.isWorkPattern()));
                DialogManager.dismiss(dialog);
            }
        });
    }

}
