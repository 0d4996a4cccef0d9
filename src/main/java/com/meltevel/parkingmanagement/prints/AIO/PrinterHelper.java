/*
 * Prints parking-lot slips through an IZKCService printer service that the caller passes in: an
 * entry voucher, an exit fee receipt, a shift-handover slip, and a QR code image. A single, lazily
 * created instance holds the Context used to look up car-type and card-type names while the slips
 * are built. Each print method first checks its input, the service and printer availability. It
 * then sends text line by line in one of two layouts, chosen by Commons.IsZKC(), and reports the
 * outcome through a listener. The three text-slip methods are synchronized on the instance, so two
 * slips cannot interleave their lines. QR printing centres the code on a white 384-pixel square,
 * crops a horizontal band and prints it as a grayscale image.
 */
package com.meltevel.parkingmanagement.prints.AIO;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.RemoteException;
import android.util.Log;

import com.smartdevice.aidl.IZKCService;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.LogToFile;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.TimeConversion;
import com.mivevio.baseLibrary.ZkcManager;

/**
 * 功能：打印机管理类，单例
 */

public class PrinterHelper {
    /**
     * Shared instance, created on the first getInstance call; every later call returns it
     * unchanged.
     */
    private static PrinterHelper _instance;


    /**
     * Tag passed to Logger and Log for messages from this class.
     */
    private static String TAG = "PrinterHelper";

    private static final int mIzkcService_BUFFER_FLUSH_WAITTIME = 150;//打印机擦洗函数的延时时间

    private static final int GOODS_NAME_LENGTH = 6;
    private static final int GOODS_UNIT_PRICE_LENGTH = 6;
    private static final int GOODS_AMOUNT = 6;
    private static final int GOODS_PRICE_LENGTH = 6;
    /**
     * White 384x384 canvas behind the QR code; each printBitmapAlgin call replaces it with a fresh
     * bitmap.
     */
    public static Bitmap bgBitmap;
    /**
     * Context from the first getInstance call, used only to obtain CarTypeManager and
     * CardTypeManager for name lookups.
     */
    private Context mContext;


    private PrinterHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Synchronized so two threads cannot each see null and build separate instances; the context
     * argument is ignored once the instance exists.
     */
    public synchronized static PrinterHelper getInstance(Context context) {
        if (_instance == null) {
            _instance = new PrinterHelper(context);
        }
        return _instance;
    }

