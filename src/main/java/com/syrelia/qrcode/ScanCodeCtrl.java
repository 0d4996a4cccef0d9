/*
 * Controls a serial code scanner. The constructor pulses a wake GPIO and opens /dev/ttyMT2 at 9600
 * baud. startScanCode drives the trigger line low and starts a thread that reads the port and
 * passes each chunk, decoded as UTF-8, to the registered callback. stopScanCode interrupts that
 * thread and drives the trigger line high. The callback runs on the read thread, not on the
 * caller's thread.
 */
package com.syrelia.qrcode;

import android.util.Log;
import android.zyapi.CommonApi;

import com.lanritor.apis.NativeFunc;

public class ScanCodeCtrl {
    private ReadThread mReadThread;
    private int mComFd = -1;

    private CommonApi commonApi;

    public ScanCodeCtrl() {
        commonApi = new CommonApi();
        // The trigger line starts high. The wake line goes high, then low for 100 ms, then high
        // again.
        commonApi.setGpioOut(GPIO_SCAN_TRIG_L, 1);
        commonApi.setGpioOut(GPIO_SCAN_WAKE, 1);
        commonApi.setGpioOut(GPIO_SCAN_WAKE, 0);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        commonApi.setGpioOut(GPIO_SCAN_WAKE, 1);
        // A descriptor of 0 or less is logged as a failure but is still stored, and the read
        // thread uses it.
        mComFd = commonApi.openCom(COM_PATH, 9600, 8, 'N', 1);
        logE("mComFd = " + mComFd);
        if (mComFd > 0) {
            logE("打开串口成功");
        } else {
            logE("打开串口失败");
        }

    }

    /**
     * Java runs field initializers before the constructor body, so these GPIO numbers are already
     * set when the constructor uses them.
     */
    private int GPIO_SCAN_WAKE = 78;// GPIO 名字的数字部分
    private int GPIO_SCAN_TRIG_L = 51;// GPIO 名字的数字部分


    private final String COM_PATH = "/dev/ttyMT2";
    private final int MAX_RECV_BUF_SIZE = 512;
    private byte[] recv;


    public void startScanCode(ScanCodeCallBack callBack) {
        mCallback = callBack;
        startRead();
        commonApi.setGpioOut(GPIO_SCAN_TRIG_L, 0);
    }

    public void stopScanCode() {
        stopRead();
        commonApi.setGpioOut(GPIO_SCAN_TRIG_L, 1);
    }

    /**
     * Interrupts any earlier reader first; that thread leaves its loop the next time it checks
     * isInterrupted.
     */
    private void startRead() {
        stopRead();
        mReadThread = new ReadThread();
        if (mReadThread != null) {
            mReadThread.start();
            logE("start ReadThread");
        }
    }

    private void stopRead() {
        if (mReadThread != null) {
            mReadThread.interrupt();
            logE("stop ReadThread");
        }
        mReadThread = null;
    }

    private ScanCodeCallBack mCallback;

    public interface ScanCodeCallBack {
        void onDataReceived(String codeResult);
    }

    private class ReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            logE("ReadThread run");
            while (!isInterrupted()) {
                byte[] read_buf = new byte[MAX_RECV_BUF_SIZE];
                // Each pass reads up to 512 bytes. A result of 0 or less is logged and retried
                // after 300 ms, and an interrupt during that sleep sets the flag again so the loop
                // ends.
                int iSize = NativeFunc.read(mComFd, read_buf, MAX_RECV_BUF_SIZE, 9600);
                if (iSize <= 0) {
                    logE("read failed!!!!, ret:" + iSize);
                    try {
                        sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        interrupt();
                    }
                } else {
                    // recv is a shared field that each read overwrites; the callback gets its own
                    // String built from it.
                    recv = new byte[iSize];
                    System.arraycopy(read_buf, 0, recv, 0, iSize);
                    String result = "";
                    try {
                        result = new String(recv, "utf-8");
                    } catch (Exception e) {
                    }
                    logE("~~~Read[" + iSize + "]:" + result);
                    // mCallback is read on every chunk, so calling startScanCode with a new
                    // callback changes where later chunks go.
                    mCallback.onDataReceived(result);
                }
            }
            logE("ReadThread run end");
        }
    }

    private void logE(String s) {
        Log.e("ScanCode", s);
    }
}
