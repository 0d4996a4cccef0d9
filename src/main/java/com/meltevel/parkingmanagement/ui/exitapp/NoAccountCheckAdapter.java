/*
 * Binds each exit record to a list row: card and car type ids become names through their managers,
 * and times and amounts are formatted for display. Each row's check button sends the record's id,
 * the row's notes and its item id to the presenter the fragment passes in. On success the fragment
 * reloads page 1.
 */
package com.meltevel.parkingmanagement.ui.exitapp;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.List;

public class NoAccountCheckAdapter extends BaseQuickAdapter<ExitInfoRequest> {

    public static String TAG = NoAccountCheckAdapter.class.getName();

    /**
     * Supplied by the fragment, so check requests go through the same presenter that loads the
     * list.
     */
    private AccountCheckPresenter presenter;

    public NoAccountCheckAdapter(int layoutResId, List<ExitInfoRequest> data, AccountCheckPresenter presenter) {
        super(layoutResId, data);
        this.presenter = presenter;

    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ExitInfoRequest info) {
        baseViewHolder.setText(R.id.item_plate_number, info.getPlateNum());
        // Ids are turned into display names by lookups through the type managers, repeated for
        // every bound row.
        baseViewHolder.setText(R.id.item_billing_type, CardTypeManager.getInstance(mContext).findTname(info.getCardTypeId()));
        baseViewHolder.setText(R.id.item_vehicle_type, CarTypeManager.getInstance(mContext).findName(info.getCarTypeId()));
        baseViewHolder.setText(R.id.item_enter_time, Commons.timeFormat(info.getInTime()));
        baseViewHolder.setText(R.id.item_out_time, Commons.timeFormat(info.getOutTime()));
        // Amounts are appended to the 元 suffix exactly as the getters return them, with no
        // rounding or fixed decimals.
        baseViewHolder.setText(R.id.dialog_exit_money, info.getMoney() + "元");
        baseViewHolder.setText(R.id.item_money, info.getChargeMoney() + "元");
        baseViewHolder.setText(R.id.dialog_exit_sale_money, info.getSaleMoney() + "元");
        // Cleared on every bind, so a recycled row never shows notes typed for a different record.
        baseViewHolder.setText(R.id.item_charge_notes, "");
        // Captured here so the click listener reads the field's text when the button is tapped,
        // not when the row is bound.
        final TextView textView = (TextView) baseViewHolder.convertView.findViewById(R.id.item_charge_notes);

        baseViewHolder.setOnClickListener(R.id.check_but, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the notes typed in this row's own field.
                presenter.findParkCardChargeAccount(info.getId(), textView.getText().toString(), baseViewHolder.getItemId());

            }
        });

    }
}
