/*
 * Renders the tab entries built by getRoadsideType. Each entry gets its label, blue text when
 * checked and grey otherwise, and taps are routed to the adapter's item-child click listener.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.ListStr;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<ListStr> {

    public TypeAdapter(int layoutResId, List<ListStr> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ListStr listStr) {
        // Colour follows only the entry's checked flag, so moving the highlight requires updating
        // the flags and re-binding the rows.
        if (listStr.isChecked()) {
            baseViewHolder.setTextColor(R.id.item_roadside_type_text, baseViewHolder.getConvertView().getResources().getColor(R.color.blue));
        } else {
            baseViewHolder.setTextColor(R.id.item_roadside_type_text, baseViewHolder.getConvertView().getResources().getColor(R.color.text_grey2));
        }
        baseViewHolder.setText(R.id.item_roadside_type_text, listStr.getStr());
        baseViewHolder.setOnClickListener(R.id.item_roadside_type_text, new OnItemChildClickListener());
    }
}
