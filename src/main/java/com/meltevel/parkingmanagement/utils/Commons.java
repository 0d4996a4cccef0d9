/*
 * Static helpers for the parking app. They cover formatting of second-based timestamps, keyboard
 * and view visibility, splitting and checking plate numbers, click throttling, device-id lookup,
 * network checks, phone calls behind a permission check, and choosing a print service from the
 * device model. Most methods keep no state of their own. Both isFastDoubleClick overloads share
 * the static lastClickTime, while lastClickTimeOnKeyDown is only read here, so callers must set
 * it. openService tests the device in a fixed order, starts the first matching print service and
 * records its kind in PrintsStr.PRINT_EQUIPMENT_MODEL.
 */
package com.meltevel.parkingmanagement.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.db.bean.CarType;
import com.meltevel.parkingmanagement.dialogs.CarSwitchDialog;
import com.meltevel.parkingmanagement.prints.AIO.AIOPrintsService;
import com.meltevel.parkingmanagement.prints.AIO.PrintsStr;
import com.meltevel.parkingmanagement.prints.pda.AlpsService;
import com.meltevel.parkingmanagement.prints.pos.POSPrintService;
import com.meltevel.parkingmanagement.prints.qs.PDAPrintService;
import com.meltevel.parkingmanagement.prints.sunmi.SunmiPrintService;
import com.meltevel.parkingmanagement.prints.zkc3506.ZKC3506PrintService;
import com.meltevel.parkingmanagement.service.PrinterServe;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Commons {

    // 上一次执行的时间点
    private static long lastClickTime;
    //记录按钮的点击时间
    public static long lastClickTimeOnKeyDown;
    public static final int SEARCH_TIME1 = 3000;
    public static final int SEARCH_TIME = 800;
    public static final int SEARCH_TIME_150 = 150;
    public static final int SEARCH_TIME_500 = 500;
    public static final int FIND_NUMBER = 20;
    //入场信息
    public static final String ENTER_INFO = "enterInfo";
    //出场信息
    public static final String EXIT_INFO = "exitInfo";
    //车主信息
    public static final String OWNER_INFO = "OwnerInfo";
    //升级信息
    public static final String UPGRADE_INFO = "upgradeInfo";
    //车牌号
    public static final String PLATE = "plate";
    //车型
    public final static String CAR_TYPE_ID = "carTypeId";
    //路边进场
    public static final String ROADSIDE_IN = "roadsideIn";
    //黑白名单
    public static final String BLACK_BEAN = "BlackBean";
    //常量停车场信息
    public static final String CARPORT_BEAN = "carportBean";
    //车场通道号
    public static final String CHANNEL = "channel";
    //入场方式
    public static final String GARAGE_TYPE = "garageType";
    public static final String PRINTS_BEAN = "PrintsBean";
    //停车场进场口
    public static final String IN_CHANNEL = "inChannel";
    //停车场出场口
    public static final String OUT_CHANNEL = "outChannel";
    //过滤信息
    public static final String FILTRATE_INFO = "filtrateInfo";
    public static final String ESCAPE_BEAN = "EscapeBean";//逃费记录
    public static final String ESCAPE_INFO = "EscapeInfo";//逃费详细信息

    public static final String LPR_DATA = "LPRData";
    public static final String CARDNO = "cardNo";//月租卡卡号

    //过滤来源
    public static final String SOURCE = "source";

    //开闸显示点击的图片
    public static final String IMG_DIALOG = "img";
    //通行原因
    public static final String PRESENTER = "presenter";
    //内部事件问题
    public static final String EVENT_INFO = "EVENT_INFO";

    //退出盘点提示
    public static final String prompt = "退出盘点，却记录清空";

    //车牌
    public static final String[] plates = {
            "京", "粤", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪",
            "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘",
            "桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘",
            "青", "宁", "新", "港", "澳", "台"};

    /**
     * Only the first four names match branches in carList; "货车" and "摩托车" are handled there as
     * well, "货车" falling through to the large-car drawable.
     */
    public static final String[] carTypes = {"小型车", "中型车", "大型车", "货车", "摩托车"};

    /**
     * Every caller shares these two formatter instances, and SimpleDateFormat keeps mutable state,
     * so concurrent calls from several threads need outside synchronization.
     */
    private final static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final static SimpleDateFormat timeFormat1 = new SimpleDateFormat("yyyyMMdd");

    /**
     * Takes epoch seconds and multiplies by 1000 to get the milliseconds the formatter expects,
     * using the default time zone; 0 is treated as "no time" and gives "未知".
     */
    public static String timeFormat(long time) {
        if (time != 0) {
            return timeFormat.format(time * 1000);
        } else {
            return "未知";
        }


    }
    /**
     * Formats with the same full date-time pattern as timeFormat(long), but returns an empty
     * string for 0, so unset times show as blank text.
     */
    public static String timeFormat1(long time) {
        if (time != 0) {
            return timeFormat.format(time * 1000);
        } else {
            return "";
        }


    }

    /**
     * Today's date in the default time zone as eight digits, year then month then day, from the
     * shared yyyyMMdd formatter.
     */
    public static String timeFormat() {
        return timeFormat1.format(System.currentTimeMillis());
    }


    /**
     * This only changes the window's soft-input mode: the keyboard is requested hidden when the
     * window gets focus, and the layout resizes when it appears. It does not close a keyboard that
     * is already showing.
     */
    public static void hideKeyboard(Activity mActivity) {
        //隐藏键盘
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    // 强制隐藏键盘
    public static void forcedToHideKey(Activity activity, View view) {
        // Shows the keyboard with SHOW_FORCED and then hides it straight away through the view's
        // window token, so the view must be attached to a window.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 把车牌号分解
     *
     * @param plates
     * @return
     */
    public static String[] platsDispose(String plates) {


        // Eight empty slots, one per plate character, so input longer than 8 characters would run
        // past the array. Each '*' becomes "" as well, e.g. "粤B*1234" gives 粤, B, "", 1, 2, 3, 4,
        // "".
        String[] str = {"", "", "", "", "", "", "", ""};
        for (int i = 0; i < plates.length(); i++) {
            str[i] = String.valueOf(plates.subSequence(i, i + 1));
            if (str[i] == null || str[i].equals("*")) {
                str[i] = "";
            }

        }

        return str;
    }

    //设置view是否显示
    public static void isViewShow(View view, boolean bool) {
        if (bool) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    //获取App版本号
    public static String getAppVersion(Context context) {
        // Reads versionName from the app's own package info; if the package lookup fails, the
        // stack trace is printed and "" is returned.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    //传入数据，替换Activity中的intent
    public static void setInfoIntent(Serializable info, String type, Activity activity) {
        // A fresh Intent replaces the activity's intent, so later getIntent() calls see only this
        // one extra under the key `type`. Extras from the launching intent are no longer
        // reachable.
        Intent intent = new Intent();
        intent.putExtra(type, info);
        activity.setIntent(intent);
    }


    // 这里设置的限制时间为800毫秒
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click counts as a repeat only when it falls 1–799 ms after the last accepted click; a
        // zero or negative gap, such as a clock moved back, is let through.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        // Only accepted clicks update the reference time. With an accepted click at t=0, a click
        // at 500 is rejected, and a click at 900 is accepted and becomes the new reference.
        lastClickTime = time;
        return false;
    }

    /**
     * 防快速点击  方法二
     *
     * @param intervalTime
     * @return
     */
    public static boolean isFastDoubleClick(long intervalTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Same rule as the 800 ms overload with a caller-chosen window, and it shares
        // lastClickTime, so a click accepted by either overload resets the window for both.
        if (0 < timeD && timeD < intervalTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    //关闭键盘事件
    public static void closeKeyboard(Context context, View v) {
        InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);


    }

    //获取mac地址
    public static String getMac(Context context) {
        String macAddress;
        // Asks the Wi-Fi service for the current connection info and returns its MAC string as
        // given; no formatting or null check is applied.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        macAddress = wifiInfo.getMacAddress();
        return macAddress;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        // A stored value wins; otherwise the fallbacks run in order: telephony device id, then
        // Settings.Secure.ANDROID_ID, then the Wi-Fi MAC. Each is used only if the one before it
        // was empty.
        String sn = SPFUtil.getInstance().getSn();
        if (TextUtils.isEmpty(sn)) {
            TelephonyManager mTelephony = (TelephonyManager) BaseApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            sn = mTelephony.getDeviceId();
            if (TextUtils.isEmpty(sn)) {
                sn = Settings.Secure.getString(
                        BaseApp.getInstance().getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            if (TextUtils.isEmpty(sn)) {
                sn = getMac(BaseApp.getInstance());
            }
            // Whatever was found is saved, so the fallback chain runs again only while the stored
            // value stays empty.
            SPFUtil.getInstance().setSn(sn);
        }
        Logger.e("secure->deviceId:" + sn);
        return sn;
    }


    /**
     * 指定时间转换为时间戳
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @param hour  时钟
     * @param min   分钟
     * @return 指定时间的秒级时间戳
     */
    public static long oneayTime(int year, int month, int day, int hour, int min) {
        Logger.e("TimeDialog", "年=" + year + ",月=" + month + ",日=" + day + ",时=" + hour + ",分=" + min);
        // Callers pass a 1-based month, but Calendar months start at 0, so month 1 becomes
        // Calendar's January.
        int m = month - 1;
        Logger.e("处理后---TimeDialog", "年=" + year + ",月=" + m + ",日=" + day + ",时=" + hour + ",分=" + min);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, m);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);

        // Milliseconds are not reset on the calendar, but the integer division by 1000 drops them,
        // so the result is whole seconds at the start of the given minute.
        long dayTime = calendar.getTimeInMillis() / 1000;// 得到是毫秒，转换成秒

        return dayTime;
    }


    public static int interceptionString(String str, int start, int end, String outStr) {
        int s = 0;
        if (str != null || str.length() > end) {
            // For "日" the number between "月" and "日" is parsed, e.g. "3月15日" gives 15. For "月" the
            // number before "月" is parsed, giving 3. Any other non-null outStr parses
            // str.substring(start, end).
            if ((!outStr.isEmpty()) && outStr.equals("日")) {
                s = Integer.valueOf(str.substring(str.indexOf("月") + 1, str.indexOf("日")));
            } else if ((!outStr.isEmpty()) && outStr.equals("月")) {
                s = Integer.valueOf(str.substring(0, str.indexOf("月")));
            } else {
                s = Integer.valueOf(str.substring(start, end));
            }
        }
        return s;
    }

    /**
     * Writes into CarSwitchDialog's shared static TAB_DRAWABLE array by position, so the dialog
     * shows the icons from the most recent call. Slots beyond the list size keep their old values.
     */
    public static void carList(List<CarType> tname) {
        if (tname == null) {
            return;
        }
        for (int i = 0; i < tname.size(); i++) {
            // Stops once the list is longer than the drawable array, so extra car types get no
            // icon.
            if (i >= CarSwitchDialog.TAB_DRAWABLE.length) {
                return;
            }
            if (tname.get(i).getTname().equals("摩托车")) {
                CarSwitchDialog.TAB_DRAWABLE[i] = R.drawable.radiob_motorcycle_car;
            } else if (tname.get(i).getTname().equals("小型车")) {
                CarSwitchDialog.TAB_DRAWABLE[i] = R.drawable.radiob_small_car;
            } else if (tname.get(i).getTname().equals("中型车")) {
                CarSwitchDialog.TAB_DRAWABLE[i] = R.drawable.radiob_medium_car;
            } else if (tname.get(i).getTname().equals("大型车")) {
                CarSwitchDialog.TAB_DRAWABLE[i] = R.drawable.radiob_large_car;
            } else {
                // Any unrecognised type name, including "货车", uses the large-car drawable.
                CarSwitchDialog.TAB_DRAWABLE[i] = R.drawable.radiob_large_car;
            }

        }
    }

    /**
     * 是否开启夜班时段
     *
     * @return
     */
    public static boolean isOpenNight() {
        boolean isNight = AppConfigManager.isNight();
        return isNight;
    }


    /**
     * 车牌号是否含有下划线
     *
     * @param plate
     * @return return true 含有
     */
    public static boolean checkoutPlate(String plate) {
        if (plate == null) {
            return false;
        }
        // Plates whose length is neither 7 nor 8 are reported as containing an underscore.
        boolean bool = true;
        if (plate.length() == 7) {
            bool = plate.contains("_");
        } else if (plate.length() == 8) {
            // For 8-character plates the last character is left out of the check, so "粤B12345_"
            // counts as having no underscore, while "粤B_23456" counts as having one.
            bool = plate.substring(0, plate.length() - 1).contains("_");
        }
        return bool;
    }

    /**
     * 8位车牌末位为下划线时，去除最后一位
     *
     * @param
     * @return
     */
    public static String getEnergyplate(String plate) {
        // The plate must be non-empty, since substring(length - 1) needs at least one character.
        // Only 8-character plates ending in '_' are trimmed, e.g. "粤B12345_" becomes "粤B12345".
        String s = plate.substring(plate.length() - 1);
        if (plate.length() == 8 && s.contains("_")) {
            plate = plate.substring(0, plate.length() - 1);
        }
        return plate;
    }

    /***
     * @param str
     * @return 返回车牌的颜色
     */
    public static int getPlateColor(String str) {
        // Colour codes are 1 for 蓝, 2 for 黄, 3 for 白 and 4 for 黑; empty and unknown text both fall
        // back to 1.
        if (str.isEmpty()) {
            return 1;
        }
        if (str.equals("蓝")) {
            return 1;
        } else if (str.equals("黄")) {
            return 2;
        } else if (str.equals("白")) {
            return 3;
        } else if (str.equals("黑")) {
            return 4;
        } else {
            return 1;
        }
    }


    /**
     * 车牌判断，transplate 输入车牌，predetermine,判断车牌
     */
    public static boolean isPreservation(String transplate, String predetermine) {
        if (transplate == null || predetermine == null) {
            return false;
        }
        // This is a substring test, not equality: "粤B12345" matches "B123", and any plate matches
        // an empty predetermine.
        if (!transplate.contains(predetermine)) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 防快速点击  方法二 按钮时效为1秒
     *
     * @return
     */
    public static boolean isFastDoubleClickOnKeyDown() {
        // Only reads lastClickTimeOnKeyDown; callers must store the time of the accepted press in
        // it, or every press is let through. Gaps of 1–999 ms count as fast.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTimeOnKeyDown;
        return 0 < timeD && timeD < 1000;
    }

    /**
     * 手机号验证
     *
     * @param phoneNum 被校验的手机号码
     * @return 为空或校验通过时返回true
     */
    public static boolean isPhone(String phoneNum) {
        // An empty number passes, so the field is optional; a null number would throw here.
        if (phoneNum.isEmpty()) {
            return true;
        }
        // Requires exactly 11 digits: a leading 1, then one of 3, 4, 5, 7 or 8, then nine more
        // digits.
        Pattern p = Pattern.compile("^[1][34578][0-9]{9}$"); // 验证手机号
        Matcher m = p.matcher(phoneNum);
        return m.matches();

    }

    private static void openTel2(Activity activity, String tel) {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly instead of opening the dialer, which needs the
        // CALL_PHONE permission checked by openTel.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + tel));
        activity.startActivity(intent);
    }

    /**
     * 拨打电话
     *
     * @param activity
     * @param tel      电话号
     */
    public static void openTel(final Activity activity, final String tel) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // When Android says a rationale should be shown, the user is sent to this app's
            // settings page instead of seeing the permission dialog again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.CALL_PHONE)) {
                //跳转到系统设置权限页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
                return;
            }
            //直接请求权限
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 119);
            // The call is not placed after the permission request; the result arrives in the
            // activity's onRequestPermissionsResult with request code 119, and the caller must
            // invoke openTel again.
            return;
        }
        openTel2(activity, tel);
    }

    /**
     * 判断是否联网
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // No active network gives false; otherwise the network must be both available and
        // connected.
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            return mNetworkInfo.isConnected();
        }
        return false;
    }

    /**
     * 计算剩余时间
     *
     * @param timeDelayed 开始时间
     * @param memoryTime  时间差
     * @return 返回剩余秒数
     */
    public static long isTimeSize(long timeDelayed, long memoryTime) {
        long time = 0;
        if (timeDelayed == 0) {
            time = 0;
        }
        // Remaining seconds equal memoryTime minus the seconds elapsed since timeDelayed. A start
        // 100 s ago with memoryTime 300 gives 200, and once elapsed reaches memoryTime the result
        // stays 0. With timeDelayed 0 the elapsed time is the whole epoch time, so the result is 0
        // unless memoryTime is larger than that.
        if (System.currentTimeMillis() / 1000 - timeDelayed < memoryTime) {
            time = memoryTime - (System.currentTimeMillis() / 1000 - timeDelayed);
        }

        return time;
    }

    /**
     * 检查是否为纯数字
     *
     * @param str
     * @return
     */
    public static boolean isPureNumeral(String str) {
        // Needs at least one ASCII digit and nothing else, so "" is false; a null string would
        // throw.
        return str.matches("[0-9]+");
    }

    private static boolean IsAIO() {
        Logger.e("fsafsaf", android.os.Build.MODEL + "---" + android.os.Build.MANUFACTURER);
        String s = android.os.Build.MODEL + android.os.Build.MANUFACTURER;
        // MODEL and MANUFACTURER are joined with no separator and compared exactly, so both parts
        // must match.
        if (s.equals("msm8909unknown")) {
            return true;
        }
        return false;
    }

    private static boolean IsPOS() {
        Logger.e("fsafsaf----", android.os.Build.MODEL + "---" + android.os.Build.MANUFACTURER+ "---" );
        if (android.os.Build.MODEL.equals("V9000")) {
            return true;
        }
        return false;
    }

    public static boolean IsZKC() {
        Logger.e("fsafsaf", android.os.Build.MODEL + "---" + android.os.Build.MANUFACTURER);
        if (android.os.Build.MODEL.equals("ZKC3506S")) {
            return true;
        }
        return false;
    }

    public static boolean IsZKC3506() {
        Logger.e("fsafsaf", android.os.Build.MODEL + "---" + android.os.Build.MANUFACTURER);
        if (android.os.Build.MODEL.equals("3506")) {
            return true;
        }
        return false;
    }

    private static boolean IsPOSPL50() {
        Logger.e("fsafsaf----", android.os.Build.MODEL + "---" + android.os.Build.MANUFACTURER+ "---" );
        if (android.os.Build.MODEL.equals("PL-50L")) {
            return true;
        }
        return false;
    }

    private static boolean IsPOS5501H() {
        Logger.e("fsafsaf----", android.os.Build.MODEL + "---" + android.os.Build.MANUFACTURER+ "---" );
        if (android.os.Build.MODEL.equals("5501H")) {
            return true;
        }
        return false;
    }

    public static boolean IsPDA() {
        // Both MODEL and MANUFACTURER must match; each other check except IsAIO and IsSunmi looks
        // at MODEL alone.
        if (android.os.Build.MODEL.equals("PDA") &&
                android.os.Build.MANUFACTURER.equals("alps")) {
            return true;
        }
        return false;
    }

    private static boolean IsSunmi() {
        String s = android.os.Build.MODEL + android.os.Build.MANUFACTURER;
        if (s.equals("V2SUNMI")) {
            return true;
        }
        return false;
    }


    /**
     * 按厂商开启服务
     *
     * @param context
     */
    public static void openService(Context context) {
        // The first matching check wins, so the order of these branches decides which service
        // starts. Some branches share a service and model number: the AIO and ZKC checks both give
        // 1 with AIOPrintsService, and the two POS checks both give 2 with POSPrintService.
        if (IsAIO()) {
            PrintsStr.PRINT_EQUIPMENT_MODEL = 1;
            Logger.e("fsafsaf", "AIOPrintsService---msm8909一体打印机");
            context.startService(new Intent(context, AIOPrintsService.class));
        } else if (IsPOS()) {
            Logger.e("fsafsaf", "PrinterServe----V9000打印机");
            PrintsStr.PRINT_EQUIPMENT_MODEL = 2;
            context.startService(new Intent(context, POSPrintService.class));
        } else if (IsPOSPL50()) {
            Logger.e("fsafsaf", "PrinterServe----PL50一体打印机");
            PrintsStr.PRINT_EQUIPMENT_MODEL = 2;
            context.startService(new Intent(context, POSPrintService.class));
        } else if (IsPOS5501H()) {
            Logger.e("fsafsaf", "PrinterServe----5501H一体打印机");
            PrintsStr.PRINT_EQUIPMENT_MODEL = 5;
            context.startService(new Intent(context, PDAPrintService.class));
        } else if(IsPDA()){
            PrintsStr.PRINT_EQUIPMENT_MODEL = 4;
            context.startService(new Intent(context, AlpsService.class));
        } else if (IsSunmi()) {
            Logger.e("类型", "PrinterServe----商米一体打印机");
            PrintsStr.PRINT_EQUIPMENT_MODEL = 7;
            context.startService(new Intent(context, SunmiPrintService.class));
        } else if (IsZKC()) {
            Logger.e("fsafsaf", "PrinterServe----ZKC一体打印机");
            PrintsStr.PRINT_EQUIPMENT_MODEL = 1;
            context.startService(new Intent(context, AIOPrintsService.class));
        }else if(IsZKC3506()){
            Logger.e("fsafsaf", "PrinterServe----ZKC一体打印机");
            PrintsStr.PRINT_EQUIPMENT_MODEL = 6;
            context.startService(new Intent(context, ZKC3506PrintService.class));
        } else {
            // Any device that matches no check gets model 0 and the generic PrinterServe.
            PrintsStr.PRINT_EQUIPMENT_MODEL = 0;
            Logger.e("fsafsaf", "PrinterServe----普通打印机");
            context.startService(new Intent(context, PrinterServe.class));
        }
    }


    /**
     * 获取当天零点时间戳（秒）
     */
    public static long toDayZero() {
        // 首先计算出天数
        long day = (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / (1000 * 60 * 60 * 24);

        // 总天数乘以每天的总毫秒数得到日期零点的毫秒数
        long oneDyTime = day * (1000 * 60 * 60 * 24) - TimeZone.getDefault().getRawOffset();
        // Days are counted in local standard time, then the raw offset (which ignores daylight
        // saving) is taken off, giving local midnight of the current local day.
        return oneDyTime / 1000;
    }

    /**
     * MAC address from its hex digits, e.g. "E7C30F010203" gives "E7:C3:0F:01:02:03".
     */
    public static String getMacBle(String hex) {
        StringBuilder mac = new StringBuilder();
        // Hex digits are taken two at a time with ':' between groups, and the result is
        // upper-cased. An odd length leaves a single-digit last group, e.g. "abc" gives "AB:C".
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) {
                mac.append(':');
            }
            mac.append(hex, i, Math.min(i + 2, hex.length()));
        }
        return mac.toString().toUpperCase();
    }

    /**
     * Loads a picture URL into the view, with img1 while loading and on failure.
     */
    public static void glideLoadImg(Context context, String url, ImageView imageView) {
        // The same placeholder image shows while loading and after an error. dontTransform keeps
        // the image unscaled, and DiskCacheStrategy.SOURCE caches the downloaded original rather
        // than resized copies.
        Glide.with(context).load(url)
                .placeholder(R.mipmap.img1)
                .error(R.mipmap.img1)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .priority(Priority.NORMAL)
                .into(imageView);
    }

}
