/*
 * Prints parking receipts on the A380LTE through the static PrinterCtrl calls while the service is
 * running. onCreate registers the service with EventBus, stores itself in Utils.context, sets the
 * POSPrintService hint text and powers the printer on. onEventMainThread sends each A380LTE entry,
 * exit or shift event to a method that formats the text with PrinterFormatType and passes it to
 * PrinterCtrl.PrintText. onDestroy unregisters the service and powers the printer off.
 */
package com.meltevel.parkingmanagement.prints.A380LTE;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import anet.channel.util.Utils;

import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.prints.pos.POSPrintService;
import com.meltevel.parkingmanagement.ui.setting.printer.PrinterFormatType;
import com.meltevel.parkingmanagement.utils.Logger;
import com.syrelia.printer.PrinterCtrl;

import de.greenrobot.event.EventBus;

public class A380LTEService extends Service {
    private static final String TAG = "AlpsService";

    public A380LTEService(){
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "---启动服务--"+"POSPrintService"+"--");
        EventBus.getDefault().register(this);
        // Every print method formats its text with Utils.context, so events are only handled
        // correctly once onCreate has stored this service there.
        Utils.context=this;
        POSPrintService.printsHints="打印机正常工作中...";
        // The printer stays powered from here until onDestroy, and all PrintText and PrintQRCode
        // calls run inside that window.
        PrinterCtrl.powerOn();
    }

    private void printIn(BleEvent bleEvent) {
        try {
            String printStr = PrinterFormatType.printerInDataImgPOS(Utils.context,bleEvent.getUser(), (EnterInfoRequest) bleEvent.getObject());
            Logger.e(TAG, "A380机打印中入场....");
            PrinterCtrl.PrintText(printStr);
            // The QR code is added below the entry text only when the event has a non-null,
            // non-empty URL; otherwise only the text is printed.
            if (bleEvent.getUrl()!=null&&!bleEvent.getUrl().isEmpty()) {
                clickPrintQrCode(bleEvent.getUrl());
            }

        } catch (Exception e) {
            Logger.e(TAG, "pos机打印异常--" + e.toString());
            e.printStackTrace();
        }
    }
    public void clickPrintQrCode(String url ) {
        PrinterCtrl.PrintQRCode(url, 220, 220, 70);
        //换行处理
        PrinterCtrl.PrintText("\n");
    }

    private void printExit(BleEvent bleEvent) {
        try {
        String printStr = PrinterFormatType.printerExitDataPOS(Utils.context,bleEvent.getUser(),(ExitInfoRequest)(bleEvent.getObject()));
        PrinterCtrl.PrintText(printStr);

        } catch (Exception e) {
            Logger.e(TAG, "pos机打印异常--" + e.toString());
            e.printStackTrace();
        }
    }

    private void printUserAfterWork(BleEvent bleEvent) {
        try {
            CharSequence printStr = PrinterFormatType.printerWorkData(Utils.context,bleEvent.getUser(), null);
            PrinterCtrl.PrintText(printStr.toString());

        } catch (Exception e) {
            Logger.e(TAG, "pos机打印异常--" + e.toString());
            e.printStackTrace();
        }
    }
    /**
     * Null events, null types and types from other printers fall to no case or to default and are
     * ignored.
     */
    public void onEventMainThread(BleEvent bleEvent) {
        if (bleEvent != null && bleEvent.getBleEventType() != null) {
            switch (bleEvent.getBleEventType()) {
                case A380LTE_PRINT_IN:
                    printIn(bleEvent);
                    break;
                case A380LTE_PRINT_OUT:
                    printExit(bleEvent);
                    break;
                case A380LTE_PRINT_WORK:
                    printUserAfterWork(bleEvent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        PrinterCtrl.powerOff();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it can only be started.
        return null;
    }
}
