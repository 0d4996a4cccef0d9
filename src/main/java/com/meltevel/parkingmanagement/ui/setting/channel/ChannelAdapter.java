/*
 * Renders Channel rows for two screens, chosen by type. With 0 each row shows name and MAC with
 * toggle and delete buttons; any other value gives a selection row whose MAC is prefixed when
 * ChannelManager reports it already bound. Both modes set the on/off icon and label from getOFFON,
 * and management mode also sets the row background. Click listeners registered on child views feed
 * BaseQuickAdapter's child-click callback, which ChannelActivity handles.
 */
package com.meltevel.parkingmanagement.ui.setting.channel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.db.manager.ChannelManager;

import java.util.List;

public class ChannelAdapter extends BaseQuickAdapter<Channel> {
    /**
     * Fixed at construction; 0 selects management rows and any other value selects rows for the
     * selection screen.
     */
    private int type;
    public static String TAG = ChannelAdapter.class.getName();

    //默认是0 =1 选择界面
    public ChannelAdapter(int layoutResId, List<Channel> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, Channel item) {
        if (type == 0) {
            helper.setText(R.id.item_bluetooth_MAC, item.getMAC());
            helper.setVisible(R.id.bluetooth_on_off, true);
            helper.setVisible(R.id.bluetooth_delete, true);
            helper.setVisible(R.id.item_bluetooth_name1, false);
            helper.setText(R.id.item_bluetooth_name, item.getCname());
            // Both buttons report through the same child-click mechanism; ChannelActivity tells
            // them apart by view id.
            helper.setOnClickListener(R.id.bluetooth_on_off, new OnItemChildClickListener());
            helper.setOnClickListener(R.id.bluetooth_delete, new OnItemChildClickListener());
        } else {
            helper.setVisible(R.id.item_bluetooth_name1, true);
            helper.setText(R.id.item_bluetooth_name1, item.getBleName());
            // Queried on every bind, so the bound marker follows the database each time a row is
            // redrawn.
            if (ChannelManager.getInstance(mContext).isBindingMac(item.getMAC())) {
                helper.setText(R.id.item_bluetooth_MAC, "(已绑定过) " + item.getMAC());
            } else {
                helper.setText(R.id.item_bluetooth_MAC, item.getMAC());
            }
            helper.setVisible(R.id.bluetooth_choice, true);
            helper.setText(R.id.item_bluetooth_name, item.getBLEname());
            helper.setOnClickListener(R.id.item_bluetooth, new OnItemChildClickListener());
        }
        // OFFON 1 shows the disable icon, the label 关闭 and in management mode a white background;
        // any other value shows chk_nor, 开启 and text_11.
        if (item.getOFFON() == 1) {
            helper.setImageResource(R.id.bluetooth_on_off_img, R.mipmap.disable);
            helper.setText(R.id.bluetooth_on_off_test, "关闭");
            if (type == 0) {
                helper.setBackgroundColor(R.id.item_bluetooth, helper.getConvertView().getResources().getColor(R.color.white));
            }
        } else {
            helper.setImageResource(R.id.bluetooth_on_off_img, R.mipmap.chk_nor);
            helper.setText(R.id.bluetooth_on_off_test, "开启");
            if (type == 0) {
                helper.setBackgroundColor(R.id.item_bluetooth, helper.getConvertView().getResources().getColor(R.color.text_11));
            }
        }

        // The box background is set in both modes, but only the selection mode explicitly makes
        // the box visible.
        if (item.getIsSelectedBool()) {
            helper.setBackgroundRes(R.id.bluetooth_choice, R.mipmap.chk_nor);
        }else{
            helper.setBackgroundRes(R.id.bluetooth_choice, R.mipmap.chk_pre);
        }
    }
}
