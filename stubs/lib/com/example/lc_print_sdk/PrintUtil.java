/*
 * Stand-in for com.example.lc_print_sdk.PrintUtil, the second print SDK of Alps handhelds
 * (served by no registry). It acts as a ready printer: text and QR codes are queued and start()
 * prints them, that is moves them to printed and qrCodes, where a run reads the receipt back, and
 * reports the job printed (0) to the listener.
 */
package com.example.lc_print_sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PrintUtil {
    public static final List<String> printed = new ArrayList<>();
    public static final List<String> qrCodes = new ArrayList<>();
    private static PrintUtil instance;
    private final List<String> queuedText = new ArrayList<>();
    private final List<String> queuedQr = new ArrayList<>();
    private PrinterBinderListener listener;

    public interface PrinterBinderListener {
        void onPrintCallback(int flag);

        void onVersion(String version);
    }

    public static synchronized PrintUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PrintUtil();
        }
        return instance;
    }

    public void setPrintEventListener(PrinterBinderListener listener) {
        this.listener = listener;
    }

    public void printEnableMark(boolean enable) {
    }

    public void setUnwindPaperLen(int length) {
    }

    public void printConcentration(int concentration) {
    }

    public void printLine(int lines) {
    }

    public void printText(String text) {
        queuedText.add(text);
    }

    public void printQR(String content) {
        queuedQr.add(content);
    }

    public void start() {
        printed.addAll(queuedText);
        qrCodes.addAll(queuedQr);
        queuedText.clear();
        queuedQr.clear();
        if (listener != null) {
            listener.onPrintCallback(0);
        }
    }
}
