/*
 * Binds ChannelBean items to list rows in one of two modes, chosen by the type passed from
 * DialogUtil. In control mode each row has open and close buttons that send the gate command
 * through DialogUtil.openRoadGatePark(). In picker mode the adapter keeps at most one selected
 * channel, ticks the row whose id matches it, and lets a row click select, switch or clear it.
 * DialogUtil's save button reads the result through getSelectedChannel().
 */
package com.meltevel.parkingmanagement.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.adapter.CommonAdapter;
import com.meltevel.parkingmanagement.adapter.ViewHolder;
import com.meltevel.parkingmanagement.beans.ChannelBean;

import java.util.List;

public class SelectChannelAdapter extends CommonAdapter<ChannelBean> {
    private ChannelBean mSelectedChannel;
    private int mType;

    public SelectChannelAdapter(Context context, List<ChannelBean> data, int type) {
        // Control mode uses the item_channel layout; every other type uses item_channel_select.
        super(context, data,type == DialogUtil.CHANNEL_CONTROLLER ? R.layout.item_channel : R.layout.item_channel_select,false);
        mType = type;
    }

    public SelectChannelAdapter(Context context, List<ChannelBean> data, int type,ChannelBean selectedChannel) {
        this(context,data,type);
        // Set after the chained constructor so that the preselected channel from DialogUtil is
        // ticked on the first draw.
        this.mSelectedChannel = selectedChannel;
    }

    @Override
    public void convert(ViewHolder viewHolder, final ChannelBean item) {
        viewHolder.setText(R.id.device_name, item.getCname());
        if(mType == DialogUtil.CHANNEL_CONTROLLER){
            viewHolder.getView(R.id.channel_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.openRoadGatePark(mContext,item.getId(),DialogUtil.OPEN,true);
                }
            });
            viewHolder.getView(R.id.channel_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.openRoadGatePark(mContext,item.getId(),DialogUtil.CLOSE,true);
                }
            });
        }else{
            ImageView check = (ImageView) viewHolder.getView(R.id.check);
            int resId = R.mipmap.ic_channel_normal;
            // Rows are matched by id rather than by object, so a channel loaded from storage still
            // ticks its row in a newly built list.
            if(mSelectedChannel != null && item.getId() == mSelectedChannel.getId())
                resId = R.mipmap.ic_channel_checked;
            check.setImageResource(resId);
            viewHolder.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the ticked row clears the selection, and clicking any other row
                    // selects that row in place of any earlier choice. Redrawing all the rows then
                    // moves the tick, so at most one row is ticked.
                    if(mSelectedChannel != null && mSelectedChannel.getId() == item.getId())
                        mSelectedChannel = null;
                    else if(mSelectedChannel == null)
                        mSelectedChannel = item;
                    else if(mSelectedChannel!= null && mSelectedChannel.getId() != item.getId())
                        mSelectedChannel = item;
                    notifyDataSetChanged();
                }
            });
        }
    }

    public ChannelBean getSelectedChannel(){
        return mSelectedChannel;
    }
}