    /**
     * 打印入场凭证
     */
    public synchronized void printEnterInfoRequest(IZKCService mIzkcService, EnterInfoRequest enterInfo, String regionName
            , PrintsInListener listener) {
        /*打印格式

                    停车凭证

         -------------------------------
        车牌号：
        车类名称
        卡号：
        车位号：  卡类名称
        入场时间：
        登记时间：
        预缴金额：*元
        值班人员编号：
        -------------------------------
        */

        try {
            // Nothing is printed and the listener gets false when the request or service is null
            // or the printer reports unavailable; listener itself must be non-null on every path.
            if (enterInfo != null && mIzkcService != null && Boolean.valueOf(mIzkcService.checkPrinterAvailable())) {

                // A null or empty parking-space number becomes six spaces, so the space-number
                // line prints blanks instead of "null"; this writes into the caller's request
                // object.
                if (enterInfo.getParkNo() == null || enterInfo.getParkNo().isEmpty()) {
                    enterInfo.setParkNo("      ");
                }
                // The two layouts differ only in line breaks: this branch ends every field with a
                // newline and adds a blank line after each rule, while the other keeps plate with
                // car type and space number with card type on shared lines, separated by tabs.
                if (Commons.IsZKC()) {//中控打印

                    mIzkcService.printGBKText("\n");
                    LogToFile.e("打印", "\n");
                    mIzkcService.printTextAlgin(regionName + "\n", 0, 0, 1);
                    LogToFile.e("打印", regionName + "\n");
                    mIzkcService.printTextAlgin(" 停车凭证" + "\n", 1, 2, 1);
                    LogToFile.e("打印", " 停车凭证" + "\n");
                    mIzkcService.printGBKText("--------------------------------" + "\n" + "\n");
                    LogToFile.e("打印", "--------------------------------" + "\n");
                    mIzkcService.printGBKText("车牌号：" + enterInfo.getPlateNum() + "\t" + "\n");
                    LogToFile.e("打印", "车牌号：" + enterInfo.getPlateNum() + "\t" + "\n");
                    // Car type id is resolved to a display name through the database manager; the
                    // same lookup runs again for the log line below.
                    mIzkcService.printGBKText(CarTypeManager.getInstance(mContext).findName(enterInfo.getCarTypeId()) + "\n");
                    LogToFile.e("打印", CarTypeManager.getInstance(mContext).findName(enterInfo.getCarTypeId()) + "\n");
                    mIzkcService.printGBKText("卡号：" + enterInfo.getCardNo() + "\n");
                    mIzkcService.printGBKText("车位号：" + enterInfo.getParkNo() + "\t" + "\t" + "\n");
                    LogToFile.e("打印", "车位号：" + enterInfo.getParkNo() + "\t" + "\t" + "\n");
                    mIzkcService.printGBKText(CardTypeManager.getInstance(mContext).findTname(enterInfo.getCardTypeId()) + "\n");
                    LogToFile.e("打印", CardTypeManager.getInstance(mContext).findTname(enterInfo.getCardTypeId()) + "\n");
                    mIzkcService.printGBKText("入场时间：" + Commons.timeFormat(enterInfo.getInTime()) + "\n");
                    LogToFile.e("打印", "入场时间：" + Commons.timeFormat(enterInfo.getInTime()) + "\n");
                    // A registration time of zero or less falls back to the current time divided
                    // by 1000, matching the seconds-based timestamps that Commons.timeFormat
                    // receives elsewhere; for example, a request with registerTime 0 shows the
                    // moment of printing.
                    if (enterInfo.getRegisterTime() > 0) {
                        mIzkcService.printGBKText("登记时间：" + Commons.timeFormat(enterInfo.getRegisterTime()) + "\n");
                    } else {
                        mIzkcService.printGBKText("登记时间：" + Commons.timeFormat(System.currentTimeMillis() / 1000) + "\n");
                    }
                    mIzkcService.printGBKText("预缴金额：" + enterInfo.getPayMoney() + "元\n");
                    LogToFile.e("打印", "预缴金额：" + enterInfo.getPayMoney() + "元\n");
                    mIzkcService.printGBKText("值班人员编号：" + enterInfo.getAuid() + "\n");
                    LogToFile.e("打印", "值班人员编号：" + enterInfo.getAuid() + "\n");
                    mIzkcService.printGBKText("--------------------------------" + "\n" + "\n");
                    LogToFile.e("打印", "--------------------------------" + "\n");

                } else {//其他打印

                    mIzkcService.printGBKText("\n");
                    LogToFile.e("打印", "\n");
                    mIzkcService.printTextAlgin(regionName + "\n", 0, 0, 1);
                    LogToFile.e("打印", regionName + "\n");
                    mIzkcService.printTextAlgin(" 停车凭证" + "\n", 1, 2, 1);
                    LogToFile.e("打印", " 停车凭证" + "\n");
                    mIzkcService.printGBKText("--------------------------------" + "\n");
                    LogToFile.e("打印", "--------------------------------" + "\n");
                    mIzkcService.printGBKText("车牌号：" + enterInfo.getPlateNum() + "\t");
                    LogToFile.e("打印", "车牌号：" + enterInfo.getPlateNum() + "\t");
                    mIzkcService.printGBKText(CarTypeManager.getInstance(mContext).findName(enterInfo.getCarTypeId()) + "\n");
                    LogToFile.e("打印", CarTypeManager.getInstance(mContext).findName(enterInfo.getCarTypeId()) + "\n");
                    mIzkcService.printGBKText("卡号：" + enterInfo.getCardNo() + "\n");
                    mIzkcService.printGBKText("车位号：" + enterInfo.getParkNo() + "\t" + "\t");
                    LogToFile.e("打印", "车位号：" + enterInfo.getParkNo() + "\t" + "\t");
                    mIzkcService.printGBKText(CardTypeManager.getInstance(mContext).findTname(enterInfo.getCardTypeId()) + "\n");
                    LogToFile.e("打印", CardTypeManager.getInstance(mContext).findTname(enterInfo.getCardTypeId()) + "\n");
                    mIzkcService.printGBKText("入场时间：" + Commons.timeFormat(enterInfo.getInTime()) + "\n");
                    LogToFile.e("打印", "入场时间：" + Commons.timeFormat(enterInfo.getInTime()) + "\n");
                    if (enterInfo.getRegisterTime() > 0) {
                        mIzkcService.printGBKText("登记时间：" + Commons.timeFormat(enterInfo.getRegisterTime()) + "\n");
                    } else {
                        mIzkcService.printGBKText("登记时间：" + Commons.timeFormat(System.currentTimeMillis() / 1000) + "\n");
                    }
                    mIzkcService.printGBKText("预缴金额：" + enterInfo.getPayMoney() + "元\n");
                    LogToFile.e("打印", "预缴金额：" + enterInfo.getPayMoney() + "元\n");
                    mIzkcService.printGBKText("值班人员编号：" + enterInfo.getAuid() + "\n");
                    LogToFile.e("打印", "值班人员编号：" + enterInfo.getAuid() + "\n");
                    mIzkcService.printGBKText("--------------------------------" + "\n");
                    LogToFile.e("打印", "--------------------------------" + "\n");
                }
                // Success is reported only after every line has been handed to the service without
                // a RemoteException.
                listener.onResult(true);
            } else {
                listener.onResult(false);
            }
        } catch (RemoteException e) {
            // Any RemoteException from a service call lands here; lines already sent before the
            // failure are not withdrawn, and the listener gets false.
            LogToFile.e("打印", "打印异常--" + e.toString());
            Logger.e(TAG, "打印异常--" + e.toString());
            e.printStackTrace();
            listener.onResult(false);
        }
    }


