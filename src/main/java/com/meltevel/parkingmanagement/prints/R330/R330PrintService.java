/*
 * Prints parking receipts on the R330 through the PrinterInterface AIDL service of another app,
 * which it binds by explicit component name. onCreate registers with EventBus and starts the bind.
 * The connection callbacks set or clear the shared mAidl handle and publish status text through
 * setPrintsHint. onEventMainThread sends R330 entry, exit and shift events to builders that
 * compose the receipt text, add a remark or a QR code, print through printText and printQRCode,
 * and then post R330_PRINT_FINISH. No printing succeeds until the connection has set mAidl.
 */
package com.meltevel.parkingmanagement.prints.R330;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.db.bean.ConfigBean;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.ConfigManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.prints.AIO.PrintsStr;
import com.meltevel.parkingmanagement.ui.setting.printer.PrinterFormatType;
import com.meltevel.parkingmanagement.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import recieptservice.com.recieptservice.PrinterInterface;

public class R330PrintService extends Service {
    private static final String TAG = "R330PrintService";

    /**
     * 中文字体大小
     */
    int textSize = 24;

    public R330PrintService() {
    }

    /**
     * The status text is static, so other classes can read the current printer state without
     * holding this service.
     */
    public static String printsHints = "打印机正在连接中...";

