/*
 * Fills one row of the charge record list from an ExitInfoRequest, turning type ids into names and
 * times into text.
 */
package com.meltevel.parkingmanagement.ui.exitapp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.List;

public class AccountCheckAdapter extends BaseQuickAdapter<ExitInfoRequest> {

    public static String TAG = AccountCheckAdapter.class.getName();


    public AccountCheckAdapter(int layoutResId, List<ExitInfoRequest> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ExitInfoRequest infoRequest) {
        baseViewHolder.setText(R.id.item_plate_number, infoRequest.getPlateNum());
        // Card type and car type ids are resolved to display names through their managers, with
        // one lookup each per bound row.
        baseViewHolder.setText(R.id.item_billing_type, CardTypeManager.getInstance(mContext).findTname(infoRequest.getCardTypeId()));
        baseViewHolder.setText(R.id.item_vehicle_type, CarTypeManager.getInstance(mContext).findName(infoRequest.getCarTypeId()));
        baseViewHolder.setText(R.id.item_enter_time, Commons.timeFormat(infoRequest.getInTime()));
        baseViewHolder.setText(R.id.item_out_time, Commons.timeFormat(infoRequest.getOutTime()));
        // The three amounts are shown as their string form followed by 元, with no formatting or
        // rounding done here.
        baseViewHolder.setText(R.id.dialog_exit_money, infoRequest.getMoney() + "元");
        baseViewHolder.setText(R.id.item_money, infoRequest.getChargeMoney() + "元");
        baseViewHolder.setText(R.id.dialog_exit_sale_money, infoRequest.getSaleMoney() + "元");
        baseViewHolder.setText(R.id.item_charge_notes, infoRequest.getRemarks());
        // check_but is hidden for every row, so this list shows no per-row check button.
        baseViewHolder.setVisible(R.id.check_but, false);


    }
}
