/*
 * Serializable event that always carries a BleEventType plus whichever result fields the chosen
 * constructor fills. Fields a constructor does not set keep their defaults (null, 0 or 0.0), so a
 * receiver reads only the fields that match the event type. The setters let a receiver or sender
 * change any field after construction.
 */
package com.meltevel.parkingmanagement.beans;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.db.bean.User;

import java.io.Serializable;

public class BleEvent implements Serializable {

    private BleEventType bleEventType;
    /**
     * Boxed, so it stays null for every constructor except (type, Boolean); unboxing
     * getmResultBool on such an event throws NullPointerException.
     */
    private Boolean mResultBool;
    private String mResultStr;
    private Channel channel;
    private BluetoothDevice device;
    private Object object;
    private User user;
    /**
     * Set only by (type, String, int); all other events report 0, which cannot be told apart from
     * a real 0 result.
     */
    private int mResultInt;
    private String moneyStr;
    private String cardTypeStr;
    private double money;
    private Bitmap bitmap;
    private String url;



    public BleEvent(BleEventType bleEventType, Boolean bb) {
        super();
        this.bleEventType = bleEventType;
        this.mResultBool = bb;
    }

    /**
     * Payment-style result: the status text goes to mResultStr, and the amount is kept both as
     * display text and as a double.
     */
    public BleEvent(BleEventType bleEventType, String ss, String cardTypeStr, String moneyStr, double money) {
        super();
        this.bleEventType = bleEventType;
        this.mResultStr = ss;
        this.cardTypeStr = cardTypeStr;
        this.moneyStr = moneyStr;
        this.money = money;
    }

    public BleEvent(BleEventType bleEventType, BluetoothDevice device) {
        super();
        this.bleEventType = bleEventType;
        this.device = device;
    }

    public BleEvent(BleEventType bleEventType, Channel channel) {
        super();
        this.bleEventType = bleEventType;
        this.channel = channel;
    }

    public BleEvent(BleEventType bleEventType, Object object, User user) {
        super();
        this.bleEventType = bleEventType;
        this.object = object;
        this.user = user;
    }

    /**
     * The argument is stored in mResultStr, not in url, so getUrl returns null for these events
     * and getmResultStr returns the text.
     */
    public BleEvent(BleEventType bleEventType, String url) {
        super();
        this.bleEventType = bleEventType;
        this.mResultStr = url;
    }

    /**
     * Java overload resolution prefers (type, String) for a String argument; a String whose static
     * type is Object comes here and lands in object instead of mResultStr.
     */
    public BleEvent(BleEventType bleEventType, Object object) {
        super();
        this.bleEventType = bleEventType;
        this.object = object;
    }

    public BleEvent(BleEventType bleEventType) {
        super();
        this.bleEventType = bleEventType;
    }

    /**
     * Unlike the two-argument String constructor, this one stores its string in url.
     */
    public BleEvent(BleEventType bleEventType, Object object, User user, String result) {
        super();
        this.bleEventType = bleEventType;
        this.object = object;
        this.user = user;
        this.url = result;
    }

    /**
     * Passing a bare null as the fourth argument does not compile, because it matches both this
     * constructor and the String one.
     */
    public BleEvent(BleEventType bleEventType, Object object, User user, Bitmap result) {
        super();
        this.bleEventType = bleEventType;
        this.object = object;
        this.user = user;
        this.bitmap = result;
    }

    public BleEvent(BleEventType bleEventType, String mResultStr, int mResultInt) {
        super();
        this.bleEventType = bleEventType;
        this.mResultStr = mResultStr;
        this.mResultInt = mResultInt;
    }

    /**
     * Prints every field, so unset ones appear as null or 0 and show which constructor built the
     * event.
     */
    @Override
    public String toString() {
        return "BleEvent{" +
                "bleEventType=" + bleEventType +
                ", mResultBool=" + mResultBool +
                ", mResultStr='" + mResultStr + '\'' +
                ", channel=" + channel +
                ", device=" + device +
                ", object=" + object +
                ", user=" + user +
                ", mResultInt=" + mResultInt +
                ", moneyStr='" + moneyStr + '\'' +
                ", cardTypeStr='" + cardTypeStr + '\'' +
                ", money=" + money +
                ", bitmap=" + bitmap +
                ", url='" + url + '\'' +
                '}';
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public BleEventType getBleEventType() {
        return bleEventType;
    }

    public void setBleEventType(BleEventType bleEventType) {
        this.bleEventType = bleEventType;
    }

    public Boolean getmResultBool() {
        return mResultBool;
    }

    public void setmResultBool(Boolean mResultBool) {
        this.mResultBool = mResultBool;
    }

    public String getmResultStr() {
        return mResultStr;
    }

    public void setmResultStr(String mResultStr) {
        this.mResultStr = mResultStr;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getmResultInt() {
        return mResultInt;
    }

    public void setmResultInt(int mResultInt) {
        this.mResultInt = mResultInt;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }

    public String getCardTypeStr() {
        return cardTypeStr;
    }

    public void setCardTypeStr(String cardTypeStr) {
        this.cardTypeStr = cardTypeStr;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
