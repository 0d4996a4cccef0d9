/*
 * Opens the printer device through PosApi when created, but makes a PrintQueue only after PosApi
 * reports that the open succeeded, so print checks for that queue before each receipt. Each
 * PDA_PRINT_* event on the main thread formats its receipt text, queues it as GBK bytes with an
 * optional QR bitmap and caption, and runs the queue at once. The queue's callbacks post
 * PDA_PRINT_FINISH or choose a hint. The print hint is set to HINT5 at start, to HINT4 once the
 * queue exists, and to HINT14 when the open fails or a print comes too early.
 */
package com.meltevel.parkingmanagement.prints.qs;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.posapi.PosApi;
import android.text.TextUtils;
import android.util.Log;

import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.prints.AIO.PrintsStr;
import com.meltevel.parkingmanagement.prints.pos.BitmapTools;
import com.meltevel.parkingmanagement.prints.pos.POSPrintService;
import com.meltevel.parkingmanagement.prints.pos.PrintQueue;
import com.meltevel.parkingmanagement.ui.setting.printer.PrinterFormatType;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.QRUtil;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

/**
 * Prints on the 5501H's built-in printer, driven like the POS printers through PosApi and a
 * PrintQueue: entry, exit and shift receipts for the PDA_PRINT_* events, in PrinterFormatType's
 * POS layout, with the QR code of the event's url under entry and exit receipts. PDA_PRINT_FINISH
 * is posted when a receipt is out, and the printer's state goes out as the print hint.
 */
public class PDAPrintService extends Service {
    private static final String TAG = "PDAPrintService";
    private PosApi mPosApi;
    private PrintQueue mPrintQueue;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "---启动服务--PDAPrintService--");
        EventBus.getDefault().register(this);
        PrintsStr.HINt = PrintsStr.HINT5;
        mPosApi = PosApi.getInstance(this);
        // Registered before initDeviceEx, so the listener is already in place when the open
        // reports its result.
        mPosApi.setOnComEventListener(new PosApi.OnCommEventListener() {
            @Override
            public void onCommState(int cmdFlag, int state, byte[] resp, int respLen) {
                // Only reports with cmdFlag 0 are handled. State 1 builds the queue; any other
                // state shows HINT14 and builds nothing.
                if (cmdFlag != 0) return;
                if (state == 1) {
                    openPrintQueue();
                } else {
                    POSPrintService.setPrintsHint(PrintsStr.HINT14);
                }
            }
        });
        mPosApi.initDeviceEx("/dev/ttyMT2");
    }

    private void openPrintQueue() {
        // A fresh queue is made each time the open succeeds, so a second success replaces the
        // earlier queue and its listener.
        mPrintQueue = new PrintQueue(this, mPosApi);
        mPrintQueue.init();
        mPrintQueue.setOnPrintListener(new PrintQueue.OnPrintListener() {
            // The queue reports a stopped printer through onFailed.
            @Override
            public void onGetState(int state) {
            }

            @Override
            public void onPrinterSetting(int state) {
            }

            @Override
            public void onFinish() {
                // printStart calls onFinish synchronously inside print, so this post runs on the
                // main thread before print returns.
                EventBus.getDefault().post(new BleEvent(BleEventType.PDA_PRINT_FINISH));
            }

            @Override
            public void onFailed(int state) {
                // Maps the queue's stop codes 1 to 4 onto hints by index. For example, state 2, a
                // print error, selects hints[1], which is HINT17. Any other code sets no hint.
                String[] hints = {PrintsStr.HINT15, PrintsStr.HINT17, PrintsStr.HINT18, PrintsStr.HINT19};
                if (state >= 1 && state <= hints.length) {
                    POSPrintService.setPrintsHint(hints[state - 1]);
                }
            }
        });
        // Shown only once the queue and its listener exist, so from here on print can go ahead.
        POSPrintService.setPrintsHint(PrintsStr.HINT4);
    }

    public void onEventMainThread(BleEvent bleEvent) {
        // The event's object must be of the matching request type for the cast. The shift receipt
        // passes a null url, so it never gets a QR code.
        if (BleEventType.PDA_PRINT_IN.equals(bleEvent.getBleEventType())) {
            print(PrinterFormatType.printerInDataImgPOS(this, bleEvent.getUser(), (EnterInfoRequest) bleEvent.getObject()), bleEvent.getUrl());
        } else if (BleEventType.PDA_PRINT_OUT.equals(bleEvent.getBleEventType())) {
            print(PrinterFormatType.printerExitDataPOS(this, bleEvent.getUser(), (ExitInfoRequest) bleEvent.getObject()), bleEvent.getUrl());
        } else if (BleEventType.PDA_PRINT_WORK.equals(bleEvent.getBleEventType())) {
            print(PrinterFormatType.printerWorkPDA(this, bleEvent.getUser(), null), null);
        }
    }

    /**
     * Nothing is printed until the printer has reported itself open.
     */
    private void print(String content, String url) {
        if (mPrintQueue == null) {
            POSPrintService.setPrintsHint(PrintsStr.HINT14);
            return;
        }
        try {
            // printStart clears whatever it sends, so anything still queued here is left from an
            // attempt that stopped at a GBK encoding error before printStart ran.
            mPrintQueue.emptyData();
            // Receipt text prints at gray level 80 and the QR code at 45.
            mPrintQueue.addText(80, content.getBytes("GBK"));
            if (!TextUtils.isEmpty(url)) {
                byte[] qrcode = BitmapTools.bitmap2PrinterBytes(QRUtil.generateBitmap(url, PrintsStr.QR_CODE_SIZE, PrintsStr.QR_CODE_SIZE));
                // The QR code is QR_CODE_SIZE dots square and placed 90 dots from the paper's
                // edge. Each row takes (QR_CODE_SIZE + 7) / 8 bytes, so a size of 200 gives 25
                // bytes a row.
                mPrintQueue.addBmp(45, 90, PrintsStr.QR_CODE_SIZE, PrintsStr.QR_CODE_SIZE, qrcode);
                // The caption is indented by six spaces and followed by six newlines, which feed
                // paper past the code.
                mPrintQueue.addText(80, ("      " + PrintsStr.HINT11 + "\n\n\n\n\n\n").getBytes("GBK"));
            }
            // Sends the items in queue order and stops at the first nonzero state, which reaches
            // onFailed.
            mPrintQueue.printStart();
        } catch (UnsupportedEncodingException e) {
            // Thrown only if the platform lacks GBK; the receipt is then dropped and no hint is
            // shown.
            Logger.e(TAG, "PDA打印异常--" + e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPrintQueue != null) {
            mPrintQueue.close();
        }
        // mPosApi is set in onCreate, so it is closed even when the open never reported success.
        mPosApi.closeDev();
    }
}
