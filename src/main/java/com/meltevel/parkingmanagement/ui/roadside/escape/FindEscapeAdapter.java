/*
 * Renders one arrears bill per row for FindEscapeActivity. The pay state picks the status label
 * and the red or blue colouring. The vehicle shown is the plate, or the card number if there is no
 * plate, and a tick icon reflects the row's selection flag. Selection mode is fixed per adapter by
 * the constructor flag. The row's button is registered as a child-click source, so taps reach the
 * activity's onItemChildClick with the row position.
 */
package com.meltevel.parkingmanagement.ui.roadside.escape;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.EscapeInfo;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.List;

/**
 * desc:  欠费账单adapter
 */

public class FindEscapeAdapter extends BaseQuickAdapter<EscapeInfo> {

    private boolean isElect;

    public FindEscapeAdapter(int layoutResId, List<EscapeInfo> data, boolean isElect) {
        super(layoutResId, data);
        this.isElect = isElect;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EscapeInfo bean) {
        if (bean.getIsPay() == 0) {
            baseViewHolder.setVisible(R.id.item_escape_elect, true);
        } else {
            baseViewHolder.setVisible(R.id.item_escape_elect, false);
        }

        // This call sets the icon's final visibility, so it follows isElect alone, whatever the
        // pay-state branch just above set.
        baseViewHolder.setVisible(R.id.item_escape_elect, isElect);

        // The icon comes from the row's own selection flag, which the activity toggles before
        // redrawing.
        if ((bean.isElect())) {
            baseViewHolder.setImageResource(R.id.item_escape_elect, R.mipmap.chk_nor);
        } else {
            baseViewHolder.setImageResource(R.id.item_escape_elect, R.mipmap.chk_pre);
        }

        baseViewHolder.setText(R.id.item_escape_no, bean.getParkNo());
        // An empty or null plate falls back to the card number.
        baseViewHolder.setText(R.id.item_escape_plate, TextUtils.isEmpty(bean.getPlateNum()) ? bean.getCardNo() : bean.getPlateNum());

        if (bean.getIsPay() == 0) {
            baseViewHolder.setText(R.id.item_escape_type, "未处理");
            baseViewHolder.setBackgroundColor(R.id.item_escape_type, baseViewHolder.getConvertView().getResources().getColor(R.color.red));
            baseViewHolder.setTextColor(R.id.item_escape_money, baseViewHolder.getConvertView().getResources().getColor(R.color.red));

        } else {
            baseViewHolder.setText(R.id.item_escape_type, "已处理");
            baseViewHolder.setBackgroundColor(R.id.item_escape_type, baseViewHolder.getConvertView().getResources().getColor(R.color.blue));
            baseViewHolder.setTextColor(R.id.item_escape_money, baseViewHolder.getConvertView().getResources().getColor(R.color.blue));
        }
        // The amount is concatenated as a Java double, so 15.0 shows as "15.0 元", unlike the
        // two-decimal total in the activity.
        baseViewHolder.setText(R.id.item_escape_money, bean.getMoney() + " 元");

        baseViewHolder.setText(R.id.item_escape_unitName, "停车场：" + bean.getUnitName());
        baseViewHolder.setText(R.id.item_escape_inTime, "入场时间：" + Commons.timeFormat(bean.getInTime()));
        baseViewHolder.setText(R.id.item_escape_outTime, "出场时间：" + Commons.timeFormat(bean.getOutTime()));


        // Taps on item_escape_but go through the adapter's child-click dispatch to the listener
        // the activity registered.
        baseViewHolder.setOnClickListener(R.id.item_escape_but, new OnItemChildClickListener());

    }


}
