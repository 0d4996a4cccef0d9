/*
 * Stand-in for com.jz.printerlibrary.PrinterManager, the serial printer driver of the JZ V800
 * (an AAR served by no registry), with the members android.hardware.PrintLinkDev forwards to. It
 * acts as a ready printer once its port is open: text is kept in printed, QR codes in qrCodes,
 * bar codes in barcodes and bitmaps in images, where a run reads the receipt back; settings are
 * taken and every command answers 0 (done).
 */
package com.jz.printerlibrary;

import android.graphics.Bitmap;

import com.jz.printerlibrary.common.Printer_Params;

import java.util.ArrayList;
import java.util.List;

public class PrinterManager {
    public static final List<String> printed = new ArrayList<>();
    public static final List<String> qrCodes = new ArrayList<>();
    public static final List<String> barcodes = new ArrayList<>();
    public static final List<Bitmap> images = new ArrayList<>();
    private static final String VERSION = "1.0";
    private static PrinterManager instance;
    private boolean portOpen;
    private int speed;
    private int potency;
    private int language;

    public static synchronized PrinterManager getInstance() {
        if (instance == null) {
            instance = new PrinterManager();
        }
        return instance;
    }

    /**
     * No device is opened here: devicePath and baudRate are ignored and true is always returned,
     * so getm answers true even for a path with no printer behind it.
     */
    public boolean openPort(String devicePath, int baudRate) {
        portOpen = true;
        return true;
    }

    public int closePort() {
        portOpen = false;
        return 0;
    }

    /**
     * Whether the printer module answers, which it does while its port is open.
     */
    public boolean getm() {
        return portOpen;
    }

    public int PrintChars(String content) {
        printed.add(content);
        return 0;
    }

    public int PrintQR(String content) {
        qrCodes.add(content);
        return 0;
    }

    private int barcode(String content) {
        barcodes.add(content);
        return 0;
    }

    public int PrintUPCA(String content) {
        return barcode(content);
    }

    public int printUPCA(String content) {
        return barcode(content);
    }

    public int PrintCode128(String content) {
        return barcode(content);
    }

    public int PrintEAN13(String content) {
        return barcode(content);
    }

    public int PrintEAN8(String content) {
        return barcode(content);
    }

    public int PrintCode39(String content) {
        return barcode(content);
    }

    public int PrintITF(String content) {
        return barcode(content);
    }

    public int PrintBitmap(Bitmap bitmap) {
        images.add(bitmap);
        return 0;
    }

    public int PrintBitmapB(Bitmap bitmap) {
        return PrintBitmap(bitmap);
    }

    public int PrintBitmapC(Bitmap bitmap) {
        return PrintBitmap(bitmap);
    }

    public int STSPspeed(int speed) {
        this.speed = speed;
        return 0;
    }

    public String getSpeed() {
        return String.valueOf(speed);
    }

    public int PrintPotency(int value) {
        potency = value;
        return 0;
    }

    public String getPotency() {
        return String.valueOf(potency);
    }

    public int SetLanguage(int language) {
        this.language = language;
        return 0;
    }

    public String getLanguage() {
        return String.valueOf(language);
    }

    /**
     * Copies the firmware version into buffer and gives its length.
     */
    public int getVersion(byte[] buffer, int length) {
        byte[] version = VERSION.getBytes();
        int n = Math.min(version.length, Math.min(length, buffer.length));
        System.arraycopy(version, 0, buffer, 0, n);
        return n;
    }

    /**
     * A printer at room temperature, in degrees Celsius.
     */
    public String PrintQueryTemperature() {
        return "25";
    }

    public boolean getBlackLabel() {
        return false;
    }

    public int getSensorVoltage() {
        return 0;
    }

    public int getStatusInfo() {
        return 0;
    }

    public int SetTextPosition(Printer_Params.BAR_TEXT_POS type) {
        return 0;
    }

    public int PrintSetLayout(Printer_Params.ALIGN align) {
        return 0;
    }

    public int PrintFontMagnify(Printer_Params.TEXT_ENLARGE enlarge) {
        return 0;
    }

    public int UpdataFireware(byte[] upg, int value) {
        return 0;
    }

    public int UpdataFont(byte[] font, int value) {
        return 0;
    }

    public int UpdataBIN(byte[] upg, int value) {
        return 0;
    }

    public int PrintSetColor(int color) {
        return 0;
    }

    public int PrintBlackSearch() {
        return 0;
    }

    public int OpenBlackSearch() {
        return 0;
    }

    public int closeBlackSearch() {
        return 0;
    }

    public int reset() {
        return 0;
    }

    public int PrintSelfInspection() {
        return 0;
    }

    public int PrintInit() {
        return 0;
    }

    public int PrintDotLines(int lines) {
        return 0;
    }

    public int PrintLines(int lines) {
        return 0;
    }

    public int PrintClearBuff(int value) {
        return 0;
    }

    public int PrintQRPixel(int pixel) {
        return 0;
    }

    public int PrintQRCorrection(int level) {
        return 0;
    }

    public int PrintQRWidth(int width) {
        return 0;
    }

    public int PrintSet1DWidth(int width) {
        return 0;
    }

    public int PrintSet1DHeight(int height) {
        return 0;
    }

    public int PrintSetDotLine(int value) {
        return 0;
    }

    public int clearPort() {
        return 0;
    }

    public int printsetBaudRate(int baud) {
        return 0;
    }

    public int setUnwindPaperLen(int length) {
        return 0;
    }

    public int setBold(int bold) {
        return 0;
    }

    public int setUnderline(int underline) {
        return 0;
    }
}
