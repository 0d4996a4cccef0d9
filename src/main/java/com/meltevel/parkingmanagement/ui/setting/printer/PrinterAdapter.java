/*
 * Fills each row of the printer list with the Printer's Bluetooth name and MAC, plus a check image
 * chosen by getIsSelectedBool.
 */
package com.meltevel.parkingmanagement.ui.setting.printer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.Printer;

import java.util.List;

public class PrinterAdapter extends BaseQuickAdapter<Printer> {
	public static String TAG = PrinterAdapter.class.getName();

	public PrinterAdapter(int layoutResId, List<Printer> data) {
		super(layoutResId, data);
	}


	@Override
	protected void convert(BaseViewHolder helper, Printer item) {

		helper.setVisible(R.id.bluetooth_choice, true);
		helper.setText(R.id.item_bluetooth_name, item.getBleName());
		helper.setText(R.id.item_bluetooth_MAC, item.getMAC());
		// Makes the row a child-click target, so a tap reaches the activity's onItemChildClick
		// with the item_bluetooth id and the row position.
		helper.setOnClickListener(R.id.item_bluetooth, new OnItemChildClickListener());
		if (item.getIsSelectedBool()) {
			helper.setBackgroundRes(R.id.bluetooth_choice,R.mipmap.chk_nor);
		} else {
			helper.setBackgroundRes(R.id.bluetooth_choice,R.mipmap.chk_pre);
		}
	}
}
