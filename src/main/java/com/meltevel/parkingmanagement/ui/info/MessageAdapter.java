package com.meltevel.parkingmanagement.ui.info;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.Message;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.List;

/**
 * One received message per row, its text and time. A tap on the row goes to MessageFragment as an
 * item-child click.
 */
public class MessageAdapter extends BaseQuickAdapter<Message> {

    public MessageAdapter(Context context, int layoutResId, List<Message> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Message message) {
        baseViewHolder.setText(R.id.item_message_content, message.getContent());
        baseViewHolder.setText(R.id.item_message_time, Commons.timeFormat(message.getTime()));
        baseViewHolder.setOnClickListener(R.id.item_message_linear, new OnItemChildClickListener());
    }
}