    /**
     * 打印出场
     */
    public synchronized void printExitInfoRequest(IZKCService mIzkcService, ExitInfoRequest exitInfo, String regionName,
                                                  PrintsOutListener listener) {
        /*打印格式
                     收费凭证
         -------------------------------
        车牌号：
        车类名称
        卡号：
        车位号：        卡类名称
        入场时间：
        出场时间：
        停车时长：
        打印时间：
        应收金额：            *元
        折扣金额：            *元
        预缴金额：            *元
        实收金额：            *元
        找零金额：            *元
        值班人员编号：
        -------------------------------
        */
        try {
            // Same guard as the entry voucher: null request, null service or unavailable printer
            // yields false with nothing printed.
            if (exitInfo != null && mIzkcService != null && Boolean.valueOf(mIzkcService.checkPrinterAvailable())) {
                // The whole request is logged before printing, which helps match a receipt to its
                // data.
                Logger.e(TAG, exitInfo.toString());
                if (exitInfo.getParkNo() == null || exitInfo.getParkNo().isEmpty()) {
                    exitInfo.setParkNo("      ");
                }
                LogToFile.e("打印出场", "\n");
                if (Commons.IsZKC()) {
                    // Only the ZKC layout sets the font size before printing.
                    mIzkcService.setFontSize(16);
                    mIzkcService.printGBKText("\n" + "\n");
                    mIzkcService.printTextAlgin(regionName + "\n", 0, 0, 1);
                    mIzkcService.printTextAlgin(" 收费凭证" + "\n", 1, 2, 1);
                    mIzkcService.printGBKText("--------------------------------" + "\n" + "\n");
                    mIzkcService.printGBKText("车牌号：" + exitInfo.getPlateNum() + "\t" + "\n");
                    mIzkcService.printGBKText(CarTypeManager.getInstance(mContext).findName(exitInfo.getCarTypeId()) + "\n");
                    mIzkcService.printGBKText("卡号：" + exitInfo.getCardNo() + "\n");
                    mIzkcService.printGBKText("车位号：" + exitInfo.getParkNo() + "\t" + "\t" + "\n");
                    mIzkcService.printGBKText(CardTypeManager.getInstance(mContext).findTname(exitInfo.getCardTypeId()) + "\n");
                    mIzkcService.printGBKText("入场时间：" + Commons.timeFormat(exitInfo.getInTime()) + "\n");
                    mIzkcService.printGBKText("出场时间：" + Commons.timeFormat(exitInfo.getOutTime()) + "\n");
                    // Park time is divided by 60 before TimeConversion.convertMinute formats it,
                    // so that method receives a minute count.
                    mIzkcService.printGBKText("停车时长：" + TimeConversion.convertMinute(exitInfo.getParkTime() / 60) + "\n");
                    // Print time is taken from the clock at the moment of printing, not from the
                    // request.
                    mIzkcService.printGBKText("打印时间：" + Commons.timeFormat(System.currentTimeMillis() / 1000) + "\n");
                    // Money lines share a fixed dash leader and three spaces so the amounts start
                    // in the same column.
                    mIzkcService.printGBKText("应收金额：------------" + "   " + exitInfo.getShouldMoney() + "元\n");
                    mIzkcService.printGBKText("折扣金额：------------" + "   " + exitInfo.getSaleMoney() + "元\n");
                    mIzkcService.printGBKText("预缴金额：------------" + "   " + exitInfo.getPayMoney() + "元\n");
                    mIzkcService.printGBKText("实收金额：------------" + "   " + exitInfo.getRealMoney() + "元\n");
                    // The change line appears only when the prepaid amount exceeds the amount
                    // actually charged; for example, prepaid 20 and charged 15 prints 5元, while
                    // equal amounts omit the line.
                    if (exitInfo.getRealMoney() < exitInfo.getPayMoney()) {
                        mIzkcService.printGBKText("找零金额：------------" + "   " + (exitInfo.getPayMoney() - exitInfo.getRealMoney()) + "元\n");
                    }
                    mIzkcService.printGBKText("值班人员编号：" + exitInfo.getAuid() + "\n");
                    mIzkcService.printGBKText("--------------------------------" + "\n" + "\n");
                    // Four blank lines after the closing rule feed paper past the end of the
                    // receipt.
                    mIzkcService.printGBKText("\n" + "\n" + "\n" + "\n");
                } else {
                    mIzkcService.printGBKText("\n" + "\n");
                    mIzkcService.printTextAlgin(regionName + "\n", 0, 0, 1);
                    mIzkcService.printTextAlgin(" 收费凭证" + "\n", 1, 2, 1);
                    mIzkcService.printGBKText("--------------------------------" + "\n");
                    mIzkcService.printGBKText("车牌号：" + exitInfo.getPlateNum() + "\t");
                    mIzkcService.printGBKText(CarTypeManager.getInstance(mContext).findName(exitInfo.getCarTypeId()) + "\n");
                    mIzkcService.printGBKText("卡号：" + exitInfo.getCardNo() + "\n");
                    mIzkcService.printGBKText("车位号：" + exitInfo.getParkNo() + "\t" + "\t");
                    mIzkcService.printGBKText(CardTypeManager.getInstance(mContext).findTname(exitInfo.getCardTypeId()) + "\n");
                    mIzkcService.printGBKText("入场时间：" + Commons.timeFormat(exitInfo.getInTime()) + "\n");
                    mIzkcService.printGBKText("出场时间：" + Commons.timeFormat(exitInfo.getOutTime()) + "\n");
                    mIzkcService.printGBKText("停车时长：" + TimeConversion.convertMinute(exitInfo.getParkTime() / 60) + "\n");
                    mIzkcService.printGBKText("打印时间：" + Commons.timeFormat(System.currentTimeMillis() / 1000) + "\n");
                    mIzkcService.printGBKText("应收金额：------------" + "   " + exitInfo.getShouldMoney() + "元\n");
                    mIzkcService.printGBKText("折扣金额：------------" + "   " + exitInfo.getSaleMoney() + "元\n");
                    mIzkcService.printGBKText("预缴金额：------------" + "   " + exitInfo.getPayMoney() + "元\n");
                    mIzkcService.printGBKText("实收金额：------------" + "   " + exitInfo.getRealMoney() + "元\n");
                    if (exitInfo.getRealMoney() < exitInfo.getPayMoney()) {
                        mIzkcService.printGBKText("找零金额：------------" + "   " + (exitInfo.getPayMoney() - exitInfo.getRealMoney()) + "元\n");
                    }
                    mIzkcService.printGBKText("值班人员编号：" + exitInfo.getAuid() + "\n");
                    mIzkcService.printGBKText("--------------------------------" + "\n");
                    mIzkcService.printGBKText("\n" + "\n" + "\n" + "\n");
                }
                // Completion is logged before the listener is told of success.
                LogToFile.e("打印出场", "完成" + "\n" + "\n" + "\n" + "\n");
                listener.onResult(true);
            } else {
                listener.onResult(false);
            }
        } catch (RemoteException e) {
            // Unlike the entry voucher, a failure here is only printed as a stack trace before
            // reporting false.
            e.printStackTrace();
            listener.onResult(false);
        }

    }


