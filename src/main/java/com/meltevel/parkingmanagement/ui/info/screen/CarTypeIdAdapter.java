/*
 * Renders each car type as a selectable text chip. Checked items get blue text on bg_rg_off and
 * unchecked items get tran_black text on bg_rg_on. The checked flag lives on the CarType item, and
 * chip clicks go to the adapter's item-child listener.
 */
package com.meltevel.parkingmanagement.ui.info.screen;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.CarType;

import java.util.List;

public class CarTypeIdAdapter extends BaseQuickAdapter<CarType> {

    public CarTypeIdAdapter(int layoutResId, List<CarType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarType item) {
        helper.setText(R.id.item_name_tv, "" + item.getTname());

        // Both branches set the color and the background. A recycled holder would otherwise keep
        // the styling of the row it showed before.
        if (item.isChecked()) {
            helper.setTextColor(R.id.item_name_tv, helper.getConvertView().getResources().getColor(R.color.blue));
            helper.setBackgroundRes(R.id.item_name_tv, R.drawable.bg_rg_off);
        } else {
            helper.setTextColor(R.id.item_name_tv, helper.getConvertView().getResources().getColor(R.color.tran_black));
            helper.setBackgroundRes(R.id.item_name_tv, R.drawable.bg_rg_on);
        }
        helper.setOnClickListener(R.id.item_name_tv, new BaseQuickAdapter.OnItemChildClickListener());
    }
}
