/*
 * Renders each ExitInfoRequest as one charge row of item_charge_out; the activity owns the list
 * and notifies this adapter after changing it. convert runs per bound row and resolves type ids to
 * names through local lookup managers on each bind.
 */
package com.meltevel.parkingmanagement.ui.info.charge;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.List;

public class ChargeInfoAdapter extends BaseQuickAdapter<ExitInfoRequest> {
    public static String TAG = ChargeInfoAdapter.class.getName();

    public ChargeInfoAdapter(int layoutResId, List<ExitInfoRequest> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExitInfoRequest info) {
        // Rows without a plate number (null or empty) show the card number instead.
        helper.setText(R.id.item_plate_number, TextUtils.isEmpty(info.getPlateNum()) ? info.getCardNo() : info.getPlateNum());

        //计费规格（月卡，时长）
        helper.setText(R.id.item_billing_type, CardTypeManager.getInstance(mContext).findTname(info.getCardTypeId()));
        // Card type and car type ids are turned into names through the local type managers each
        // time a row is bound.
        helper.setText(R.id.item_vehicle_type, CarTypeManager.getInstance(mContext).findName(info.getCarTypeId()));
        helper.setText(R.id.item_enter_time, Commons.timeFormat(info.getInTime()));
        helper.setText(R.id.item_out_time, Commons.timeFormat(info.getOutTime()));
        // The three amounts are shown as returned, each with a currency suffix.
        helper.setText(R.id.dialog_exit_money, info.getMoney() + "元");
        helper.setText(R.id.item_money, info.getChargeMoney() + "元");
        helper.setText(R.id.dialog_exit_sale_money, info.getPrepaidMoney() + "元");
        // The check button is hidden on every row of this list.
        helper.setVisible(R.id.check_but, false);
        helper.setText(R.id.item_charge_notes, info.getRemarks());
    }
}
