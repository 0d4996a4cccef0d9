/*
 * Pairs the printer screen's view and presenter. The presenter scans for Bluetooth printers,
 * handles each found BluetoothDevice with the current list, saves the chosen printer and deletes
 * the binding. The view gets a callback for each found printer, each save and each delete.
 */
package com.meltevel.parkingmanagement.ui.setting.printer;

import android.bluetooth.BluetoothDevice;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.Printer;

import java.util.List;

public class PrinterContact {
	interface View extends BaseView<Presenter> {
		void scanPrinterBleSuccess(Printer printer);
		void savePrinterSuccess(List<Printer> data);
		void deleteSuccess(List<Printer> bleDevices);
	}

	interface Presenter extends BasePresenter {
		/**
		 * The activity passes 0 for the scan when the screen opens and 1 for the search button.
		 */
		void scanPrinterBle(int type);

		void isPrinterBle(BluetoothDevice device, List<Printer> bleDeviceList);
		void savePrinter(List<Printer> data,int postion);
		void delete();
	}
}
