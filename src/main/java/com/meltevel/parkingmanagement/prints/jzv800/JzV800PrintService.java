/*
 * Runs a started Android service that drives a PrintLinkDev printer and prints parking tickets on
 * request from EventBus. onCreate registers for events, sets the shared
 * POSPrintService.printsHints status text and opens the printer, recording the result in isOpen.
 * Each BleEvent of a JZV800 print type goes through onEventMainThread to a handler. The handler
 * builds a text from PrinterFormatType, then calls printStart, printContent, an optional QR code
 * and printEnd in that order. onDestroy unregisters and closes the port, but only if it was
 * opened.
 */
package com.meltevel.parkingmanagement.prints.jzv800;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.PrintLinkDev;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.jz.printerlibrary.common.Printer_Params;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.db.bean.ConfigBean;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.manager.ConfigManager;
import com.meltevel.parkingmanagement.prints.pos.POSPrintService;
import com.meltevel.parkingmanagement.ui.setting.printer.PrinterFormatType;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * V800打印服务，通过EventBus接收入场、出场和交班打印事件
 */

public class JzV800PrintService extends Service {
    private static final String TAG = "JzV800PrintService";

    /**
     * Created in initPos and used by every print method; each of them returns early while it is
     * null.
     */
    private PrintLinkDev printLinkDev;

    /**
     * Holds the result of openPort and decides whether onDestroy closes the port.
     */
    private boolean isOpen;

    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG,"---启动服务--JzV800PrintService--");
        // Registration makes onEventMainThread receive events; onDestroy must undo it, or the bus
        // keeps a reference to the destroyed service.
        EventBus.getDefault().register(this);
        context = this;
        POSPrintService.printsHints = "打印机正常工作中...";
        initPos();
    }

    /**
     * Closing the port and print first means the open calls start from a closed state each time
     * the service is created.
     */
    private void initPos() {
        printLinkDev = new PrintLinkDev(context);
        printLinkDev.closePort();
        printLinkDev.ClosePrint();
        printLinkDev.OpenPrint();
        // Waits 600 ms after OpenPrint before openPort is tried.
        SystemClock.sleep(600);
        isOpen = printLinkDev.openPort() ? true : false;
        if (isOpen) {
            BaseApp.toast("打印机初始化成功");
        } else {
            BaseApp.toast("");
        }
        // Sets the unwind paper length to 5 whether or not the port opened.
        printLinkDev.setUnwindPaperLen(5);
    }

    //打印入场信息
    private void printIn(BleEvent event) {
        try {
            // A wrong object type throws ClassCastException, which the catch below logs, so
            // nothing is printed.
            String imgPath = PrinterFormatType.printerInDataImgAlps(context, event.getUser(), (EnterInfoRequest) event.getObject());
            Logger.e(TAG, "");
            printStart();
            printContent(imgPath);
            if(!TextUtils.isEmpty(event.getUrl())){
                clickPrintQrCode(event.getUrl());
            }
            ConfigBean configBean = ConfigManager.getInstance().queryFirstConfig();
            if (configBean != null) {
                // A non-numeric isShowAd value makes parseInt throw, and the catch then skips
                // printEnd. The advert prints only when the value is exactly 1.
                if (!StringUtil.isEmpty(configBean.getIsShowAd()) && Integer.parseInt(configBean.getIsShowAd()) == 1) {
                    printAdvert(configBean.getAdvers());
                }
            }
            printEnd();
        } catch (Exception e) {
            Logger.e(TAG, "" + e.toString());
            e.printStackTrace();
        }
    }

    //打印出场信息
    private void printExit(BleEvent event) {
        try {
            String imgPath = PrinterFormatType.printerExitDataApls(context, event.getUser(), (ExitInfoRequest) event.getObject(), event.getUrl());
            printStart();
            printContent(imgPath);
            if(!TextUtils.isEmpty(event.getUrl())){
                clickPrintQrCode(event.getUrl());
            }
            printEnd();
        } catch (Exception e) {
            Logger.e(TAG, "" + e.toString());
            e.printStackTrace();
        }
    }

    //交班打印
    private void printUserAfterWork(BleEvent event) {
        try {
            String imgPath = PrinterFormatType.printerWorkDataAlps(context, event.getUser(), null);
            printStart();
            // A null text throws here and is logged by the catch, so nothing is printed.
            printContent(imgPath.toString());
            printEnd();
        } catch (Exception e) {
            Logger.e(TAG, "" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Resets the printer and normal font size before each job, so layout from the previous job
     * does not carry over.
     */
    private void printStart() {
        if (printLinkDev == null) return;
        printLinkDev.PrintInit();
        printLinkDev.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.NORMAL);
    }

    private void printEnd() {
        if (printLinkDev == null) return;
        // Feeds 5 blank lines after the job.
        printLinkDev.PrintLines(5);
    }

    /**
     * 打印内容
     */

    public void printContent(String content) {
        if (printLinkDev == null) return;
        printLinkDev.PrintSetDotLine(2);
        printLinkDev.PrintSetLayout(Printer_Params.ALIGN.LEFT);
        printLinkDev.PrintChars(content);
    }

    /**
     * 打印入场广告内容
     */

    private void printAdvert(String content) {
        if (printLinkDev == null) return;
        // An empty advert prints nothing, not even the 2 feed lines.
        if (StringUtil.isEmpty(content)) {
            return;
        }
        printContent(content);
        printLinkDev.PrintLines(2);
    }

    /**
     * 打印二维码
     */

    public void clickPrintQrCode(String data) {
        if (printLinkDev == null) return;
        // The QR code is centered at pixel size 8 and width 220, followed by 2 feed lines.
        printLinkDev.PrintSetLayout(Printer_Params.ALIGN.CENTER);
        // 打印二维码
        printLinkDev.PrintQRPixel(8);
        printLinkDev.PrintQRWidth(220);
        printLinkDev.PrintQR(data);
        printLinkDev.PrintLines(2);
    }

    /**
     * EventBus 回调事件处理
     */
    public void onEventMainThread(BleEvent bleEvent) {
        // Events without a type are ignored, and types other than the three JZV800 ones fall to
        // default.
        if (bleEvent == null || bleEvent.getBleEventType() == null) return;
        switch (bleEvent.getBleEventType()) {
            case JZV800_PRINT_IN:
                printIn(bleEvent);//打印入场数据;
                break;
            case JZV800_PRINT_OUT:
                printExit(bleEvent);//打印出场数据;
                break;
            case JZV800_PRINT_WORK:
                printUserAfterWork(bleEvent);//交班打印
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (isOpen && printLinkDev != null) {
            int closePort = printLinkDev.closePort();
            printLinkDev.ClosePrint();
            // isOpen stays true unless closePort returns 0.
            isOpen = closePort == 0 ? false : true;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is only used in its started form.
        return null;
    }
}
