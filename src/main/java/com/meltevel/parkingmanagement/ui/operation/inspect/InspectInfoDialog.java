/*
 * Builds a one-button prompt that shows the plate, entry time and amount from the ExitInfoRequest
 * stored in the host Activity's intent. The info is read once, when createDialog runs, so later
 * changes to the intent do not reach a dialog that is already built. The determine button
 * dismisses the dialog through DialogManager, using the dialog kept in the field.
 */
package com.meltevel.parkingmanagement.ui.operation.inspect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.dialogs.DialogFactory;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.utils.Commons;

/**
 * 车位信息: a short summary of the stay the host Activity holds under the "exitInfo" extra. The
 * context must be an Activity.
 */
public class InspectInfoDialog implements DialogFactory {

    /**
     * Set by createDialog and read by the click listener; it stays null if createDialog has only
     * ever received a null context.
     */
    private Dialog dialog;

    @Override
    public Dialog createDialog(Context context) {
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_prompt, null);
            // A context that is not an Activity throws ClassCastException here. If the extra is
            // absent, the layout keeps its own text.
            ExitInfoRequest info = (ExitInfoRequest) ((Activity) context).getIntent().getSerializableExtra("exitInfo");
            if (info != null) {
                ((TextView) view.findViewById(R.id.text_authorization)).setText(info.getPlateNum()
                        + "\n入场时间：" + Commons.timeFormat(info.getInTime()) + "\n金额：" + info.getRealMoney() + "元");
            }
            // Hiding the extra text and the cancel button leaves determine as the only way to
            // close the prompt.
            view.findViewById(R.id.text).setVisibility(View.GONE);
            view.findViewById(R.id.cancel).setVisibility(View.GONE);
            view.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.dismiss(dialog);
                }
            });
            builder.setView(view);
            dialog = builder.create();
        }
        return dialog;
    }
}
