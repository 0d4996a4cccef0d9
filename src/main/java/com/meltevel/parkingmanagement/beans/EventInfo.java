/*
 * Serializable event message: each instance carries one EventPlateType tag plus whatever payload
 * its constructor received. The payload can be a String result, a flag, an int, a time, an amount,
 * a string array, or one of several request and bean objects. Each constructor assigns the tag and
 * only its own parameters, leaving every other payload field null, 0 or false. So only the getters
 * that match the constructor used return set values. Every constructor takes a tag, so no instance
 * is built without one.
 */
package com.meltevel.parkingmanagement.beans;

import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

import java.io.Serializable;
import java.util.Arrays;

public class EventInfo implements Serializable {

    /**
     * Replacing it through setmEventHomeType leaves the payload fields as they are.
     */
    private EventPlateType mEventHomeType;
    private String mResult;
    /**
     * Filled only by the four-argument String/int/String constructor or by setmResult1.
     */
    private String mResult1;
    private boolean mResultBool;
    private int mResultInt;
    /**
     * Holds the caller's array reference rather than a copy, whether it is set by the constructor
     * or by setData.
     */
    private String[] data;
    private ExitInfoRequest exitInfoRequest;
    private EnterInfoRequest enterInfoRequest;
    private long time;
    private double money;
    private Channel channel;
    private FiltrateBean filtrateBean;
    private CarportBean carportBean;
    private ScreenBean screenBean;
    /**
     * Has a getter but no setter, so it can only be supplied through the ParkCarEmpty constructor.
     */
    private ParkCarEmpty parkCarEmpty;

    @Override
    public String toString() {
        // Uses Arrays.toString so the array's elements are printed, and a null array prints null.
        // The nested request, channel and bean fields print through their own toString.
        return "EventInfo{" +
                "mEventHomeType=" + mEventHomeType +
                ", mResult='" + mResult + '\'' +
                ", mResult1='" + mResult1 + '\'' +
                ", mResultBool=" + mResultBool +
                ", mResultInt=" + mResultInt +
                ", data=" + Arrays.toString(data) +
                ", exitInfoRequest=" + exitInfoRequest +
                ", enterInfoRequest=" + enterInfoRequest +
                ", time=" + time +
                ", money=" + money +
                ", channel=" + channel +
                ", filtrateBean=" + filtrateBean +
                ", carportBean=" + carportBean +
                ", screenBean=" + screenBean +
                ", parkCarEmpty=" + parkCarEmpty +
                '}';
    }

    /**
     * Java serialization writes enum constants by name, so renaming any constant stops older
     * serialized EventInfo data from being read back. Adding a constant at the end leaves the
     * existing ordinals unchanged.
     */
    public enum EventPlateType {
        EMPTY_CAR,
        WORK_MODEL, //工作模式
        CHARGE_MODEL,
        IS_PHOTOGRAPH, //是否拍照
        LPR, //车牌识别
        ISLPR,
        LPR_OK,
        ENTER, //入场
        EXIT_VERIFY,
        EXIT, //出场
        INFO_EXIT, //修正后结果
        EXIT_SIMILAR, //相似车牌
        INTERPOLATION, //修正
        INTERPOLATION_TIME, //修正时间
        IN_EIXT_PROMP, //正在识别提示
        ON_BACK_PRESSED,
        MONEY, //显示金额
        VISITORS_BACK, //访客信息
        CHANNEL, //通道信息
        IN_CHANNEL, //入通道信息
        OUT_CHANNEL, //出通道信息
        U_ENTER, //U盘入车
        U_ENTER_OK,
        U_ENTER_OFF,
        U_VERIFY, //U盘校验
        U_EXIT, //U盘出车
        U_EXIT_OK,
        U_EXIT_OFF,
        U_MANUAL_ING,
        U_MANUAL_END,
        INVENTORY_BACK, //停车场内车辆信息返回
        STARTED_IN_TIME, //开始入场时间
        END_IN_TIME, //结束入场时间
        STARTED_REGISTER_TIME, //开始登记时间
        END_REGISTER_TIME, //结束登记时间
        STARTED_OUT_TIME, //开始出场时间
        END_OUT_TIME, //结束出场时间
        FILTRATE_INFO, //筛选信息
        FIND_CARPORT_BEAN,//查询车辆信息成功
        G_DATA_OK,
        INFO_IN_STARTED, //进入临停车停式的时间-开始
        INFO_IN_END, //进入临停车停式的时间-完成
        INFO_IN_TIME, //进入临停车停式的时间
        INFO_OUT_STARTED, //进入临停车离式的时间-开始
        INFO_OUT_END, //进入临停车离式的时间-完成
        INFO_OUT_TIME, //进入临停车离式的时间
        INFO_PAY_STARTED, //进入到场内缴费的时间-开始
        INFO_PAY_END, //进入到场内缴费的时间-完成
        INFO_PAY_TIME, //进入到场内缴费的时间
        INFO_ENTRY_TIME, //登记的时间
        INFO_STARTED, //休眠后开始唤醒的时间
        INFO_END, //休眠后唤醒完成的时间
        FIND_MONEY //刷新收费金额
    }

    /**
     * Tag only; every payload stays at its default.
     */
    public EventInfo(EventPlateType Type) {
        mEventHomeType = Type;
    }

    public EventInfo(EventPlateType Type, String result) {
        mEventHomeType = Type;
        mResult = result;
    }

