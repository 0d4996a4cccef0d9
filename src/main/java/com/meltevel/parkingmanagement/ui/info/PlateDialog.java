/*
 * Builds a dialog holding a grid of the plate prefixes from Commons.plates. Tapping one posts a
 * PlateInfo event on the default EventBus and closes the dialog. The dialog field links
 * createDialog to onItemClick, so a click dismisses the dialog created last.
 */
package com.meltevel.parkingmanagement.ui.info;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.PlateInfo;
import com.meltevel.parkingmanagement.dialogs.DialogFactory;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.utils.Commons;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PlateDialog implements DialogFactory, AdapterView.OnItemClickListener {
    Dialog dialog = null;

    @Override
    public Dialog createDialog(Context context) {
        // With a null context nothing is built, and the previously created dialog, or null, is
        // returned.
        if (context != null) {
            dialog = new Dialog(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_plate, null);
            GridView plateChoice = (GridView) view.findViewById(R.id.dialog_plate_choice);
            plateChoice.setAdapter(new PlateChoiceAdapter(getData(), context));
            plateChoice.setOnItemClickListener(this);
            builder.setView(view);
            dialog = builder.create();
        }

        return dialog;
    }

    /**
     * Copies the array in order, so a grid position indexes Commons.plates directly in
     * onItemClick.
     */
    private ArrayList<String> getData() {
        ArrayList<String> data = new ArrayList<>();
        int count = Commons.plates.length;
        for (int i = 0; i < count; i++) {
            data.add(Commons.plates[i]);
        }
        return data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventBus.getDefault().post(new PlateInfo(Commons.plates[position], 0));
        DialogManager.dismiss(dialog);
    }
}
