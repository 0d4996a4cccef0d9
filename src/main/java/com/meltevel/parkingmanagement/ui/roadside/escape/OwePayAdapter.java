/*
 * Binds each EscapeInfo to one item_owe_pay row showing its space number, amount, location, and
 * entry and exit times, with the times passed through Commons.timeFormat.
 */
package com.meltevel.parkingmanagement.ui.roadside.escape;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.EscapeInfo;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.List;

public class OwePayAdapter extends BaseQuickAdapter<EscapeInfo> {
    public OwePayAdapter(int layoutResId, List<EscapeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EscapeInfo item) {
        helper.setText(R.id.item_owe_no,"车位号："+item.getParkNo());
        // The amount is plain string concatenation, not the activity's two-decimal format, so 12.5
        // shows as "12.5" here but "12.50" in the header total.
        helper.setText(R.id.item_owe_money,"补缴金额："+item.getMoney()+" 元");
        helper.setText(R.id.item_owe_unitName,"所停位置："+item.getUnitName());
        helper.setText(R.id.item_owe_inTime,"停车时间："+ Commons.timeFormat(item.getInTime()));
        helper.setText(R.id.item_owe_outTime,"离开时间："+ Commons.timeFormat(item.getOutTime()));
    }
}
