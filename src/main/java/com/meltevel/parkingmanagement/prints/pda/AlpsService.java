/*
 * An Android service that prints parking receipts on an alps handheld. It receives BleEvent
 * messages from EventBus and does not support binding. On creation it picks one of two printer
 * SDKs from the stored "getsupportprint" preference, and every later helper branches on that
 * choice. Each job builds its text with PrinterFormatType, then calls printStart, printContent, an
 * optional QR code and printEnd. The SDK reports the result through a callback into
 * executeOnPrintStatus, which shows a toast and, on success, advances the shared receipt counter.
 */
package com.meltevel.parkingmanagement.prints.pda;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import anet.channel.util.Utils;

import com.example.print_sdk.PrintUtil;
import com.example.print_sdk.enums.ALIGN_MODE;
import com.example.print_sdk.enums.MODE_ENLARGE;
import com.example.print_sdk.interfaces.OnPrintEventListener;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.prints.AIO.PrintsStr;
import com.meltevel.parkingmanagement.prints.pos.POSPrintService;
import com.meltevel.parkingmanagement.ui.setting.printer.PrinterFormatType;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.SPFUtil;

import de.greenrobot.event.EventBus;

public class AlpsService extends Service {
    private static final String TAG = "AlpsService";
    /**
     * Static, so one counter is shared by every instance. It is passed to printStartNumber on each
     * legacy-SDK job and is incremented only by a success callback.
     */
    public static int number = 1000000001;
    /**
     * A value of 1 selects the lc_print_sdk printer. Any other value, including the default 0,
     * selects the print_sdk printer.
     */
    private int mSupportPrint;
    private PrintUtil mPrintUtil;
    private com.example.lc_print_sdk.PrintUtil mPrintUtil2;
    /**
     * Set to true only at the end of initPos. If initPos throws before then, the flag stays false
     * and every print request returns without printing. onDestroy sets it back to false.
     */
    private boolean enabled;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "---启动服务--AlpsService--");
        EventBus.getDefault().register(this);
        // Stores this service as the context that the PrinterFormatType calls below receive.
        Utils.context = this;
        POSPrintService.printsHints = PrintsStr.HINT4;
        // Setup errors are caught so that the service is still created. The print paths are then
        // disabled by the enabled flag.
        try {
            initPos();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean isSupportPrint2() {
        return mSupportPrint == 1;
    }



    public void initPos() {
        // The preference falls back to 0 when it is absent, which selects the print_sdk branch.
        mSupportPrint = (int) SPFUtil.getInstance().get("getsupportprint", 0);
        if (isSupportPrint2()) {
            mPrintUtil2 = com.example.lc_print_sdk.PrintUtil.getInstance(this);
            mPrintUtil2.printEnableMark(false);
            mPrintUtil2.setUnwindPaperLen(60);
            // Both SDK listeners send their status codes to the same handler, so results are
            // handled the same way whichever printer is used.
            mPrintUtil2.setPrintEventListener(new com.example.lc_print_sdk.PrintUtil.PrinterBinderListener() {
                @Override
                public void onPrintCallback(int flag) {
                    executeOnPrintStatus(flag);
                }

                @Override
                public void onVersion(String s) { }
            });
        } else {
            mPrintUtil = PrintUtil.getInstance();
            mPrintUtil.printEnableCertificate(true);
            mPrintUtil.printEnableMark(false);
            mPrintUtil.printAutoEnableMark(false);
            mPrintUtil.printLanguage(15);
            mPrintUtil.printEncode(3);
            mPrintUtil.setPrintDefLineSpacing();
            mPrintUtil.setPrintEventListener(new OnPrintEventListener() {
                @Override
                public void onPrintStatus(int i) {
                    executeOnPrintStatus(i);
                }

                @Override
                public void onVersion(String s) { }

                @Override
                public void onTemperature(String s) { }
            });
        }
        enabled = true;
    }

    /**
     * Codes 2 and 3 show the same toast. Any code outside 0 to 3 is ignored without a message.
     */
    private void executeOnPrintStatus(int i) {
        switch (i) {
            case 0:
                //打印成功
                number++;
                BaseApp.toast(getString(R.string.toast_print_success));
                break;
            case 1:
                //打印机缺纸
                BaseApp.toast(getString(R.string.toast_no_paper));
                break;
            case 2:
                //打印错误不能继续打印
                BaseApp.toast(getString(R.string.toast_print_error));
                break;
            case 3:
                //打印数据错误
                BaseApp.toast(getString(R.string.toast_print_error));
                break;
        }
    }
    private void printIn(final BleEvent bleEvent) {
        if (!enabled) return;
        try{
            // A payload that is not an EnterInfoRequest throws ClassCastException here. The catch
            // below logs it and nothing is printed.
            String void_content = PrinterFormatType.printerInDataImgAlps(Utils.context, bleEvent.getUser(), (EnterInfoRequest) bleEvent.getObject());
            Logger.e(TAG, "Alps机打印中入场....");
            printStart();
            printContent(void_content);
            // The QR code is printed only when the URL is non-empty. It goes after the text and
            // before the closing step.
            if (!TextUtils.isEmpty(bleEvent.getUrl())) {
                clickPrintQrCode(bleEvent.getUrl());
            }
            printEnd();
        } catch (Exception e) {
            Logger.e(TAG, "Alps机打印异常--" + e.toString());
            e.printStackTrace();
        }
    }
    private void printExit(final BleEvent bleEvent ) {
        if (!enabled) return;
        try{
            String void_content = PrinterFormatType.printerExitDataApls(Utils.context, bleEvent.getUser(), (ExitInfoRequest) bleEvent.getObject());
            printStart();
            printContent(void_content);
            if (!TextUtils.isEmpty(bleEvent.getUrl())) {
                clickPrintQrCode(bleEvent.getUrl());
            }
            printEnd();
        } catch (Exception e) {
            Logger.e(TAG, "Alps机打印异常--" + e.toString());
            e.printStackTrace();
        }
    }
    private void printUserAfterWork(final BleEvent bleEvent) {
        if (!enabled) return;
        try{
            // No request object is passed here; the work receipt is built from the user alone.
            String void_content = PrinterFormatType.printerWorkDataAlps(Utils.context, bleEvent.getUser(), null);
            printStart();
            printContent(void_content);
            printEnd();
        } catch (Exception e) {
            Logger.e(TAG, "Alps机打印异常--" + e.toString());
            e.printStackTrace();
        }
    }
    public void clickPrintQrCode(String url) {
        if (isSupportPrint2()) {
            mPrintUtil2.printQR(url);
        } else {
            // Only the print_sdk path adds two blank lines after the QR code.
            mPrintUtil.printQR2(8, 1, 49, ALIGN_MODE.ALIGN_CENTER, url);
            mPrintUtil.printLine(2);
        }
    }
    public void printContent(String print_content) {
        Log.e(TAG, "print_content: " + print_content);
        if (isSupportPrint2()) {
            mPrintUtil2.printConcentration(25);
            mPrintUtil2.printText(print_content);
        } else {
            // The print_sdk path resets the font size and left alignment before each text block,
            // so any earlier QR or centered settings do not apply to it.
            mPrintUtil.printConcentration(25);
            mPrintUtil.printFontSize(MODE_ENLARGE.NORMAL);
            mPrintUtil.printAlignment(ALIGN_MODE.ALIGN_LEFT);
            mPrintUtil.printText(print_content);
            mPrintUtil.printLine(2);
        }
    }
    /**
     * The lc_print_sdk path has no opening step here. Its job is closed in printEnd, which feeds
     * four lines and then calls start().
     */
    private void printStart() {
        if (!isSupportPrint2()) {
            mPrintUtil.printState();
            mPrintUtil.printStartNumber(number);
        }
    }
    private void printEnd() {
        if (isSupportPrint2()) {
            mPrintUtil2.printLine(4);
            mPrintUtil2.start();
        } else {
            // Closes the numbered job opened by printStartNumber in printStart.
            mPrintUtil.printEndNumber();
        }
    }
    /**
     * With this EventBus, a method named onEventMainThread receives events on the main thread.
     * Null events, events without a type and any type not listed below are ignored.
     */
    public void onEventMainThread(final BleEvent bleEvent) {
        if (bleEvent == null || bleEvent.getBleEventType() == null) return;
        switch (bleEvent.getBleEventType()) {
            case ALPS_PDA_PRINT_IN:   // 打印入场信息
                 printIn(bleEvent);
                break;
            case ALPS_PDA_PRINT_OUT:     // 打印出场信息
                printExit(bleEvent);
                break;
            case ALPS_PDA_PRINT_WORK:    // 打印上下班
                printUserAfterWork(bleEvent);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        enabled = false;
        EventBus.getDefault().unregister(this);
        // Only the print_sdk device is closed. The null check covers the case where initPos failed
        // before mPrintUtil was assigned.
        if (!isSupportPrint2() && mPrintUtil != null) mPrintUtil.closeDev();
    }
}
