/*
 * Binds one EnterInfoRequest to each row of item_entrance_record. A row shows the plate picture
 * loaded with Glide, the plate or card number, the car type name looked up by its id, and the
 * formatted entry time. Clicks on the picture and on the row area are registered as item-child
 * clicks. EntranceRecordActivity.onItemChildClick then tells them apart by view id.
 */
package com.meltevel.parkingmanagement.ui.info.entrance;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.List;

public class EntranceRecordAdapter extends BaseQuickAdapter<EnterInfoRequest> {

    public static String TAG = EntranceRecordAdapter.class.getName();

    /**
     * This context is used both for Glide requests and for CarTypeManager name lookups.
     */
    private Context mContext;

    public EntranceRecordAdapter(int layoutResId, List<EnterInfoRequest> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EnterInfoRequest enterInfoRequest) {
        ImageView imageURLView = (ImageView) baseViewHolder.getConvertView().findViewById(R.id.item_car_info_img);
        // img1 is shown while the picture loads and also when it fails. SOURCE caches the
        // downloaded original on disk, and dontTransform skips Glide's default scaling of the
        // image.
        Glide.with(mContext)
                .load(enterInfoRequest.getPicPlateNum())
                .placeholder(R.mipmap.img1)
                .error(R.mipmap.img1)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .priority(Priority.NORMAL)
                .into(imageURLView);
        baseViewHolder.setOnClickListener(R.id.item_car_info_img, new OnItemChildClickListener());//点击照片查看大图
        // When the plate number is null or empty, the card number is shown in the same view
        // instead.
        baseViewHolder.setText(R.id.item_plate_number,
                TextUtils.isEmpty(enterInfoRequest.getPlateNum()) ? enterInfoRequest.getCardNo() : enterInfoRequest.getPlateNum());//车牌 & 二维码
        baseViewHolder.setText(R.id.item_entrance_record_billing_type,
                CarTypeManager.getInstance(mContext).findName(enterInfoRequest.getCarTypeId()));//车辆类型
        baseViewHolder.setText(R.id.item_entrance_record_time,
                Commons.timeFormat(enterInfoRequest.getInTime()));//时间
        baseViewHolder.setOnClickListener(R.id.entrance_record_linear, new OnItemChildClickListener());//点击查看详情
        baseViewHolder.setIsRecyclable(true);
    }
}
