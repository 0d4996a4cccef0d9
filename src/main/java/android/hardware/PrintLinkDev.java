/*
 * Gives callers one object for driving the printer, and most methods forward their arguments to
 * the same-named PrinterManager call and return its status code or string unchanged. The manager
 * comes from PrinterManager.getInstance(), so every PrintLinkDev instance talks to the same
 * manager. openPort reads the devicePath and baudRate fields at call time, so these fields must be
 * changed before the port is opened. The unwind paper length is also written through
 * ControlDevice, which lets it be read back without the manager. OpenPrint and ClosePrint go to
 * PrintDevice instead, and createQRCode only builds an image.
 */
package android.hardware;

import android.content.Context;
import android.graphics.Bitmap;

import com.jz.printerlibrary.PrinterManager;
import com.jz.printerlibrary.common.EncodingUtils;
import com.jz.printerlibrary.common.Printer_Params;

import java.math.BigDecimal;

public class PrintLinkDev {
    /**
     * This field is read only by openPort, so assigning it after the port is open has no effect
     * until the port is opened again.
     */
    public String devicePath = "/dev/ttyS0";
    /**
     * This value is passed to openPort together with devicePath. printsetBaudRate does not update
     * this field.
     */
    public int baudRate = 115200;
    public PrinterManager printerManager;
    public ControlDevice controlDevice;
    public PrintDevice printDevice;

    /**
     * All three collaborators are created or fetched here, and the same context goes to both
     * devices. The manager is shared, not created.
     */
    public PrintLinkDev(Context context) {
        controlDevice = new ControlDevice(context);
        printDevice = new PrintDevice(context);
        printerManager = PrinterManager.getInstance();
    }

    public int STSPspeed(int speed) {
        return printerManager.STSPspeed(speed);
    }

