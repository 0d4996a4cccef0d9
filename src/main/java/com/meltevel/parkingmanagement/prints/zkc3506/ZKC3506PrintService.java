/*
 * Relies on the ZKC printer service that its base classes bind and keep in mIZkcService, and adds
 * receipt printing on top of the base class's event handling. For each ZKC3506_PRINT_* event it
 * formats the text and checks the printer through that service. It then sends the text as GBK and,
 * when a url is given, hands the url to PrinterHelper to print as a QR code. A print that cannot
 * start ends in the HINT14 hint, and a remote failure ends in a log entry.
 */
package com.meltevel.parkingmanagement.prints.zkc3506;

import android.os.RemoteException;
import android.text.TextUtils;

import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.prints.AIO.AIOPrintsService;
import com.meltevel.parkingmanagement.prints.AIO.PrinterHelper;
import com.meltevel.parkingmanagement.prints.AIO.PrintsStr;
import com.meltevel.parkingmanagement.prints.pos.POSPrintService;
import com.meltevel.parkingmanagement.ui.setting.printer.PrinterFormatType;
import com.meltevel.parkingmanagement.utils.Logger;

/**
 * Prints on the 3506's built-in ZKC printer, bound as in AIOPrintsService: entry, exit and shift
 * receipts for the ZKC3506_PRINT_* events, in PrinterFormatType's 3650 layout, with the QR code
 * of the event's url under entry and exit receipts.
 */
public class ZKC3506PrintService extends AIOPrintsService {
    private static final String TAG = "ZKC3506PrintService";

    @Override
    public void onEventMainThread(BleEvent bleEvent) {
        // The base class handles every event first, before this class picks the receipt type.
        super.onEventMainThread(bleEvent);
        if (BleEventType.ZKC3506_PRINT_IN.equals(bleEvent.getBleEventType())) {
            print(PrinterFormatType.printerInDataImg3650(this, bleEvent.getUser(), (EnterInfoRequest) bleEvent.getObject()), bleEvent.getUrl());
        } else if (BleEventType.ZKC3506_PRINT_OUT.equals(bleEvent.getBleEventType())) {
            print(PrinterFormatType.printerExitData3650(this, bleEvent.getUser(), (ExitInfoRequest) bleEvent.getObject()), bleEvent.getUrl());
        } else if (BleEventType.ZKC3506_PRINT_WORK.equals(bleEvent.getBleEventType())) {
            // The null url means the shift receipt never gets a QR code.
            print(PrinterFormatType.printerWorkData(this, bleEvent.getUser(), null), null);
        }
    }

    /**
     * Nothing is printed until the printer service is bound and reports the printer available.
     */
    private void print(String content, String url) {
        try {
            // checkPrinterAvailable is itself a remote call, so it sits inside the try. A
            // RemoteException here or from printGBKText skips the rest of the receipt.
            if (mIZkcService == null || !mIZkcService.checkPrinterAvailable()) {
                POSPrintService.setPrintsHint(PrintsStr.HINT14);
                return;
            }
            mIZkcService.printGBKText(content);
            if (!TextUtils.isEmpty(url)) {
                // The QR result only reaches the log; a failed code does not change the hint.
                PrinterHelper.getInstance(this).printBitmapAlgin(mIZkcService, url, PrintsStr.QR_CODE_SIZE, PrintsStr.QR_CODE_SIZE, new PrinterHelper.PrintsImgListener() {
                    @Override
                    public void onResult(boolean result) {
                        Logger.e(TAG, "打印二维码---是否成功---" + result);
                    }
                });
            }
        } catch (RemoteException e) {
            Logger.e(TAG, "ZKC3506打印异常--" + e.toString());
        }
    }
}
