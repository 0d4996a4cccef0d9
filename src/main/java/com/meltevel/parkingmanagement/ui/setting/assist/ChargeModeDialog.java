/*
 * Builds the charge-mode picker dialog with two radio choices: exit charging, stored as 0, and
 * central charging, stored as 1. The button matching the stored mode starts out checked. Picking a
 * button saves the mode in AppConfigManager, posts an EventInfo of type CHARGE_MODEL carrying the
 * saved value (which AuxiliaryActivity uses to update its label), and dismisses the dialog.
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

/**
 * @ClassName ChargeModeDialog
 * @Description: 收费模式
 */
public class ChargeModeDialog implements DialogFactory, DialogInterface.OnCancelListener {
    private static final String TAG = "WorkModeDialog";

    @BindView(R.id.text_hint)
    TextView hibt;
    @BindView(R.id.radio_charge)
    RadioGroup radioCharge;
    @BindView(R.id.rbutton1)
    RadioButton rbutton1;
    @BindView(R.id.rbutton2)
    RadioButton rbutton2;
    private Context mContext;
    private Dialog dialog;

    @Override
    public Dialog createDialog(Context context) {
        mContext = context;
        // If context is null, nothing is built, and the method returns whatever the dialog field
        // already holds, which is null on the first call.
        if (mContext != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_model, null);
            // Must run before the fields are used, because binding is what assigns hibt,
            // radioCharge and both buttons from the inflated view.
            ButterKnife.bind(this, view);
            hibt.setText("请选择收费模式");

            rbutton1.setText(" 出场收费模式 ");
            rbutton2.setText(" 中央收费模式 ");
            // A stored mode other than 0 or 1 leaves both buttons unchecked.
            switch (AppConfigManager.getChargeMode()) {
                case 0:
                    rbutton1.setChecked(true);
                    break;
                case 1:
                    rbutton2.setChecked(true);
                    break;
            }
            // The listener is attached only after the initial check is set. Attached earlier, that
            // check would itself save the mode, post an event and dismiss the dialog before it was
            // ever shown.
            onRadioCharge();
            builder.setView(view);
            dialog = builder.create();
            dialog.setOnCancelListener(this);
        }
        return dialog;
    }

    /**
     * Cancelling leaves the stored mode and the screen labels unchanged.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    private void onRadioCharge() {
        radioCharge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches neither button leaves the stored mode as it was, but the
                // event below is still posted with that unchanged mode.
                if (checkedId == rbutton1.getId()) AppConfigManager.setChargeMode(0);
                else if (checkedId == rbutton2.getId()) AppConfigManager.setChargeMode(1);
                // Sends the value as read back from storage. For example, picking the second
                // button stores 1, and a receiver reading 1 shows central charging.
                EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.CHARGE_MODEL,AppConfigManager.getChargeMode()));
                DialogManager.dismiss(dialog);
            }
        });
    }
}
