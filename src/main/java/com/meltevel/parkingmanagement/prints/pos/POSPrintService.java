/*
 * Drives a serial-port receipt printer from EventBus events. onCreate powers the module through a
 * gpio control file and opens the device. Only when the device's init callback reports success is
 * a PrintQueue built and given a listener that turns printer states into hint messages. Each print
 * event then clears the queue, adds GBK-encoded ticket text (and, for entry tickets, a QR image
 * with a caption) and starts printing. The static printsHints field holds the latest hint, and
 * every change is also posted as a PRINT_HINT event; onDestroy releases the queue, device and
 * bitmap and writes the power line back to "0".
 */
package com.meltevel.parkingmanagement.prints.pos;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.posapi.PosApi;
import android.support.annotation.Nullable;
import android.util.Log;

import anet.channel.util.Utils;

import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.prints.AIO.PrintsStr;
import com.meltevel.parkingmanagement.ui.setting.printer.PrinterFormatType;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.QRUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileWriter;
import java.io.UnsupportedEncodingException;

public class POSPrintService extends Service {
    /**
     * Static so any screen can read the current hint without waiting for the next PRINT_HINT
     * event; setPrintsHint overwrites it.
     */
    public static String printsHints = "打印机正在连接中...";
    private static final String TAG = "POSPrintService";
    private PosApi mPosApi;
    private PrintQueue mPrintQueue;
    private BleEvent mBleEvent;
    /**
     * Last QR bitmap generated, kept so the next printPicture call and onDestroy can recycle it.
     */
    private Bitmap mBitmap;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Updates the shared hint and broadcasts it; this service is itself registered on the same
     * bus, so the posted event also reaches its own onEventMainThread.
     */
    public static void setPrintsHint(String printsHint) {
        printsHints = printsHint;
        Logger.e(TAG, "printsHint=" + printsHint);

        EventBus.getDefault().post(new BleEvent(BleEventType.PRINT_HINT, printsHint));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "---启动服务--POSPrintService--");
        EventBus.getDefault().register(this);
        // Must run before getPosApi, which passes Utils.context to PosApi.getInstance; the ticket
        // formatters called later read it too.
        Utils.context = this;
        PrintsStr.HINt = "打印机正在重启...";
        getPosApi();
    }

    /**
     * Writing "1" to the gpio control file powers the module. A failed write is logged, and the
     * device is opened all the same: its init result tells whether the printer answers.
     */
    private void getPosApi() {
        try {
            FileWriter fileWriter = new FileWriter(new File("/proc/gpiocontrol/set_sam"));
            fileWriter.write("1");
            fileWriter.close();
            Logger.e(TAG, "单片机上电成功");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "单片机上电异常");
        }
        // mPosApi is null on the first call, so the device is created and opened here; a repeated
        // call takes the else branch and leaves the existing instance alone.
        if (mPosApi == null) {
            Logger.e(TAG, "mPosApi开启成功");
            mPosApi = PosApi.getInstance(Utils.context);
            // Set before initDeviceEx runs. The print queue is created only from this callback
            // when cmdFlag is 0 and state is 1; any other init result is only logged.
            mPosApi.setOnComEventListener(new PosApi.OnCommEventListener() {
                @Override
                public void onCommState(int cmdFlag, int state, byte[] resp, int respLen) {
                    if (cmdFlag == 0) {
                        if (state == 1) {
                            getPrintQueue();
                            Logger.e(TAG, "mPosApi初始化成功");
                        } else {
                            Logger.e(TAG, "mPosApi初始化失败");
                        }
                    }
                }
            });
            mPosApi.initDeviceEx("/dev/ttyMT2");
        } else {
            Logger.e(TAG, "mPosApi开启失败");
        }
    }

    private void getPrintQueue() {
        if (mPosApi != null) {
            Logger.e(TAG, "mPrintQueue开启成功");
            // Until this runs, mPrintQueue stays null and onEventMainThread drops every print
            // event.
            mPrintQueue = new PrintQueue(this, mPosApi);
            mPrintQueue.init();
            setPrintsHint("打印机正常工作中...");
            //设置打印监听
            mPrintQueue.setOnPrintListener(new PrintQueue.OnPrintListener() {
                @Override
                public void onGetState(int state) {
                    Logger.e(TAG, "setOnPrintListener ---- state" + state);
                    switch (state) {
                        case 0:
                            setPrintsHint("打印机正常工作中...");

                            break;
                        case 1:
                            setPrintsHint("打印机缺纸,请添加...");

                            break;
                    }
                }

                @Override
                public void onPrinterSetting(int state) {
                    Logger.e(TAG, "onPrinterSetting ---- state" + state);
                    switch (state) {
                        case 0:
                            setPrintsHint("打印机正常工作中...");
                            break;
                        case 1:
                            setPrintsHint("打印机缺纸,请添加...");
                            break;
                    }
                }

                @Override
                public void onFinish() {
                    Logger.e(TAG, "onFinish ---- 小票已经打印完成");
                    EventBus.getDefault().post(new BleEvent(BleEventType.POS_PRINT_FINISH));
                }

                @Override
                public void onFailed(int state) {
                    Logger.e(TAG, "onFailed ---- state==" + state);

                    switch (state) {
                        case 1:
                            setPrintsHint("打印机缺纸,请添加...");
                            break;
                        case 2:
                            setPrintsHint("打印机打印异常,请重启设备...");
                            break;
                        case 3:
                            setPrintsHint("打印机电压过低,请检查电压...");
                            break;
                        case 4:
                            setPrintsHint("打印机电压过高,请检查电压...");
                            break;
                    }
                }
            });
        } else {
            Logger.e(TAG, "mPrintQueue开启失败");

        }
    }

    /**
     * Only sizes 1 and 2 queue anything; any other size, or null data, returns without touching
     * the queue.
     */
    private void addPrintTextWithSize(int size, int gray, byte[] data) {
        if (data == null)
            return;
        byte[] byteSize1 = {0x1b, 0x57, 2};    //字体大小1
        byte[] byteSize0 = {0x1b, 0x57, 1};// 字体大小0

        byte[] byteData = null;
        //根据size在文本字节前加上对应的字体大小指令
        if (size == 1) {
            // Size 1 pairs with byteSize0 and size 2 with byteSize1. The array holds the three
            // command bytes and then the text: 10 text bytes give a 13-byte array with the command
            // at 0 to 2 and the text at 3 to 12.
            byteData = new byte[data.length + 3];
            System.arraycopy(byteSize0, 0, byteData, 0, byteSize0.length);
            System.arraycopy(data, 0, byteData, byteSize0.length, data.length);
            mPrintQueue.addText(gray, byteData);
        } else if (size == 2) {
            byteData = new byte[data.length + 3];
            System.arraycopy(byteSize1, 0, byteData, 0, byteSize1.length);
            System.arraycopy(data, 0, byteData, byteSize1.length, data.length);
            mPrintQueue.addText(gray, byteData);
        }

    }

    /**
     * Called by EventBus on the main thread for every posted BleEvent.
     */
    public void onEventMainThread(BleEvent bleEvent) {

        mBleEvent = bleEvent;
        if (mPrintQueue == null) {
            Logger.e(TAG, "mPrintQueue未初始化");
            return;
        }
        // Runs for every event that gets past the null check, whatever its type, including the
        // PRINT_HINT events that setPrintsHint posts.
        mPrintQueue.emptyData();
        if (BleEventType.POS_PRINT_IN.equals(bleEvent.getBleEventType())) {
            Logger.e(TAG, "bleEvent==" + bleEvent.toString());
            printEnterInfoRequest(bleEvent);
        } else if (BleEventType.POS_PRINT_OUT.equals(bleEvent.getBleEventType())) {
            Logger.e(TAG, "bleEvent==" + bleEvent.toString());
            printExitInfoRequest(bleEvent);
        } else if (BleEventType.POS_PRINT_WORK.equals(bleEvent.getBleEventType())) {
            Logger.e(TAG, "bleEvent==" + bleEvent.toString());
            printUserAfterWork(bleEvent);
        }
    }

    private void printEnterInfoRequest(BleEvent bleEvent) {
        /* 打印数据 */
        String content = PrinterFormatType.printerInDataImgPOS(Utils.context, bleEvent.getUser(),
                (EnterInfoRequest) bleEvent.getObject());
        try {
            Logger.e(TAG, "pos机打印中....");

            // printStart is called only after the text and, when a URL is present, the QR image
            // and its caption have been queued.
            byte[] str = content.getBytes("GBK");
            addPrintTextWithSize(1, 80, str);

            /* 打印 判断是否打印二维码 url */
            if (bleEvent.getUrl() != null && !bleEvent.getUrl().isEmpty()) {
                printPicture(bleEvent.getUrl());
            }
            mPrintQueue.printStart();
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, "pos机打印异常--" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 打印出场数据
     */
    private void printExitInfoRequest(BleEvent bleEvent) {
        String content = PrinterFormatType.printerExitDataPOS(Utils.context, bleEvent.getUser(),
                (ExitInfoRequest) bleEvent.getObject());
        printStart(content);
    }

    /**
     * 打印数据
     */
    private void printUserAfterWork(BleEvent bleEvent) {
        String content = PrinterFormatType.printerWorkData(Utils.context, bleEvent.getUser(),
                null);
        printStart(content);
    }

    private void printPicture(String url) {
        // Frees the previous QR bitmap before the field is replaced.
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        Logger.e(TAG, "pos机打印图片--");

        mBitmap = null;
        mBitmap = QRUtil.generateBitmap(url, PrintsStr.QR_CODE_SIZE, PrintsStr.QR_CODE_SIZE);
        byte[] qrcode = BitmapTools.bitmap2PrinterBytes(mBitmap);
        // The caption, with its trailing newlines, is queued after the image at the same size and
        // gray as the ticket text.
        mPrintQueue.addBmp(45, 90, PrintsStr.QR_CODE_SIZE, PrintsStr.QR_CODE_SIZE, qrcode);
        try {
            addPrintTextWithSize(1, 80, "      扫码缴费，便捷离场\n\n\n\n\n\n".getBytes("GBK"));
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, "pos机打印异常图片提示文字--" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Shared by exit and end-of-work tickets: queues the whole GBK text at size 1 and gray 80,
     * then starts printing. On an encoding failure it only logs, and neither addText nor
     * printStart runs.
     */
    private void printStart(String content) {
        try {
            Logger.e(TAG, "pos机打印中....");
            byte[] str = content.getBytes("GBK");
            addPrintTextWithSize(1, 80, str);
            mPrintQueue.printStart();
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, "pos机打印异常--" + e.toString());
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops further print events from reaching a queue that is about to be
        // closed.
        EventBus.getDefault().unregister(this);
        if (mPrintQueue != null) {
            mPrintQueue.close();
        }
        if (mPosApi != null) {
            mPosApi.closeDev();
        }
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        try {
            // Writes "0" to the same gpio file that getPosApi set to "1"; a failure is only
            // logged.
            FileWriter fileWriter = new FileWriter(new File("/proc/gpiocontrol/set_sam"));
            fileWriter.write("0");
            fileWriter.close();
            Logger.e(TAG, "单片机关闭成功");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "单片机关闭异常");
        }
    }
}