    /**
     * Besides storing the text, this posts a PRINT_HINT event carrying it, so EventBus subscribers
     * see each connection change.
     */
    public static void setPrintsHint(String hint) {
        printsHints = hint;
        Logger.e(TAG, "printsHint=" + hint);
        EventBus.getDefault().post(new BleEvent(BleEventType.PRINT_HINT, printsHints));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "---启动服务--" + "R330PrintService" + "--");
        EventBus.getDefault().register(this);
        context = this;
        // The PrintsStr hint is set while the bind below is still pending, before any connection
        // callback has run.
        PrintsStr.HINt = "打印机正在重启...";
        getPosApi();
    }

    PrinterInterface mAidl;
    private Context context;

    /**
     * 初始化打印机
     */
    private void getPosApi() {
        Logger.e(TAG, "---初始化R330Pos机");
        Intent intent = new Intent();
        intent.setClassName("recieptservice.com.recieptservice", "recieptservice.com.recieptservice.service.PrinterService");
        // The bind is asynchronous, so mAidl stays null until onServiceConnected runs, and print
        // events that arrive earlier reach only the catch blocks.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // 获得pos实例
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Logger.e(TAG, "R330PosApi初始化成功");
            // This turns the raw binder from the printer app into the PrinterInterface proxy used
            // by every print call.
            mAidl = PrinterInterface.Stub.asInterface(service);
            setPrintsHint("打印机正常工作中...");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Logger.e(TAG, "R330PosApi断开连接");
            // Clearing the handle makes later prints fail inside the catch blocks until the
            // service reconnects.
            mAidl = null;
            setPrintsHint("打印机正在连接中...");
        }
    };

    /**
     * 打印R330
     *
     * @param kind 字体大小
     * @param ali  对齐方式
     * @param bo   粗体
     * @param str  打印内容
     */
    public void printText(int kind, int ali, boolean bo, String str) {
        // Size, alignment and bold are set on every call so that settings left by the previous
        // job, such as QR centring, do not carry over. Exceptions are swallowed here, so callers
        // never see a failed print.
        try {
            mAidl.setTextSize(kind);// 设置字体大小
            mAidl.setAlignment(ali);// 设置对齐方式
            mAidl.setTextBold(bo);// 设置字体加粗
            mAidl.printText(str);// 打印文字
            mAidl.nextLine(1);// 走纸
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private BleEvent mBleEvent;
    /**
     * Any other type is ignored, including the R330_PRINT_FINISH this class posts itself, which it
     * also receives because it is registered.
     */
    public void onEventMainThread(BleEvent bleEvent) {
        mBleEvent = bleEvent;
        if (BleEventType.R330_PRINT_IN.equals(bleEvent.getBleEventType())) {
            Logger.e(TAG, "bleEvent==" + bleEvent.toString());
            printEnterInfoRequest(bleEvent);
        } else if (BleEventType.R330_PRINT_OUT.equals(bleEvent.getBleEventType())) {
            Logger.e(TAG, "bleEvent==" + bleEvent.toString());
            printExitInfoRequest(bleEvent);
        } else if (BleEventType.R330_PRINT_WORK.equals(bleEvent.getBleEventType())) {
            Logger.e(TAG, "bleEvent下班==" + bleEvent.toString());
            printUserAfterWork(bleEvent);
        }
    }

    /**
     * 打印入场的小票
     */
    private void printEnterInfoRequest(BleEvent bleEvent) {
        StringBuilder printStr = PrinterFormatType.printerInDataR330POS(context, bleEvent.getUser(), (EnterInfoRequest) bleEvent.getObject());

        // 查询备注
        ConfigBean configBean = ConfigManager.getInstance().queryFirstConfig();

        // A configured remark goes between the formatted entry data and the fixed footer, followed
        // by one extra blank line; both branches end with the same slogan and divider.
        if (null != configBean && !TextUtils.isEmpty(configBean.getRemark())) {
            printStr.append(configBean.getRemark());
            printStr.append("\n");
            printStr.append("\n");
            printStr.append("        扫码缴费，便捷离场\n");
            printStr.append("------------------------------\n");
        } else {
            printStr.append("\n");

            printStr.append("        扫码缴费，便捷离场\n");
            printStr.append("------------------------------\n");
        }

        try {
            Logger.e(TAG, "R330机打印中...." + printStr);
            printText(textSize, 0, false, printStr.toString());
            if (bleEvent.getUrl() != null && !bleEvent.getUrl().isEmpty()) {
                // 打印二维码
                printPicture(bleEvent.getUrl());
            }
        } catch (Exception e) {
            Logger.e(TAG, "R330机打印异常--" + e.toString());
        }finally {
            // The finally block posts R330_PRINT_FINISH even if building or printing the QR code
            // throws, so listeners waiting for the job are always told it ended.
            EventBus.getDefault().post(new BleEvent(BleEventType.R330_PRINT_FINISH));
        }
    }

    /**
     * 打印离场的小票
     */
    private void printExitInfoRequest(BleEvent bleEvent) {
        String printerExitData = PrinterFormatType.printerExitDataPOS(context, bleEvent.getUser(), (ExitInfoRequest) bleEvent.getObject());

        // The exit text is printed first. R330_PRINT_FINISH is posted from printPictureOut when
        // the invoice QR branch runs, otherwise directly after the text.
        printText(textSize, 0, false, printerExitData);

        // exitInfoRequest
        ExitInfoRequest exitInfoRequest = (ExitInfoRequest) bleEvent.getObject();

        ConfigBean configBean = ConfigManager.getInstance().queryFirstConfig();
        // The invoice QR code is printed only when a config exists, its invoice URL is non-empty
        // and isInvoice equals 1; in every other case the finish event is posted right after the
        // text.
        if (null != configBean && !TextUtils.isEmpty(configBean.getInvoiceUrl()) && configBean.getIsInvoice() == 1) {
            String invoiceUrl = configBean.getInvoiceUrl();
            // Each placeholder is replaced only when the URL contains it and the value is
            // non-empty, otherwise it stays literal. For example, "p=${plateNum}&u=${punitId}"
            // with plate A123 and a first user with punitId 7 becomes "p=A123&u=7".
            if (invoiceUrl.contains("${plateNum}") && !TextUtils.isEmpty(exitInfoRequest.getPlateNum())) {
                invoiceUrl = invoiceUrl.replace("${plateNum}", exitInfoRequest.getPlateNum());
            }

            if (invoiceUrl.contains("${iden}") && !TextUtils.isEmpty(exitInfoRequest.getIden())) {
                invoiceUrl = invoiceUrl.replace("${iden}", exitInfoRequest.getIden());
            }

            List<User> userList = UserManager.getInstance().queryUserList();
            if (invoiceUrl.contains("${punitId}") && null != userList && userList.size() > 0) {
                // The first stored user supplies the id, and the + "" converts it to text for
                // replace.
                invoiceUrl = invoiceUrl.replace("${punitId}", userList.get(0).getPunitId() + "");
            }

            // The suffix starts with "&", so the configured URL is expected to already contain a
            // query part. The result ends in "&source=11&auid=" followed by the request's auid.
            printPictureOut(invoiceUrl + "&source=11" + "&auid=" + exitInfoRequest.getAuid());
        } else {
            EventBus.getDefault().post(new BleEvent(BleEventType.R330_PRINT_FINISH));
        }
    }

    /**
     * 打印交接班的信息
     */
    private void printUserAfterWork(BleEvent bleEvent) {
        String printStr = PrinterFormatType.printerWorkPDA(context, bleEvent.getUser(), null);
        printText(textSize, 0, false, printStr);
        // Shift reports have no QR step, so the finish event follows the text directly.
        EventBus.getDefault().post(new BleEvent(BleEventType.R330_PRINT_FINISH));
    }

    /**
     * 打印二维码
     */
    public void printQRCode(String content) {
        // Empty content is skipped without printing anything, and the caller still prints its
        // caption or feed afterwards.
        if (TextUtils.isEmpty(content)) return;
        try {
            // Alignment 1 applies to the QR code only, since the next printText call sets its own
            // alignment.
            mAidl.setAlignment(1);
            mAidl.printQRCode(content, 5, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 入场打印二维码及提示文字
     *
     * @param content 要打印的二维码内容
     */
    private void printPicture(String content) {
        printQRCode(content);

        try {
            mAidl.nextLine(1);
            // The entry caption uses size 1 and alignment 0, unlike the body text, which uses
            // textSize.
            printText(1, 0, false, "      扫码缴费，便捷离场\n\n\n");
        } catch (Exception e) {
            Logger.e(TAG, "pos机打印异常图片提示文字--" + e.toString());
        }
    }
    /**
     * 出场打印二维码及提示文字
     *
     * @param content 要打印的二维码内容
     */
    private void printPictureOut(String content) {
        printQRCode(content);
        try {
            // Three blank lines feed the invoice QR code clear of the printer before the finish
            // event is posted.
            printText(1, 1, false, "\n\n\n");
        } catch (Exception e) {
            Logger.e(TAG, "pos机打印异常图片提示文字--" + e.toString());
        }finally {
            EventBus.getDefault().post(new BleEvent(BleEventType.R330_PRINT_FINISH));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here pairs with the bindService call made from onCreate through getPosApi.
        unbindService(serviceConnection);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
