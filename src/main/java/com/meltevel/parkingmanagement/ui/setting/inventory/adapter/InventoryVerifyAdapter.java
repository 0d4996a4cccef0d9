/*
 * Renders the CarInfo results of a plate search as selectable list rows. Each row shows the plate
 * picture through Glide, the plate number, a card-type name looked up locally from the car type
 * id, and the formatted entry time. A checkbox image follows the car's iseditPlate flag, which the
 * verify presenter sets on the first result. Row clicks go through BaseQuickAdapter's child-click
 * mechanism.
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
import com.meltevel.parkingmanagement.db.bean.CarInfo;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.List;

public class InventoryVerifyAdapter extends BaseQuickAdapter<CarInfo> {
    public static String TAG= InventoryInfoAdapter.class.getName();
    private Context context;

    public InventoryVerifyAdapter(int layoutResId, List<CarInfo> datas, Context context){
        super(layoutResId,datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CarInfo carInfo){
        ImageView imageView=baseViewHolder.getConvertView().findViewById(R.id.item_car_info_img);
        Glide.with(context)
                .load(carInfo.getPicPlateNum())
                .placeholder(R.mipmap.img1)
                .error(R.mipmap.img1)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .priority(Priority.NORMAL)
                .into(imageView);
        baseViewHolder.setText(R.id.item_plate_number,carInfo.getPlateNum());
        // The card-type name is resolved through CardTypeManager on every bind, so it reflects the
        // local table at the moment the row is drawn.
        baseViewHolder.setText(R.id.item_entrance_record_billing_type,CardTypeManager.getInstance(context).findTname(carInfo.getCarTypeId()));
        baseViewHolder.setText(R.id.item_entrance_record_time, Commons.timeFormat(carInfo.getInTime()));//入场时间
        baseViewHolder.setVisible(R.id.item_choice,true);
        // A true flag gives chk_nor and a false flag gives chk_pre. Both branches set a
        // background, so a recycled row never keeps the previous car's checkbox image.
        if(carInfo.getIseditPlate()){
            baseViewHolder.setBackgroundRes(R.id.item_choice,R.mipmap.chk_nor);
        }else {
            baseViewHolder.setBackgroundRes(R.id.item_choice,R.mipmap.chk_pre);
        }
        baseViewHolder.setOnClickListener(R.id.entrance_record_linear,new OnItemChildClickListener());
    }

}
