/*
 * Lets the user pick a car type for the current unit and then opens the recognition camera with
 * that choice. createDialog inflates the layout, binds the cancel and confirm clicks with
 * ButterKnife, and fills a RadioGroup with one button per car type of the first stored user's
 * unit. onCheckedChanged keeps carTypeId in step with the checked button by index. Confirming
 * starts MemoryCameraActivity2 with carTypeId as an extra.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.db.bean.CarType;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.recognition.MemoryCameraActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆类型选择
 */

public class CarSwitchDialog implements DialogFactory, RadioGroup.OnCheckedChangeListener, DialogInterface.OnCancelListener {

    private static final String TAG = "CarSwitchDialog";
    /**
     * One top icon for each list position. The index comes from the car type's position; types
     * beyond the sixth reuse the last icon.
     */
    public static final int[] TAB_DRAWABLE = {
            R.drawable.radiob_motorcycle_car, R.drawable.radiob_small_car,
            R.drawable.radiob_medium_car, R.drawable.radiob_large_car,
            R.drawable.radiob_large_car, R.drawable.radiob_large_car
    };
    /**
     * Context from createDialog, used to inflate views, query the managers and start the camera
     * activity.
     */
    public Context mContext;
    private Dialog dialog;
    private RadioGroup carTypeGroup;
    /**
     * Car types loaded once per instance; their order must match the order of the buttons in the
     * RadioGroup.
     */
    private List<CarType> carTypeData;
    private List<User> users = new ArrayList<>();

    /**
     * Id of the chosen car type; it starts as the first type's id and is sent as the "carTypeId"
     * extra.
     */
    private long carTypeId;

    @Override
    public Dialog createDialog(Context context) {
        if (context != null) {
            this.mContext = context;
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_car, null);
            // Binds the @OnClick handler to the cancel and determine views in the inflated layout.
            ButterKnife.bind(this, view);
            // carTypeGroup must be set before addRadioButton, which adds its buttons to it. The
            // listener is attached afterwards, so the initial setChecked there does not fire
            // onCheckedChanged; carTypeId is already set directly.
            carTypeGroup = (RadioGroup) view.findViewById(R.id.dialog_exit_car_type);
            addRadioButton();
            carTypeGroup.setOnCheckedChangeListener(this);
            builder.setView(view);
            dialog = builder.create();
            dialog.setOnCancelListener(this);
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (carTypeData != null) {
            carTypeData.clear();
        }
    }

    @OnClick({R.id.cancel, R.id.determine})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.determine:
                // The camera activity gets the current carTypeId as a long extra, and the dialog
                // closes after the activity is launched.
                Intent intent = new Intent(mContext, MemoryCameraActivity2.class);
                intent.putExtra("carTypeId", carTypeId);
                mContext.startActivity(intent);
                dialog.dismiss();
                break;
        }
    }

    private void addRadioButton() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Users are queried again on every call. With no stored user, a toast asks the user to log
        // in again and no buttons are added.
        users = UserManager.getInstance(mContext).queryUserList();
        if (users == null || users.size() == 0) {
            BaseApp.toast("信息不全，请重新登入获取");
            return;
        }
        // Queried only when no list is held yet, filtered by the first user's unit.
        if (carTypeData == null) {
            carTypeData = CarTypeManager.getInstance(mContext).queryCarTypeList(users.get(0).getPunitId());
        }
        Commons.carList(carTypeData);
        if (carTypeData != null && carTypeData.size() > 0) {
            int count = carTypeData.size();
            // Because carTypeId was just set from item 0, indexCheck stays 0 unless a later type
            // has the same id. For example, with types holding ids 4, 9 and 4, the loop ends with
            // indexCheck 2.
            carTypeId = carTypeData.get(0).getId();
            int indexCheck = 0;
            for (int i = 0; i < count; i++) {
                CarType carTypeBean = carTypeData.get(i);
                // Inflated with attachToRoot false, so the button gets the group's layout params
                // but is added only through the explicit addView.
                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radio_button_car, carTypeGroup, false);
                // For example, the eighth type (i = 7) uses index min(7, 5) = 5, the last icon.
                radioButton.setCompoundDrawablesWithIntrinsicBounds(0, TAB_DRAWABLE[Math.min(i, TAB_DRAWABLE.length - 1)], 0, 0);
                radioButton.setText(carTypeBean.getTname());
                if (carTypeId == carTypeBean.getId()) {
                    indexCheck = i;
                }

                carTypeGroup.addView(radioButton);
            }
            ((RadioButton) carTypeGroup.getChildAt(indexCheck)).setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The index of the checked child is used as the index into carTypeData. This holds only
        // while the group's children are exactly these buttons, in list order. For example,
        // checking the third button sets carTypeId to carTypeData.get(2).getId().
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i);
            if (((RadioButton) view).isChecked()) {
                carTypeId = carTypeData.get(i).getId();
                break;
            }
        }
    }


}
