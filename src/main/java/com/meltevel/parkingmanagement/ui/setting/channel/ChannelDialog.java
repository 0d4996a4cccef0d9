/*
 * Builds the lane picker dialog. The lane list is read from the hosting activity's intent extra
 * "channel" and shown through ChannelChoiceAdapter. Tapping a name posts an EventInfo of type
 * CHANNEL carrying that lane and dismisses the dialog. ChannelAddActivity receives the event and
 * copies the lane into its pending binding. The context passed in must be an Activity, because its
 * intent is read through a cast.
 */
package com.meltevel.parkingmanagement.ui.setting.channel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.dialogs.DialogFactory;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChannelDialog implements DialogFactory, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    Dialog dialog = null;
    List<Channel> data;

    @Override
    public Dialog createDialog(Context context) {


        if (context != null){
            // The plain Dialog is replaced by the builder's result below. With a null context
            // nothing is built, and whatever the field holds is returned.
            dialog = new Dialog(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            // The extra must be present on the hosting activity's intent, because this list backs
            // the adapter and is indexed by position on click.
            data = (List<Channel>) ((Activity) context).getIntent().getSerializableExtra("channel");

            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_channel, null);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_channel_choice);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new RecycleViewDivider(context,0));
            ChannelChoiceAdapter adapter = new ChannelChoiceAdapter(R.layout.item_channel_choice,data);
            recyclerView.setAdapter(adapter);
            adapter.setOnRecyclerViewItemChildClickListener(this);
            builder.setView(view);
            dialog = builder.create();

        }
        return dialog;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.item_channel_choice_name:
                // position indexes the same list given to the adapter, so the posted lane is the
                // tapped row.
                EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.CHANNEL,data.get(position)));
                DialogManager.dismiss(dialog);
                break;
        }
    }
}
