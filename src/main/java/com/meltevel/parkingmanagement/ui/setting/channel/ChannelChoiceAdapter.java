/*
 * Shows each lane's name in the picker dialog. Each name is registered as a child click target, so
 * taps reach the listener that ChannelDialog sets and that listener receives the row position.
 */
package com.meltevel.parkingmanagement.ui.setting.channel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.Channel;

import java.util.List;

public class ChannelChoiceAdapter extends BaseQuickAdapter<Channel> {
    public static String TAG = ChannelChoiceAdapter.class.getName();

    public ChannelChoiceAdapter(int layoutResId, List<Channel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Channel data) {
        holder.setText(R.id.item_channel_choice_name, data.getCname());

        // 点击事件
        holder.setOnClickListener(R.id.item_channel_choice_name, new OnItemChildClickListener());
    }

}