    /**
     * 打印交班凭证
     * ----------祝您工作顺利----------
     * 单位机构名
     * 值班人员编号：***
     * 上班时间：
     * 下班时间：
     * 收费金额：***元
     * --------------------------------
     */
    public synchronized void printUserAfterWork(IZKCService mIzkcService, User user, PrintsWorkListener listener) {
        try {
            // Guard mirrors the other slips; a null user or unavailable printer gives false
            // without printing.
            if (user != null && mIzkcService != null && Boolean.valueOf(mIzkcService.checkPrinterAvailable())) {
                if (Commons.IsZKC()) {
                    mIzkcService.printGBKText("----------祝您工作顺利----------" + "\n" + "\n");
                    mIzkcService.printTextAlgin(user.getUnitName() + "\n", 0, 0, 1);
                    // The staff-number line prints the user's real-name field.
                    mIzkcService.printGBKText("值班人员编号：" + user.getRealName() + "\n");
                    mIzkcService.printGBKText("上班时间：" + Commons.timeFormat(user.getWorkStartTime()) + "\n");
                    // Off-work time is always the time of printing, in seconds.
                    mIzkcService.printGBKText("下班时间：" + Commons.timeFormat(System.currentTimeMillis() / 1000) + "\n");
                    // Fee total comes straight from the user's confirmed fee; no calculation is
                    // done here.
                    mIzkcService.printGBKText("收费金额：" + user.getConfirmFee() + "元\n");
                    mIzkcService.printGBKText("--------------------------------" + "\n" + "\n");

                    mIzkcService.printGBKText("\n" + "\n" + "\n" + "\n");
                } else {

                    mIzkcService.printGBKText("----------祝您工作顺利----------" + "\n");
                    mIzkcService.printTextAlgin(user.getUnitName() + "\n", 0, 0, 1);
                    mIzkcService.printGBKText("值班人员编号：" + user.getRealName() + "\n");
                    mIzkcService.printGBKText("上班时间：" + Commons.timeFormat(user.getWorkStartTime()) + "\n");
                    mIzkcService.printGBKText("下班时间：" + Commons.timeFormat(System.currentTimeMillis() / 1000) + "\n");
                    mIzkcService.printGBKText("收费金额：" + user.getConfirmFee() + "元\n");
                    mIzkcService.printGBKText("--------------------------------" + "\n");
                    mIzkcService.printGBKText("\n" + "\n" + "\n" + "\n");
                }
                listener.onResult(true);
            } else {
                listener.onResult(false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            listener.onResult(false);
        }
    }


    /**
     * Callback for entry voucher printing; it is called synchronously on the thread that called
     * the print method.
     */
    public interface PrintsInListener {
        void onResult(boolean isSuccess);
    }

    /**
     * Callback for exit receipt printing, with the same single boolean result.
     */
    public interface PrintsOutListener {
        void onResult(boolean isSuccess);
    }

    /**
     * Callback for the shift-handover slip.
     */
    public interface PrintsWorkListener {
        void onResult(boolean isSuccess);
    }


    /**
     * Callback for QR code printing in printBitmapAlgin.
     */
    public interface PrintsImgListener {
        void onResult(boolean isSuccess);
    }


    /**
     * 打印二维码
     */
    public void printBitmapAlgin(final IZKCService mIzkcService, String url, int wide, int high, PrintsImgListener listener) {
        // The background is replaced before any checks, so even a refused print leaves a new white
        // canvas in the static field.
        bgBitmap = Bitmap.createBitmap(384, 384, Bitmap.Config.ARGB_8888);
        bgBitmap.eraseColor(Color.parseColor("#FFFFFF"));
        try {
            // An empty or null URL is refused like an unavailable printer, with false sent to the
            // listener.
            if (url != null&&!url.isEmpty() && mIzkcService != null && Boolean.valueOf(mIzkcService.checkPrinterAvailable())) {
                Log.e(TAG, "url==" + url);
                // The service renders the QR code at the requested width and height.
                Bitmap mBitmap = mIzkcService.createQRCode(url, wide, high);
                // Overlays the code at offset (92,92) on the white canvas; a 200-pixel code lands
                // exactly centred, since (384 - 200) / 2 = 92.
                mBitmap = toConformBitmap(bgBitmap, mBitmap);
                // Cuts the 205-row band that holds the code, trimming blank margin above and below
                // before printing.
                mBitmap = screenshot(mBitmap);
                // The image is sent through the static service held by ZkcManager, while the
                // caption and paper feed use the service passed in.
                ZkcManager.mIzkcService.printImageGray(mBitmap);
                mIzkcService.printTextAlgin("扫码缴费，便捷离场\n", 0, 0, 1);
                mIzkcService.printGBKText("\n" + "\n" + "\n" + "\n");
                listener.onResult(true);
                // Recycled after the callback, because nothing here uses the cropped bitmap once
                // it has been printed.
                mBitmap.recycle();
            }else {
                listener.onResult(false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Logger.e(TAG, "打印图片异常..." + e);
            listener.onResult(false);
        }
    }

    /**
     * 这是一个重叠两个bitmap为一个的方法
     */
    public static Bitmap toConformBitmap(Bitmap background, Bitmap foreground) {
        // Without a background there is no size for the result, so null is returned.
        if (background == null) {
            return null;
        }

        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        //create the new blank bitmap 创建一个新的和SRC长度宽度一样的位图  
        Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        // Canvas draws into the new bitmap, leaving both input bitmaps unchanged.
        Canvas cv = new Canvas(newbmp);
        //draw bg into  
        cv.drawBitmap(background, 0, 0, null);//在 0，0坐标开始画入src  
        //draw fg into  
        cv.drawBitmap(foreground, 92, 92, null);//在(92，92)坐标处画入前景图
        cv.save(); //保存  
        cv.restore();//恢复
        // Result always has the background's size; any part of the foreground past its edges is
        // clipped.
        return newbmp;
    }

    /**
     * 这是截图的方法
     */
    public static Bitmap screenshot(Bitmap mBitmap) {
        // Takes full-width rows 87 through 291 (87 + 205 = 292 exclusive); for the 384-pixel
        // canvas with a 200-pixel code at row 92, that keeps five rows above the code and ends on
        // its last row, and a source shorter than 292 rows makes Bitmap.createBitmap throw
        // IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(mBitmap, 0, 87, mBitmap.getWidth(), 205);
        return bmp;
    }

}
