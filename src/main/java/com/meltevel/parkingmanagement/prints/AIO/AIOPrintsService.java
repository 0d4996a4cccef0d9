/*
 * Android service that drives a printer through a bound service interface. State messages from
 * binding and linking store that interface and update both the shared hint text and the
 * point-of-sale hint. Print events are routed by type to the shared PrinterHelper, and each job
 * passes the stored interface. An entry ticket is followed by an image print only when the ticket
 * succeeds.
 */
package com.meltevel.parkingmanagement.prints.AIO;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.smartdevice.aidl.IZKCService;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.prints.pos.POSPrintService;
import com.meltevel.parkingmanagement.utils.LogToFile;
import com.meltevel.parkingmanagement.utils.Logger;
import com.mivevio.baseLibrary.ZkcManager;

public class AIOPrintsService extends PrintsService {
    private static final String TAG = "AIOPrintsService";

    private Context context;
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "---启动服务--AIOPrintsService--");
        context=this;
        // Set on every creation, so the shared hint reads as restarting until a state message
        // replaces it.
        PrintsStr.HINt = "打印机正在重启...";
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        Log.e(TAG, "---接收到回到--" + msg.what);
        switch (msg.what) {
            case 17: // 服务绑定成功
                PrintsStr.HINt = "服务绑定成功...";
                Log.e(TAG, "服务绑定成功---接收到回到--" + msg.what);
                // Stores the handle that every later print call in this class passes to
                // PrinterHelper.
                this.mIZkcService = (IZKCService) msg.obj;
                // 初始化打印机
                ZkcManager.getInstance().beginLinkToPrinter();
                POSPrintService.setPrintsHint("打印机正在连接中...");
                break;
            case 18: // 服务绑定失败
                PrintsStr.HINt = "服务绑定失败...";
                Log.e(TAG, "服务绑定失败---接收到回到--" + msg.what);
                // A binding failure and a link timeout show the same hint on the point-of-sale
                // side, while the local hint keeps them apart.
                POSPrintService.setPrintsHint("打印机启动异常,等待重启...");
                break;
            case 21: // 打印机连接成功
                PrintsStr.HINt = "打印机正常工作中...";
                Log.e(TAG, "打印机连接成功---接收到回到--" + msg.what);
                Object obj = msg.obj;
                POSPrintService.setPrintsHint("打印机正常工作中...");
                break;
            case 22: // 打印机连接超时
                PrintsStr.HINt = "打印机连接超时...";
                Log.e(TAG, "打印机连接超时---接收到回到--" + msg.what);
                POSPrintService.setPrintsHint("打印机启动异常,等待重启...");
                break;
            // Other message codes leave both hints unchanged.
            default:
                break;
        }
    }
    @Override
    public void onEventMainThread(BleEvent bleEvent) {
        // The parent sees every event first; events of any other type pass all three checks and
        // are ignored here.
        super.onEventMainThread(bleEvent);
        // Calling equals on the constant means a null event type simply fails the check instead of
        // throwing.
        if (BleEventType.PRINT_IN.equals(bleEvent.getBleEventType())) {
            Logger.e(TAG, "bleEvent==" + bleEvent.toString());
            printEnterInfoRequest(bleEvent);
        } else if (BleEventType.PRINT_OUT.equals(bleEvent.getBleEventType())) {
            Logger.e(TAG, "bleEvent==" + bleEvent.toString());
            printExitInfoRequest(bleEvent);
        } else if (BleEventType.PRINT_WORK.equals(bleEvent.getBleEventType())) {
            Logger.e(TAG, "bleEvent==" + bleEvent.toString());
            printUserAfterWork(bleEvent);
        }
    }
    /**
     * 打印入场记录
     *
     * @param bleEvent
     */

    private void printEnterInfoRequest(final BleEvent bleEvent) {
        // The payload is cast to EnterInfoRequest, so an entry event carrying another object type
        // throws ClassCastException. The user's unit name is printed with the ticket.
        PrinterHelper.getInstance(this).printEnterInfoRequest(mIZkcService, (EnterInfoRequest) bleEvent.getObject(), bleEvent.getUser().getUnitName(), new PrinterHelper.PrintsInListener() {
            @Override
            public void onResult(boolean result) {
                Logger.e(TAG, "打印入场记录---是否成功---" + result);
                // The image at the event's URL is printed only after the entry ticket reports
                // success, so a failed ticket prints no image.
                if (result) {
                    String url = bleEvent.getUrl();
                    printBitmapAlgin(url);
                }
            }
        });
    }

    /**
     * 打印出场记录
     *
     * @param bleEvent
     */
    private void printExitInfoRequest(final BleEvent bleEvent) {
        PrinterHelper.getInstance(this).printExitInfoRequest(mIZkcService, (ExitInfoRequest) bleEvent.getObject(), bleEvent.getUser().getUnitName(), new PrinterHelper.PrintsOutListener() {
            @Override
            public void onResult(boolean result) {
                // Exit results also go to the log file, and no image follows an exit ticket.
                LogToFile.e(TAG, "打印出场记录---是否成功---" + result);
                Logger.e(TAG, "打印出场记录---是否成功---" + result);
            }
        });
    }

    /**
     * 打印下班记录
     *
     * @param bleEvent
     */
    private void printUserAfterWork(final BleEvent bleEvent) {
        // The shift-end report prints from the event's user alone, with no payload cast.
        PrinterHelper.getInstance(this).printUserAfterWork(mIZkcService, bleEvent.getUser(), new PrinterHelper.PrintsWorkListener() {
            @Override
            public void onResult(boolean result) {
                Logger.e(TAG, "打印下班记录---是否成功---" + result);
            }
        });
    }

    /**
     * 打印图片
     *
     * @param url
     */
    private void printBitmapAlgin(String url) {
        // The QR code is always printed at 200 by 200.
        PrinterHelper.getInstance(this).printBitmapAlgin(mIZkcService, url, PrintsStr.QR_CODE_SIZE, PrintsStr.QR_CODE_SIZE, new PrinterHelper.PrintsImgListener() {
            @Override
            public void onResult(boolean result) {
                Logger.e(TAG, "打印图片---是否成功---" + result);
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap is a static field of PrinterHelper, so recycling it affects all code that
        // reads it, not only this service.
        if(PrinterHelper.bgBitmap != null)
            PrinterHelper.bgBitmap.recycle();
    }

}
