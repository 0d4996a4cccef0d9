/*
 * Renders one parking space per row with its number and a status line, and forwards taps on the
 * row's button to the screen's item-child click listener. getText turns the space's isPark code
 * into that status line. It is static and needs no adapter instance.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport.find;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.CarportBean;

import java.util.List;

/**
 * 描述  车位查询的适配器
 * <p>
 */


public class FindCarportAdapter extends BaseQuickAdapter<CarportBean> {

    public FindCarportAdapter(int layoutResId, List<CarportBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CarportBean item) {
        baseViewHolder.setText(R.id.item_find_carport_no, item.getParkNo());
        baseViewHolder.setText(R.id.item_find_carport_text, getText(item));

        baseViewHolder.setOnClickListener(R.id.item_find_carport_but, new OnItemChildClickListener());
    }

    public static String getText(CarportBean item) {
        if (item == null) return "";
        String str = "";
        // Codes 1, 2 and 4 add the plate in parentheses; for example, code 4 with plate P gives
        // 已停车(P). Code 3 has no plate. Code 5 and any unknown code read 未停车.
        switch (item.getIsPark()) {
            case 1:
                str += "重复来车(" + item.getPlateNum() + ")";
                break;
            case 2:
                str += "离场未处理(" + item.getPlateNum() + ")";
                break;
            case 3:
                str += "有车未登记";
                break;
            case 4:
                str += "已停车(" + item.getPlateNum() + ")";
                break;
            case 5:
                str += "未停车";
                break;
            default:
                str += "未停车";
                break;
        }
        return str;
    }


}
