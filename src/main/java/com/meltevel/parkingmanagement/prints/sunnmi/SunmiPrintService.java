/*
 * Runs as an Android service that listens on the EventBus for print events and turns them into
 * receipts on a Sunmi printer through SunmiPrintHelper. onEventMainThread picks the entry, exit or
 * end-of-shift handler by event type. Each handler formats text with PrinterFormatType and prints
 * it; entry and exit may then add QR codes, and entry may add advert text. Every handler ends by
 * posting SUNMI_PRINT_FINISH. The helper is initialized and the bus registration made in onCreate,
 * and both are undone in onDestroy.
 */
package com.meltevel.parkingmanagement.prints.sunnmi;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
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
import com.meltevel.parkingmanagement.prints.sunmi.SunmiPrintHelper;
import com.meltevel.parkingmanagement.ui.setting.printer.PrinterFormatType;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SunmiPrintService extends Service {
    private static final String TAG = "SunmiPrintService";
    private Context context;
    public static String printsHints = "打印机正在连接中...";
    /**
     * Font size used for all receipt body text; QR spacer lines use size 1 instead.
     */
    int textSize = 24;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "---启动服务--R330PrintService--");
        // Registering here is what makes onEventMainThread receive events, delivered on the main
        // thread, until onDestroy unregisters.
        EventBus.getDefault().register(this);
        context = this;


        PrintsStr.HINt = "打印机正在重启...";
        // Binds the printer before any event can arrive, so the print calls below depend on this
        // having run.
        SunmiPrintHelper.getInstance().initSunmiPrinterService(this);

    }

    /**
     * Sets alignment, prints, then feeds paper, so every call advances the paper. Callers pass
     * align 0 for receipt text and 1 for the spacer after a QR code.
     */
    public void printText(int size, int align, boolean underline, String message) {
        SunmiPrintHelper.getInstance().setAlign(align);
        SunmiPrintHelper.getInstance().printText(message, size, underline, false);
        SunmiPrintHelper.getInstance().feedPaper();
    }

    /**
     * Events of any other type fall through and are ignored.
     */
    public void onEventMainThread(BleEvent bleEvent) {
        if (BleEventType.SUNMI_PRINT_IN.equals(bleEvent.getBleEventType())) {//入场信息  打印小票
            Logger.e(TAG, "bleEvent==" + bleEvent.toString());
            printEnterInfoRequest(bleEvent);

        } else if (BleEventType.SUNMI_PRINT_OUT.equals(bleEvent.getBleEventType())) {//出场信息  打印小票
            Logger.e(TAG, "bleEvent==" + bleEvent.toString());
            printExitInfoRequest(bleEvent);

        } else if (BleEventType.SUNMI_PRINT_WORK.equals(bleEvent.getBleEventType())) {//下班信息  打印小票
            Logger.e(TAG, "bleEvent下班==" + bleEvent.toString());
            printUserAfterWork(bleEvent);

        }
    }


    /**
     * 入场信息  打印小票
     *
     * @param bleEvent
     */

    private void printEnterInfoRequest(BleEvent bleEvent) {


        EnterInfoRequest object = (EnterInfoRequest) bleEvent.getObject();
        // The formatter returns a StringBuilder, so the footer lines below are appended to the
        // formatted entry data before printing.
        StringBuilder printerData = PrinterFormatType.printerInDataSUNMIPOS(context, bleEvent.getUser(), object);

        ConfigBean configBean = ConfigManager.getInstance().queryFirstConfig();

        // With a non-empty configured remark, the remark and two newlines precede the footer;
        // otherwise only one blank line does.
        if (configBean != null && !TextUtils.isEmpty(configBean.getRemark())) {
            printerData.append(configBean.getRemark());
            printerData.append("\n");
            printerData.append("\n");
            printerData.append("        扫码缴费，便捷离场\n");
            printerData.append("------------------------------");

        } else {
            printerData.append("\n");
            printerData.append("        扫码缴费，便捷离场\n");
            printerData.append("------------------------------");
        }
        try {
            Logger.e(TAG, "R330机打印中...." + printerData);
            printText(textSize, 0, false, printerData.toString());
            // A QR code is printed only when the event carries a non-empty URL. The advert follows
            // only when isShowAd parses to 1; a non-numeric value throws and is caught below.
            if (bleEvent.getUrl() != null && !bleEvent.getUrl().isEmpty()) {
                printPicture(bleEvent.getUrl(), object.getAuid(), object.getPlateNum());
            }

            //广告在这打印
            if (configBean != null && !StringUtil.isEmpty(configBean.getIsShowAd()) && Integer
                    .parseInt(configBean.getIsShowAd()) == 1) {
                printAdvert(configBean.getAdvers());
            }
        } catch (Exception e) {
            Logger.e(TAG, "R330机打印异常--" + e.toString());
        } finally {
            // Posting in finally sends the finish event even when printing throws.
            EventBus.getDefault().post(new BleEvent(BleEventType.SUNMI_PRINT_FINISH));
        }
    }

    /**
     * 出场信息  打印小票
     *
     * @param bleEvent
     */
    private void printExitInfoRequest(BleEvent bleEvent) {

        try {
            String printerData = PrinterFormatType.printerExitDataSUNMI(context, bleEvent.getUser(), (ExitInfoRequest) bleEvent.getObject());
            printText(textSize, 0, false, printerData);
            ExitInfoRequest object = (ExitInfoRequest) bleEvent.getObject();
            ConfigBean configBean = ConfigManager.getInstance().queryFirstConfig();
            // The invoice QR code is printed only when config exists, the invoice URL is non-empty
            // and isInvoice is 1.
            if (configBean != null && !TextUtils.isEmpty(configBean.getInvoiceUrl()) && configBean.getIsInvoice() == 1) {
                String invoiceUrl = configBean.getInvoiceUrl();
                // Each placeholder is replaced only when its value is non-empty, otherwise it
                // stays in the URL literally; e.g. "pay?p=${plateNum}" with plate A123 becomes
                // "pay?p=A123".
                if (invoiceUrl.contains("${plateNum}") && !TextUtils.isEmpty(object.getPlateNum())) {// 识别当前车牌号
                    invoiceUrl = invoiceUrl.replace("${plateNum}", "" + object.getPlateNum());
                }
                if (invoiceUrl.contains("${iden}") && !TextUtils.isEmpty(object.getIden())) {
                    invoiceUrl = invoiceUrl.replace("${iden}", "" + object.getIden());
                }
                UserManager userManager = UserManager.getInstance();
                List<User> users = userManager.queryUserList();
                // The unit id comes from the first stored user; with no users the placeholder is
                // left in place.
                if (invoiceUrl.contains("${punitId}")) {
                    if (users != null && users.size() > 0) {
                        invoiceUrl = invoiceUrl.replace("${punitId}", "" + (users.get(0).getPunitId()));
                    }
                }
                // The parameters are appended with "&", which assumes the URL already has a query
                // part; e.g. "pay?p=A123" with auid 7 becomes "pay?p=A123&source=11&auid=7".
                invoiceUrl = invoiceUrl +"&source=11"+"&auid="+object.getAuid();
                printPictureOut(invoiceUrl);
            }
        } catch (Exception e) {
            Logger.e(TAG, "R330机打印异常--" + e.toString());
        } finally {
            EventBus.getDefault().post(new BleEvent(BleEventType.SUNMI_PRINT_FINISH));
        }

    }

    /**
     * 下班信息  打印小票
     *
     * @param bleEvent
     */
    private void printUserAfterWork(BleEvent bleEvent) {
        String printerData = PrinterFormatType.printerWorkPDA(context, bleEvent.getUser(), null);
        printText(textSize, 0, false, printerData);

        // This post is not in a finally block, so it is skipped if formatting or printing throws.
        EventBus.getDefault().post(new BleEvent(BleEventType.SUNMI_PRINT_FINISH));
    }


    /**
     * 打印二维码
     *
     * @param qrCodeContent
     */
    public void printQRCode(String qrCodeContent) {
        // Empty content prints nothing, not even the paper feed.
        if (TextUtils.isEmpty(qrCodeContent)) return;
        SunmiPrintHelper.getInstance().setAlign(1);
        SunmiPrintHelper.getInstance().printQr(qrCodeContent, 5, 3);
        SunmiPrintHelper.getInstance().feedPaper();
    }

    /**
     * 打印广告
     */
    private void printAdvert(String ads) {
        if (StringUtil.isEmpty(ads)) return;
        printText(textSize, 0, false, ads + "\n\n");
    }

    /**
     * 打印二维码
     */
    private void printPicture(String url, long auid, String plate) {
        // Builds the entry QR payload; e.g. url "pay?x=1", auid 42, plate B9 gives
        // "pay?x=1&source=11&auid=42&pl=B9".
        printQRCode(url + "&source=11&auid=" + auid + "&pl=" + plate);
        try {
            // A size-1 centered newline adds spacing after the QR code; a failure here is only
            // logged.
            printText(1, 1, false, "\n");
        } catch (Exception e) {
            Logger.e(TAG, "pos机打印异常图片提示文字--" + e.toString());
        }
    }

    /**
     * 打印二维码
     */
    private void printPictureOut(String url) {


        printQRCode(url);
        try {
            printText(1, 1, false, "\n");
        } catch (Exception e) {
            Logger.e(TAG, "pos机打印异常图片提示文字--" + e.toString());
        }
        // SUNMI_PRINT_FINISH for exit tickets is posted by printExitInfoRequest.
    }


    @Override
    public void onDestroy() {
        // Unregistering first stops new print events before the printer is unbound.
        EventBus.getDefault().unregister(this);
        SunmiPrintHelper.getInstance().deInitSunmiPrinterService(this);

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients cannot bind to it.
        return null;
    }

}
