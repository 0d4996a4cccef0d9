/*
 * Turns each EnterInfoRequest into one row of the item_entrance_record layout, showing the plate
 * picture, plate number, card type name, entry time and an upload button. The list it shows
 * belongs to the fragment that creates the adapter. Clicks on the row body and on the upload
 * button go back to that fragment as item-child clicks, together with the row position.
 */
package com.meltevel.parkingmanagement.ui.info.sync;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.ui.info.entrance.EntranceRecordAdapter;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.List;

public class EnterInfoAdapter extends BaseQuickAdapter<EnterInfoRequest> {
    public static String TAG = EntranceRecordAdapter.class.getName();
    private Context mContext;

    public EnterInfoAdapter(int layoutResId, List<EnterInfoRequest> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EnterInfoRequest info) {
        ImageView img = (ImageView) baseViewHolder.getConvertView().findViewById(R.id.item_car_info_img);
        // Glide shows img1 both while the picture loads and when it fails to load. dontTransform
        // leaves the image as decoded, and SOURCE keeps the original data in the disk cache.
        Glide.with(mContext)
                .load(info.getPicPlateNum())
                .placeholder(R.mipmap.img1)
                .error(R.mipmap.img1)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .priority(Priority.NORMAL)
                .into(img);

        baseViewHolder.setText(R.id.item_plate_number,info.getPlateNum());
        // The card type id is turned into its display name through CardTypeManager each time a row
        // is bound.
        baseViewHolder.setText(R.id.item_entrance_record_billing_type, CardTypeManager.getInstance(mContext).findTname(info.getCardTypeId()));
        baseViewHolder.setText(R.id.item_entrance_record_time, Commons.timeFormat(info.getInTime()));
        // The upload button is set visible on every bind, so a recycled row always shows it.
        baseViewHolder.setVisible(R.id.item_upload,true);
        // Registering both ids sends either click to the fragment's onItemChildClick with this
        // row's position.
        baseViewHolder.setOnClickListener(R.id.entrance_record_linear,new OnItemChildClickListener());
        baseViewHolder.setOnClickListener(R.id.item_upload,new OnItemChildClickListener());
        baseViewHolder.setIsRecyclable(true);
    }
}
