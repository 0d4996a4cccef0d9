/*
 * Runs the printer settings screen. View requests become BleEvent messages on the EventBus.
 * Scanned Bluetooth devices are checked against the printers already listed. The chosen printer is
 * stored through PrinterManager. Results go back through PrinterContact.View callbacks, some of
 * them on a Handler after a delay. Saving clears the store, posts a bond request for the chosen
 * MAC, marks only that entry as selected, and stores just that entry.
 */
package com.meltevel.parkingmanagement.ui.setting.printer;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.db.bean.Printer;
import com.meltevel.parkingmanagement.db.manager.PrinterManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PrinterPresenter implements PrinterContact.Presenter {
    private static final String TAG = "PrinterPresenter";
    private Context context;
    private PrinterContact.View mView;

    public PrinterPresenter(Context context, PrinterContact.View View) {
        this.context = context;
        mView = View;
    }

    @Override
    public void scanPrinterBle(int type) {
        // Type 1 restarts a scan: it stops any running scan and starts a new one 1000 ms later.
        // Any other type starts scanning at once. The Handler binds to the calling thread's
        // Looper, so this must be called on such a thread.
        if (type == 1) {
            EventBus.getDefault().post(new BleEvent(BleEventType.P_STOP_SCAN));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new BleEvent(BleEventType.P_SCAN));
                }
            }, 1000);
        } else {
            EventBus.getDefault().post(new BleEvent(BleEventType.P_SCAN));
        }
    }

    @Override
    public void isPrinterBle(BluetoothDevice device, List<Printer> data) {
        Printer printer = new Printer();
        boolean isAddBle = true;
        // The MAC address is the key for the duplicate check below, so a device without one is
        // dropped before anything reaches the view.
        if (device == null || device.getAddress() == null || device.getAddress().isEmpty()) return;
        if (data.size() == 0) {
            printer.setBleName(device.getName());
            printer.setMAC(device.getAddress());
            mView.scanPrinterBleSuccess(printer);
        } else {
            // Every entry is checked, and any MAC match suppresses the report. For example, with
            // entries A and B, device B is not reported, while device C becomes a new Printer.
            for (Printer p : data) {
                if (device.getAddress().equals(p.getMAC())) {
                    isAddBle = false;
                }
            }
            if (isAddBle) {
                printer.setBleName(device.getName());
                printer.setMAC(device.getAddress());
                mView.scanPrinterBleSuccess(printer);
            }
        }
    }

    @Override
    public void savePrinter(List<Printer> data, int position) {
        // The store is cleared first so that only the chosen printer remains after the insert. The
        // position must be a valid index, or data.get throws IndexOutOfBoundsException.
        PrinterManager.getInstance(context).deleteAll();
        EventBus.getDefault().post(new BleEvent(BleEventType.P_BOND, data.get(position).getMAC()));
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(i).setIsSelectedBool(true);
            } else {
                data.get(i).setIsSelectedBool(false);
            }
        }
        PrinterManager.getInstance(context).insertPrinter(data.get(position));
        mView.savePrinterSuccess(data);
    }

    @Override
    public void delete() {
        PrinterManager.getInstance(context).deleteAll();
        EventBus.getDefault().post(new BleEvent(BleEventType.P_TIMER_CLOSE));
        // The list is re-queried 800 ms after the timer-close event rather than at once. The view
        // receives whatever the store holds at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.deleteSuccess(PrinterManager.getInstance(context).queryPrinterList());
            }
        }, 800);
    }

    @Override
    public void destroy() {
        // Stops any scan still running when the screen goes away.
        EventBus.getDefault().post(new BleEvent(BleEventType.P_STOP_SCAN));
    }
}
