/*
 * Fills each row of the berth list from a CarportBean. It sets an online or offline icon, the
 * plate and berth number, and a button colour and slot image chosen by the park state. Taps on the
 * button go to the adapter's item-child click listener. A long press opens AlterPlateActivity for
 * that berth, and the hosting Activity receives the result.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.List;

/**
 * describe 车位
 */
public class CarportAdapter extends BaseQuickAdapter<CarportBean> {
    /**
     * Kept so the long-press handler can start an activity for a result; the constructor casts the
     * given Context, so passing a non-Activity context throws ClassCastException.
     */
    private Activity activity;

    public CarportAdapter(int layoutResId, List<CarportBean> data, Context context) {
        super(layoutResId, data);
        activity = (Activity) context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CarportBean carportBean) {
        // Only 0 shows the offline icon; every other value, including unexpected ones, shows
        // online.
        if (carportBean.getIsOnLine() == 0) {
            baseViewHolder.setImageResource(R.id.item_car_carport_img, R.mipmap.offline);
        } else {
            baseViewHolder.setImageResource(R.id.item_car_carport_img, R.mipmap.online);
        }
        baseViewHolder.setText(R.id.item_carport_plate, carportBean.getPlateNum());
        baseViewHolder.setText(R.id.item_carport_no, carportBean.getParkNo());
        // isPark picks the button colour and the slot image. Cases 3 and 5 overwrite the plate
        // text set above, so the plate must be set before this switch. Cases 0, 6 and unknown
        // values keep the layout's colour and image, set here first for a recycled row.
        baseViewHolder.setBackgroundColor(R.id.item_car_carport_but, baseViewHolder.getConvertView().getResources().getColor(R.color.green1));
        baseViewHolder.setImageResource(R.id.item_carport_img, R.mipmap.space_img6);
        switch (carportBean.getIsPark()) {
            case 0:
                break;
            case 1:
                baseViewHolder.setBackgroundColor(R.id.item_car_carport_but, baseViewHolder.getConvertView().getResources().getColor(R.color.red));
                baseViewHolder.setImageResource(R.id.item_carport_img, R.mipmap.space_img5);
                break;
            case 2:
                baseViewHolder.setBackgroundColor(R.id.item_car_carport_but, baseViewHolder.getConvertView().getResources().getColor(R.color.orange));
                baseViewHolder.setImageResource(R.id.item_carport_img, R.mipmap.space_img6);
                break;
            case 3:
                baseViewHolder.setBackgroundColor(R.id.item_car_carport_but, baseViewHolder.getConvertView().getResources().getColor(R.color.orange));
                baseViewHolder.setText(R.id.item_carport_plate, "未拍照");
                baseViewHolder.setImageResource(R.id.item_carport_img, R.mipmap.space_img5);
                break;
            case 4:
                baseViewHolder.setBackgroundColor(R.id.item_car_carport_but, baseViewHolder.getConvertView().getResources().getColor(R.color.green1));
                baseViewHolder.setImageResource(R.id.item_carport_img, R.mipmap.space_img5);
                break;
            case 5:
                baseViewHolder.setBackgroundColor(R.id.item_car_carport_but, baseViewHolder.getConvertView().getResources().getColor(R.color.grey));
                baseViewHolder.setText(R.id.item_carport_plate, "空闲");
                baseViewHolder.setImageResource(R.id.item_carport_img, R.mipmap.space_img6);
                break;
            case 6:
                break;
            default:
                break;
        }
        // Routing through BaseQuickAdapter's OnItemChildClickListener lets the host's item-child
        // click handler receive button taps with the row position.
        baseViewHolder.setOnClickListener(R.id.item_car_carport_but, new OnItemChildClickListener());
        baseViewHolder.setOnLongClickListener(R.id.item_car_carport_but, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The check uses the bean's plate, not the shown text, so a row relabelled by case
                // 3 or 5 still opens if the bean has a plate. True is returned either way, so the
                // press is consumed and no normal click follows.
                if (carportBean.getPlateNum() != null && !carportBean.getPlateNum().isEmpty()) {
                    Logger.e("车位号", "车位号:" + carportBean.getParkNo() + "   ---车牌:" + carportBean.getPlateNum());
                    Intent intent = new Intent(activity, AlterPlateActivity.class);
                    // The whole bean travels as an extra, so CarportBean must be a type
                    // Intent.putExtra accepts, such as Serializable or Parcelable.
                    intent.putExtra(AlterPlateActivity.ALTER_PLATE, carportBean);
                    // Request code 10001 is what the host Activity's onActivityResult must match
                    // to pick up the altered plate.
                    activity.startActivityForResult(intent, 10001);
                }
                return true;
            }
        });
    }

}