    /**
     * Fills two payloads at once: mResult and mResultInt.
     */
    public EventInfo(EventPlateType Type, String result,int one) {
        mEventHomeType = Type;
        mResult = result;
        mResultInt = one;
    }

    /**
     * The int is the third argument and the second String the fourth. So new EventInfo(t, "a", 1,
     * "b") stores "a" in mResult, 1 in mResultInt and "b" in mResult1.
     */
    public EventInfo(EventPlateType Type, String result, int one, String result1) {
        mEventHomeType = Type;
        mResult = result;
        mResult1 = result1;
        mResultInt = one;
    }

    public EventInfo(EventPlateType Type, boolean result) {
        mEventHomeType = Type;
        mResultBool = result;
    }

    /**
     * The int, long and double overloads are chosen by the argument's static type. An int literal
     * such as 5 lands in mResultInt, 5L in time, and 5.0 or any float in money, so a caller
     * passing a time must pass a long.
     */
    public EventInfo(EventPlateType Type, int result) {
        mEventHomeType = Type;
        mResultInt = result;
    }

    /**
     * A bare null as the second argument matches this and every other reference-typed overload,
     * and Java rejects that as ambiguous. A cast such as (String[]) null picks one overload.
     */
    public EventInfo(EventPlateType Type, String[] data) {
        mEventHomeType = Type;
        this.data = data;
    }

    /**
     * Sets only exitInfoRequest. The EnterInfoRequest overload fills the other request field, so
     * an instance holds at most one of them unless a setter adds the second.
     */
    public EventInfo(EventPlateType Type, ExitInfoRequest request) {
        mEventHomeType = Type;
        exitInfoRequest = request;
    }

    public EventPlateType getmEventHomeType() {
        return mEventHomeType;
    }

    public void setmEventHomeType(EventPlateType mEventHomeType) {
        this.mEventHomeType = mEventHomeType;
    }

    /**
     * Reached only for a long argument; a plain int goes to the int overload instead.
     */
    public EventInfo(EventPlateType Type, long time) {
        mEventHomeType = Type;
        this.time = time;
    }

    /**
     * Also receives float arguments through widening. The amount is a binary double, so decimal
     * values such as 0.1 are stored approximately.
     */
    public EventInfo(EventPlateType Type, double money) {
        mEventHomeType = Type;
        this.money = money;
    }

    public EventInfo(EventPlateType Type, Channel channel) {
        mEventHomeType = Type;
        this.channel = channel;
    }

    public EventInfo(EventPlateType Type, FiltrateBean filtrateBean) {
        mEventHomeType = Type;
        this.filtrateBean = filtrateBean;
    }

    public EventInfo(EventPlateType Type, EnterInfoRequest enterInfoRequest) {
        mEventHomeType = Type;
        this.enterInfoRequest = enterInfoRequest;
    }

    public EventInfo(EventPlateType Type, CarportBean carportBean) {
        mEventHomeType = Type;
        this.carportBean = carportBean;
    }

    public EventInfo(EventPlateType Type, ScreenBean screenBean) {
        mEventHomeType = Type;
        this.screenBean = screenBean;
    }

    public EventInfo(EventPlateType Type, ParkCarEmpty parkCarEmpty) {
        mEventHomeType = Type;
        this.parkCarEmpty = parkCarEmpty;
    }

    public FiltrateBean getFiltrateBean() {
        return filtrateBean;
    }

    public void setFiltrateBean(FiltrateBean filtrateBean) {
        this.filtrateBean = filtrateBean;
    }

    /**
     * Returns false whenever the instance was built with a non-boolean payload, which looks the
     * same as an explicit false.
     */
    public boolean ismResultBool() {
        return mResultBool;
    }

    public void setmResultBool(boolean mResultBool) {
        this.mResultBool = mResultBool;
    }

    public String getmResult() {
        return mResult;
    }

    public void setmResult(String mResult) {
        this.mResult = mResult;
    }

    /**
     * Likewise 0 unless an int-taking constructor or the setter set it.
     */
    public int getmResultInt() {
        return mResultInt;
    }

    public void setmResultInt(int mResultInt) {
        this.mResultInt = mResultInt;
    }

    public String[] getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }

    public ExitInfoRequest getExitInfoRequest() {
        return exitInfoRequest;
    }

    public void setExitInfoRequest(ExitInfoRequest exitInfoRequest) {
        this.exitInfoRequest = exitInfoRequest;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public EnterInfoRequest getEnterInfoRequest() {
        return enterInfoRequest;
    }

    public void setEnterInfoRequest(EnterInfoRequest enterInfoRequest) {
        this.enterInfoRequest = enterInfoRequest;
    }

    public String getmResult1() {
        return mResult1;
    }

    public void setmResult1(String mResult1) {
        this.mResult1 = mResult1;
    }

    public CarportBean getCarportBean() {
        return carportBean;
    }

    public void setCarportBean(CarportBean carportBean) {
        this.carportBean = carportBean;
    }

    public ScreenBean getScreenBean() {
        return screenBean;
    }

    public void setScreenBean(ScreenBean screenBean) {
        this.screenBean = screenBean;
    }

    /**
     * Only accessor for the ParkCarEmpty payload; it returns null for every other constructor.
     */
    public ParkCarEmpty getParkCarEmpty() {
        return parkCarEmpty;
    }
}
