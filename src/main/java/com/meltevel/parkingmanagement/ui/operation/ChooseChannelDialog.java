/*
 * Builds a dialog that lists the channels passed in the hosting activity's intent and hands the
 * one the user taps back to the charge view. createDialog reads entrance channels, or exit
 * channels when no entrance channels are given, and fills a vertical list with them. It also
 * registers itself as the list's click listener. onItemChildClick relies on the list, the isIN
 * flag and the dialog that createDialog stored, so createDialog must run first.
 */
package com.meltevel.parkingmanagement.ui.operation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.dialogs.ChannelFactory;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.fragments.ChargeContact;
import com.meltevel.parkingmanagement.ui.setting.channel.ChannelChoiceAdapter;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import java.util.List;

public class ChooseChannelDialog implements ChannelFactory, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
    Dialog dialog = null;
    List<Channel> data;
    TextView title;
    private ChargeContact.View mView;
    // false when the entrance channels were passed, true when falling back to the exit channels
    private boolean isIN;

    @Override
    public Dialog createDialog(Context c, ChargeContact.View v) {
        // When c is null nothing is built, and the dialog field is returned as it stands.
        if (c != null) {
            mView = v;
            dialog = new Dialog(c);
            AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.dialog);
            // This local mView is the inflated layout and hides the field; the field set just
            // above still holds the charge view used on clicks.
            View mView = LayoutInflater.from(c).inflate(R.layout.layout_dialog_channel, null);
            title = (TextView) mView.findViewById(R.id.dialog_channel_title);
            // The cast requires c to be an Activity. The "inChannel" extra is tried first.
            data = (List<Channel>) ((Activity) c).getIntent().getSerializableExtra("inChannel");
            isIN = false;
            title.setText("请选择入口通道");
            if (data == null) {
                // If neither extra is present, data stays null.
                data = (List<Channel>) ((Activity) c).getIntent().getSerializableExtra("outChannel");
                isIN = true;
                title.setText("请选择出口通道");
            }


            RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.dialog_channel_choice);
            LinearLayoutManager manager = new LinearLayoutManager(c);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new RecycleViewDivider(c, LinearLayoutManager.HORIZONTAL));
            ChannelChoiceAdapter adapter = new ChannelChoiceAdapter(R.layout.item_channel_choice, data);
            recyclerView.setAdapter(adapter);
            // Taps on child views of each row are routed to onItemChildClick with the row
            // position, which indexes into data.
            adapter.setOnRecyclerViewItemChildClickListener(this);


            builder.setView(mView);
            dialog = builder.create();
        }
        return dialog;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        switch (view.getId()) {
            case R.id.item_channel_choice_name:
                // With isIN false, the tapped channel is reported as an entrance; with it true, as
                // an exit.
                if (!isIN) {
                    mView.moreEntrance(data.get(position));
                } else {
                    mView.moreExit(data.get(position));
                }
                // The dialog is closed only after the choice has been passed to the view.
                DialogManager.dismiss(dialog);
                break;
        }
    }
}
