/*
 * Prints parking tickets through SunmiPrintHelper, driven by BleEvent messages with SUNMI_ event
 * types. onCreate registers on EventBus and starts the helper's printer service. Each event
 * formats a ticket with PrinterFormatType and prints it with alignment 0 at textSize. Entry and
 * exit tickets with a URL then get a QR code at alignment 1. onDestroy unregisters before
 * releasing the helper.
 */
package com.meltevel.parkingmanagement.prints.sunmi;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.prints.AIO.PrintsStr;
import com.meltevel.parkingmanagement.ui.setting.printer.PrinterFormatType;
import com.meltevel.parkingmanagement.utils.Logger;

import de.greenrobot.event.EventBus;

public class SunmiPrintService extends Service {
    public static String printsHints = "打印机正在连接中...";
    private static final String TAG = "SunmiPrintService";
    private Context context;
    /**
     * Font size passed to every printText call made by printContent.
     */
    int textSize = 24;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "---启动服务--SunmiPrintService--");
        EventBus.getDefault().register(this);
        context = this;
        PrintsStr.HINt = "打印机正在重启...";
        SunmiPrintHelper.getInstance().initSunmiPrinterService(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Alignment is reset to 0 on every call because printQRCode leaves it at 1; text is printed
     * without bold or underline and then paper is fed.
     */
    public void printContent(String content) {
        SunmiPrintHelper.getInstance().setAlign(0);
        boolean isBold = false;
        boolean isUnderLine = false;
        SunmiPrintHelper.getInstance().printText(content, textSize, isBold, isUnderLine);
        SunmiPrintHelper.getInstance().feedPaper();

    }

    /**
     * Events of any other type, including PRINT_HINT, fall through all branches and are ignored
     * here.
     */
    public void onEventMainThread(BleEvent bleEvent) {

        if (BleEventType.SUNMI_PRINT_IN.equals(bleEvent.getBleEventType())) {
            Logger.e(TAG, "bleEvent==" + bleEvent.toString());
            printIn(bleEvent);
        } else if (BleEventType.SUNMI_PRINT_OUT.equals(bleEvent.getBleEventType())) {
            Logger.e(TAG, "bleEvent==" + bleEvent.toString());
            printExit(bleEvent);
        } else if (BleEventType.SUNMI_PRINT_WORK.equals(bleEvent.getBleEventType())) {
            Logger.e(TAG, "bleEvent下班==" + bleEvent.toString());
            printUserAfterWork(bleEvent);
        }
    }

    private void printIn(BleEvent bleEvent) {
        // The catch covers formatting and the cast of getObject as well, so a wrong payload type
        // is logged instead of thrown.
        try {
            String content = PrinterFormatType.printerInDataImgAlps(context, bleEvent.getUser(),
                    (EnterInfoRequest) bleEvent.getObject());
            Logger.e(TAG, "Alps机打印中入场....");
            printContent(content);
            // The QR code follows the text, and only when the URL is neither null nor empty.
            if (!TextUtils.isEmpty(bleEvent.getUrl())) {
                printQRCode(bleEvent.getUrl());
            }
        } catch (Exception e) {
            Logger.e(TAG, "Alps机打印异常--" + e.toString());
            e.printStackTrace();
        }
    }

    private void printExit(BleEvent bleEvent) {
        try {
            String content = PrinterFormatType.printerExitDataApls(context, bleEvent.getUser(),
                    (ExitInfoRequest) bleEvent.getObject());
            printContent(content);
            if (!TextUtils.isEmpty(bleEvent.getUrl())) {
                printQRCode(bleEvent.getUrl());
            }
        } catch (Exception e) {
            Logger.e(TAG, "Alps机打印异常--" + e.toString());
            e.printStackTrace();
        }
    }

    private void printUserAfterWork(BleEvent bleEvent) {
        try {
            String content = PrinterFormatType.printerWorkDataAlps(context, bleEvent.getUser(),
                    null);
            printContent(content);
        } catch (Exception e) {
            Logger.e(TAG, "Alps机打印异常--" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 打印二维码
     */
    public void printQRCode(String qrCode) {
        // TextUtils.isEmpty treats null and "" alike, so callers may pass either without a check.
        if (TextUtils.isEmpty(qrCode)) return;
        SunmiPrintHelper.getInstance().setAlign(1);
        SunmiPrintHelper.getInstance().printQr(qrCode, 5, 3);
        SunmiPrintHelper.getInstance().feedPaper();

    }

    @Override
    public void onDestroy() {
        // Unregistered before the helper is released, so no event can start a print after
        // deInitSunmiPrinterService.
        EventBus.getDefault().unregister(this);
        SunmiPrintHelper.getInstance().deInitSunmiPrinterService(this);
        super.onDestroy();
    }
}
