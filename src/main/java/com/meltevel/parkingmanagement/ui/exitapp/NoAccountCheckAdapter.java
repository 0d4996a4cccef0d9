package com.meltevel.parkingmanagement.ui.exitapp;

import android.text.Editable;
import android.text.TextWatcher;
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

/**
 * Rows of ExitInfoRequest records, each with a notes field and a check button that goes to the
 * presenter.
 */
public class NoAccountCheckAdapter extends BaseQuickAdapter<ExitInfoRequest> {

    public static String TAG = NoAccountCheckAdapter.class.getName();

    private AccountCheckPresenter presenter;
    /**
     * One field for the whole adapter. It holds the last notes typed in any row and stays null
     * until a notes field is first edited.
     */
    private String text;

    public NoAccountCheckAdapter(int layoutResId, List<ExitInfoRequest> data, AccountCheckPresenter presenter) {
        super(layoutResId, data);
        this.presenter = presenter;

    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ExitInfoRequest info) {
        baseViewHolder.setText(R.id.item_plate_number, info.getPlateNum());
        baseViewHolder.setText(R.id.item_billing_type, CardTypeManager.getInstance(mContext).findTname(info.getCardTypeId()));
        baseViewHolder.setText(R.id.item_vehicle_type, CarTypeManager.getInstance(mContext).findName(info.getCarTypeId()));
        baseViewHolder.setText(R.id.item_enter_time, Commons.timeFormat(info.getInTime()));
        baseViewHolder.setText(R.id.item_out_time, Commons.timeFormat(info.getOutTime()));
        baseViewHolder.setText(R.id.dialog_exit_money, info.getMoney() + "元");
        baseViewHolder.setText(R.id.item_money, info.getChargeMoney() + "元");
        baseViewHolder.setText(R.id.dialog_exit_sale_money, info.getSaleMoney() + "元");
        // Clearing the notes here also fires watchers already attached to a reused view, which
        // sets text to an empty string.
        baseViewHolder.setText(R.id.item_charge_notes, "");
        TextView textView = (TextView) baseViewHolder.convertView.findViewById(R.id.item_charge_notes);
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                text = s.toString();
            }
        });

        baseViewHolder.setOnClickListener(R.id.check_but, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the shared text, not a value read from this row's own notes field.
                presenter.findParkCardChargeAccount(info.getId(), text, baseViewHolder.getItemId());

            }
        });

    }
}
