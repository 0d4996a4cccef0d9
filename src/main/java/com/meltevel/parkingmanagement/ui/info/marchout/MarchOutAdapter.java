/*
 * Binds each exit record to a list row, showing the plate picture (loaded with Glide), the plate
 * or card number, the person's name, the formatted entry and exit times, the amount and the car
 * type name. The picture and the row container are registered as child click targets, so taps on
 * them reach the listener that the activity sets with setOnRecyclerViewItemChildClickListener.
 */
package com.meltevel.parkingmanagement.ui.info.marchout;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.List;

public class MarchOutAdapter extends BaseQuickAdapter<ExitInfoRequest> {
    public static String TAG = MarchOutAdapter.class.getName();
    private Context context;

    public MarchOutAdapter(int layoutResId, List<ExitInfoRequest> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExitInfoRequest info) {
        ImageView img = (ImageView) holder.getConvertView().findViewById(R.id.item_car_info_img);
        // The same drawable covers both loading and failure. SOURCE caches the downloaded data on
        // disk, and dontTransform shows the image without Glide's default scaling transform.
        Glide.with(context).load(info.getPicPlateNum())
                .placeholder(R.mipmap.img1)
                .error(R.mipmap.img1)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .priority(Priority.NORMAL)
                .into(img);

        // New listener objects are created on every bind because rows are recycled and rebound to
        // other positions.
        holder.setOnClickListener(R.id.item_car_info_img, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.march_linear, new OnItemChildClickListener());
        // Falls back to the card number when the plate is null or empty.
        holder.setText(R.id.item_plate_number, TextUtils.isEmpty(info.getPlateNum()) ? info.getCardNo() : info.getPlateNum());
        holder.setText(R.id.item_watchkeeper, info.getRealName());
        holder.setText(R.id.item_enter_time, Commons.timeFormat(info.getInTime()));
        holder.setText(R.id.item_out_time, Commons.timeFormat(info.getOutTime()));
        holder.setText(R.id.item_money, info.getMoney() + "元");
        // The car type id is resolved to a display name through the local CarTypeManager lookup.
        holder.setText(R.id.item_car_typeid, CarTypeManager.getInstance(mContext).findName(info.getCarTypeId()));
        holder.setIsRecyclable(true);
    }
}
