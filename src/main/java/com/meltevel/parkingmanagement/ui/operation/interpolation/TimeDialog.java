package com.meltevel.parkingmanagement.ui.operation.interpolation;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.dialogs.DialogFactory;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.utils.Commons;

import de.greenrobot.event.EventBus;

/**
 * Date and time choice. Confirming posts an EventInfo of the chosen type carrying the time in
 * epoch seconds: INTERPOLATION_TIME for the back-filled entry, or the filter field set through
 * getType by the filter screens.
 */
public class TimeDialog implements DialogFactory, View.OnClickListener {

    private Dialog dialog;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private EventInfo.EventPlateType type = EventInfo.EventPlateType.INTERPOLATION_TIME;

    @Override
    public Dialog createDialog(Context context) {
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_time, null);
            datePicker = (DatePicker) view.findViewById(R.id.date_picker);
            timePicker = (TimePicker) view.findViewById(R.id.time_picker);
            timePicker.setIs24HourView(true);
            view.findViewById(R.id.cancel).setOnClickListener(this);
            view.findViewById(R.id.determine).setOnClickListener(this);
            builder.setView(view);
            dialog = builder.create();
        }
        return dialog;
    }

    /**
     * Sets the event type the next confirmation posts under. The callers may call it after show().
     */
    public void getType(EventInfo.EventPlateType type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.determine) {
            // DatePicker months are 0-based and oneayTime takes them 1-based.
            long time = Commons.oneayTime(datePicker.getYear(), datePicker.getMonth() + 1,
                    datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            EventBus.getDefault().post(new EventInfo(type, time));
        }
        DialogManager.dismiss(dialog);
    }
}
