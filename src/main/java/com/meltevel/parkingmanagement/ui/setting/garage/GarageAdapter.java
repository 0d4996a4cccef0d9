/*
 * Adapter for the garage list that fills each row of item_garage_name with the garage's pgName.
 * Row creation, the load animation and the load-more footer come from BaseQuickAdapter, which
 * reads from the list passed in.
 */
package com.meltevel.parkingmanagement.ui.setting.garage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.Garage;

import java.util.List;

public class GarageAdapter extends BaseQuickAdapter<Garage> {
    public static String TAG = GarageAdapter.class.getName();

    public GarageAdapter(int layoutResId, List<Garage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Garage data) {
        baseViewHolder.setText(R.id.item_garage_name_text,data.getPgName());
    }

}
