package com.meltevel.parkingmanagement.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.parkingwang.keyboard.KeyboardInputController;

/**
 * Edits a plate number: the field starts with the given number and 确定 hands the typed text to
 * the listener, which closes the dialog.
 */
public class VehicleInputDialog extends AlertDialog {

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog, String vehicle);
    }

    public VehicleInputDialog(Context context, String vehicle, final OnConfirmListener listener) {
        super(context);
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});
        input.setText(vehicle);
        input.setSelection(input.length());
        setTitle("修改车牌号");
        setView(input);
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onConfirm(VehicleInputDialog.this, input.getText().toString().trim());
            }
        });
    }

    /**
     * Shows in a TextView the plate type the plate keyboard is on.
     */
    public static class TextViewProxyImpl implements KeyboardInputController.LockNewEnergyProxy {
        private final TextView textView;

        public TextViewProxyImpl(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onNumberTypeChanged(boolean isNewEnergyType) {
            textView.setText(isNewEnergyType ? "新能源" : "普通车牌");
        }
    }
}
