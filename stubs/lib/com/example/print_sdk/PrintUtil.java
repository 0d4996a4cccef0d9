/*
 * Stand-in for com.example.print_sdk.PrintUtil, the print SDK of the built-in printer on Alps
 * handhelds (served by no registry; its util.BitmapToByteUtils is in src/main/java). It acts as a
 * ready printer: text is kept in printed and QR codes in qrCodes, where a run reads the receipt
 * back, and printEndNumber reports the job printed (status 0) to the listener.
 */
package com.example.print_sdk;

import com.example.print_sdk.enums.ALIGN_MODE;
import com.example.print_sdk.enums.MODE_ENLARGE;
import com.example.print_sdk.interfaces.OnPrintEventListener;

import java.util.ArrayList;
import java.util.List;

public class PrintUtil {
    public static final List<String> printed = new ArrayList<>();
    public static final List<String> qrCodes = new ArrayList<>();
    private static PrintUtil instance;
    private OnPrintEventListener listener;

    public static synchronized PrintUtil getInstance() {
        if (instance == null) {
            instance = new PrintUtil();
        }
        return instance;
    }

    public void setPrintEventListener(OnPrintEventListener listener) {
        this.listener = listener;
    }

    public void printEnableCertificate(boolean enable) {
    }

    public void printEnableMark(boolean enable) {
    }

    public void printAutoEnableMark(boolean enable) {
    }

    public void printLanguage(int language) {
    }

    public void printEncode(int encode) {
    }

    public void setPrintDefLineSpacing() {
    }

    public void printConcentration(int concentration) {
    }

    public void printFontSize(MODE_ENLARGE mode) {
    }

    public void printAlignment(ALIGN_MODE mode) {
    }

    public void printLine(int lines) {
    }

    public void printState() {
    }

    public void printText(String text) {
        printed.add(text);
    }

    public void printQR2(int moduleSize, int errorLevel, int version, ALIGN_MODE mode, String content) {
        qrCodes.add(content);
    }

    public void printStartNumber(int number) {
    }

    public void printEndNumber() {
        if (listener != null) {
            listener.onPrintStatus(0);
        }
    }

    public void closeDev() {
    }
}