    /**
     * Only values of 11520 (115200/10 in integer division) and above are scaled, and they are
     * scaled to thousandths of that unit. For example, 9600 comes back unchanged, 57600 gives
     * 57600/11520 = 5.000 and returns 5000, and 115200 gives 10.000 and returns 10000.
     */
    private int scaleBaudRate(int baud) {
        if (baud < 115200/10) {
            return baud;
        }
        // The multiplication by 1.0 forces floating-point division, so the fraction is kept before
        // rounding to three places.
        BigDecimal bigDecimal = new BigDecimal(baud * 1.0 / (115200 / 10));
        BigDecimal result = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_DOWN);//保留三位小数，五舍六入
        return (int) ((result.doubleValue()) * 1000);
    }

    public String getPotency() {
        return printerManager.getPotency();
    }

    public int SetTextPosition(Printer_Params.BAR_TEXT_POS type) {
        return printerManager.SetTextPosition(type);
    }

    /**
     * Add UPCA bar code
     * strs:Bar code content
     *
     * @param strs
     */
    public int PrintUPCA(String strs) {
        // This method calls the manager's PrintUPCA. The lowercase printUPCA below calls a
        // different manager method.
        return printerManager.PrintUPCA(strs);

    }

    public int UpdataFireware(byte[] upg, int Nvalue) {
        return printerManager.UpdataFireware(upg, Nvalue);
    }


    public int UpdataFont(byte[] font, int Nvalue) {
        return printerManager.UpdataFont(font, Nvalue);
    }

    public int UpdataBIN(byte[] upg, int Nvalue) {
        return printerManager.UpdataBIN(upg, Nvalue);
    }

    /**
     * This method builds the QR bitmap through EncodingUtils without using the printer manager or
     * the port. The caller's bitmap is passed straight through.
     */
    public Bitmap createQRCode(String string, int qrcodeHight, int qrcodeWeight, Bitmap bitmap) {
        return EncodingUtils.createQRCode(string, qrcodeHight, qrcodeWeight, bitmap);
    }

    public int PrintSetColor(int color) {
        return printerManager.PrintSetColor(color);
    }

    /**
     * This method differs from PrintUPCA only in calling the manager's lowercase printUPCA.
     */
    public int printUPCA(String content) {
        return printerManager.printUPCA(content);
    }

    public int PrintCode128(String content) {
        return printerManager.PrintCode128(content);
    }

    /**
     * 打印黑标查找
     * @return
     */
    public int PrintBlackSearch(){
        return printerManager.PrintBlackSearch();
    }

    /**
     * 开启黑标查找
     * @return
     */
    public int OpenBlackSearch(){
        return printerManager.OpenBlackSearch();
    }
    /**
     * 关闭黑标查找
     * @return
     */
    public int  closeBlackSearch(){
        return  printerManager.closeBlackSearch();
    }

    public String PrintQueryTemperature() {
        return printerManager.PrintQueryTemperature();
    }

    public int PrintReset() {
        // The public name differs from the manager method it forwards to, which is reset().
        return printerManager.reset();
    }

    public int PrintSelfInspection() {
        return printerManager.PrintSelfInspection();
    }

    public int PrintInit() {
        return printerManager.PrintInit();
    }

    public int PrintBitmap(Bitmap bitmap) {
        return printerManager.PrintBitmap(bitmap);
    }

    public int PrintChars(String content) {
        return printerManager.PrintChars(content);
    }

    public String getSpeed(){
        return printerManager.getSpeed();
    }

    public int PrintDotLines(int lines) {
        return printerManager.PrintDotLines(lines);
    }

    public int PrintLines(int lines) {
        return printerManager.PrintLines(lines);
    }

    public int PrintBitmapB(Bitmap bitmap) {
        return printerManager.PrintBitmapB(bitmap);
    }

    public int PrintBitmapC(Bitmap bitmap) {
        return printerManager.PrintBitmapC(bitmap);
    }

    public int PrintClearBuff(int value) {
        return printerManager.PrintClearBuff(value);
    }

    public int PrintEAN13(String content) {
        return printerManager.PrintEAN13(content);
    }

    public int PrintEAN8(String content) {
        return printerManager.PrintEAN8(content);
    }

    public int PrintCode39(String content) {
        return printerManager.PrintCode39(content);
    }

    public int PrintITF(String content) {
        return printerManager.PrintITF(content);
    }

    public int PrintQR(String content) {
        return printerManager.PrintQR(content);
    }

    public String getLanguage() {
        return printerManager.getLanguage();
    }

    public int PrintQRPixel(int pixel) {
        return printerManager.PrintQRPixel(pixel);
    }

    public int PrintQRCorrection(int level) {
        return printerManager.PrintQRCorrection(level);
    }

    public int PrintQRWidth(int width) {
        return printerManager.PrintQRWidth(width);
    }

    public int PrintSetLayout(Printer_Params.ALIGN align) {
        return printerManager.PrintSetLayout(align);
    }

    public int PrintSet1DWidth(int width) {
        return printerManager.PrintSet1DWidth(width);
    }

    public int PrintSet1DHeight(int height) {
        return printerManager.PrintSet1DHeight(height);
    }

    public int PrintSetDotLine(int value) {
        return printerManager.PrintSetDotLine(value);
    }

    public int PrintPotency(int value) {
        return printerManager.PrintPotency(value);
    }

    public int SetLanguage(int language) {
        return printerManager.SetLanguage(language);
    }

    public int PrintFontMagnify(Printer_Params.TEXT_ENLARGE enlarge) {
        return printerManager.PrintFontMagnify(enlarge);
    }

    public int getStatusInfo() {
        return printerManager.getStatusInfo();
    }

    public int clearPort() {
        return printerManager.clearPort();
    }

    /**
     * The caller's buffer and length are passed to the manager as they are, and only the manager's
     * int result is returned.
     */
    public int getVersion(byte[] buffer, int length) {
        return printerManager.getVersion(buffer, length);
    }

    public int printsetBaudRate(int baud) {
        // This call changes the rate through the manager only. A later openPort still uses the
        // baudRate field.
        return printerManager.printsetBaudRate(baud);
    }

    public int setUnwindPaperLen(int length) {
        // The length is stored as a decimal string under the same key that getUnwindPaperLen
        // reads. It is stored before the manager is told, so the stored value is kept even if the
        // manager call returns an error code.
        controlDevice.setUserkey("persist.sys.option_Print_getUnwindPaperLen",length+"");
        return printerManager.setUnwindPaperLen(length);
    }

    public String getUnwindPaperLen() {
        // This method reads the value last stored by setUnwindPaperLen through ControlDevice. It
        // does not query the printer, so it returns a String.
        return controlDevice.getUserkey("persist.sys.option_Print_getUnwindPaperLen");
    }

    public int setBold(int bold) {
        return printerManager.setBold(bold);
    }

    public int setUnderline(int underline) {
        return printerManager.setUnderline(underline);
    }

    public boolean openPort() {
        // The port is opened with the current devicePath and baudRate field values.
        return printerManager.openPort(devicePath,baudRate);
    }

    public int closePort() {
        return printerManager.closePort();
    }

    public boolean getBlackLabel() {
        return printerManager.getBlackLabel();
    }

    public int getSensorVoltage() {
        return printerManager.getSensorVoltage();
    }

    public void OpenPrint() {
        // This method delegates to PrintDevice, whose OpenPrint throws a RuntimeException.
        printDevice.OpenPrint();
    }

    public void ClosePrint() {
        // This method delegates to PrintDevice, whose ClosePrint throws a RuntimeException.
        printDevice.ClosePrint();
    }
}
