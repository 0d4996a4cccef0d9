/*
 * Binds each parking-record entry to one list row, showing the plate photo, plate number, space
 * number, entry and exit times and the amount charged. Each time field prefers the record's own
 * time and falls back to the photo time.
 */
package com.meltevel.parkingmanagement.ui.info.carlog;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.List;

public class ParkingLogAdapter extends BaseQuickAdapter<CarportBean> {

    public static String TAG = ParkingLogAdapter.class.getName();
    private Context context;

    /**
     * The context is kept only so that convert can pass it to the image loader for the plate
     * photo.
     */
    public ParkingLogAdapter(int layoutResId, List<CarportBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CarportBean bean) {
        ImageView imgPicView = (ImageView) viewHolder.getConvertView().findViewById(R.id.item_park_img);
        Commons.glideLoadImg(context, bean.getPicPlateNum(), imgPicView);
        viewHolder.setText(R.id.item_park_plate, bean.getPlateNum());
        viewHolder.setText(R.id.item_park_no, bean.getParkNo());
        // The entry time is picked in three steps, and each later step overwrites the text. If
        // inTime is 0 and picInTime is not, the picture time is shown. If both are 0 the text is
        // cleared, so no formatted zero time appears.
        viewHolder.setText(R.id.item_park_in_time, "入位：" + Commons.timeFormat(bean.getInTime()));
        if (bean.getInTime() == 0) {
            viewHolder.setText(R.id.item_park_in_time, "入位：" + Commons.timeFormat(bean.getPicInTime()));
        }
        if (bean.getInTime() == 0 && bean.getPicInTime() == 0) {
            viewHolder.setText(R.id.item_park_in_time, "");
        }
        // Exit time follows the same fallback as entry time: outTime first, then picOutTime, and
        // blank when both are 0.
        viewHolder.setText(R.id.item_park_out_time, "出位：" + Commons.timeFormat(bean.getOutTime()));
        if (bean.getOutTime() == 0) {
            viewHolder.setText(R.id.item_park_out_time, "出位：" + Commons.timeFormat(bean.getPicOutTime()));
        }
        if (bean.getOutTime() == 0 && bean.getPicOutTime() == 0) {
            viewHolder.setText(R.id.item_park_out_time, "");
        }
        // A positive money value wins; otherwise payMoney is shown. For example, money 0 and
        // payMoney 5 gives "￥5元".
        viewHolder.setText(R.id.item_park_money, "￥" + (bean.getMoney() > 0 ? bean.getMoney() : bean.getPayMoney()) + "元");
        // The click listener on the row's container lets the adapter's child-click handling
        // respond to a tap on the whole row.
        viewHolder.setOnClickListener(R.id.item_park_linear, new OnItemChildClickListener());
    }
}
