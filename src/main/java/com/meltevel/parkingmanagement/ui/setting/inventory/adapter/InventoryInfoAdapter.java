/*
 * Binds each InventoryInfo record to one list row. The record's image is loaded asynchronously
 * with Glide, and its plate number and formatted time are written into the row's text views.
 * Clicks on the row container are passed to BaseQuickAdapter's OnItemChildClickListener instead of
 * being handled here.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.InventoryInfo;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.List;

public class InventoryInfoAdapter extends BaseQuickAdapter<InventoryInfo>{
    public static String TAG= InventoryInfoAdapter.class.getName();
    private Context context;

    public InventoryInfoAdapter(int layoutResId, List<InventoryInfo> datas, Context context){
        super(layoutResId,datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InventoryInfo inventoryInfo){
        // The image view is looked up on the row's convert view. img1 is shown both while the
        // image loads and when the load fails. The source image is cached on disk without
        // transformation.
        ImageView imageView=baseViewHolder.getConvertView().findViewById(R.id.item_inventory_img);
        Glide.with(context)
                .load(inventoryInfo.getImg())
                .placeholder(R.mipmap.img1)
                .error(R.mipmap.img1)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .priority(Priority.NORMAL)
                .into(imageView);

        baseViewHolder.setText(R.id.item_inventory_plate,inventoryInfo.getPlateNum());
        baseViewHolder.setText(R.id.item_inventory_time, Commons.timeFormat(inventoryInfo.getTime()));
        baseViewHolder.setOnClickListener(R.id.item_inventory_linear,new OnItemChildClickListener());

    }

}
