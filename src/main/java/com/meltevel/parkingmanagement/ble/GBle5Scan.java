/*
 * Singleton that receives PropertyBLE5 scan and GATT callbacks and turns them into EventBus
 * BleEvents for the rest of the app. startScanning resets the per-scan lists, and scanResult fills
 * them with one entry per device address. connect records the park address and the mode.
 * onDescriptorWrite then caches the GATT handle and characteristic and either starts the query
 * retry timer (direct mode) or sends the key. Device replies reach onCharacteristicChanged, which
 * dispatches on a two-character head such as "k:" or "b:". The SendDataRetry timer resends the
 * query and reconnects in direct mode if no "b:" or "c:" reply arrived.
 */
package com.meltevel.parkingmanagement.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanRecord;
import android.os.CountDownTimer;
import android.util.Log;

import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.MyDevice;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GBle5Scan implements PropertyBLE5.ScanBack {

    /**
     * Created lazily by getInstance; callbacks also call getInstance() to reach this same object.
     */
    public static GBle5Scan mInstance;
    /**
     * Both lists are recreated by startScanning, so startScanning must run before any scanResult
     * arrives. The address list exists only to drop repeat results.
     */
    private static List<MyDevice> mBluetoothDeviceList;
    private static List<String> mBluetoothAddressList;
    /**
     * Passed as the first argument of startScanByName, together with the caller's own name filter.
     */
    public static String BRAKE_NAME_OTHER = "TBLE-05";
    /**
     * Reply payloads are matched with equalsIgnoreCase, so "ok" and "OK" are treated alike.
     */
    private static final String OK = "OK", ERR = "ERR", RX = "RX", ok = "ok", err = "err";
    private static final String[] ORDER = new String[]{"k:",
            "n:", "i:", "g:",
            "q:", "r:", "s:"};
    private final int CAR = 2, NAME = 1;
    private static final String TAG = "GBle5Scan";
    private BluetoothGattCharacteristic mCharacteristic;
    private BluetoothGatt mGatt;
    private boolean isVerifyKey = false;
    private int mType;
    /**
     * isKeyOK follows the last "k:" reply. isConnect follows scanOk, scanOFF, close and
     * disconnect. isDirectSend chooses the branch taken in onDescriptorWrite and whether informOK
     * posts an event.
     */
    private boolean isKeyOK = false, isReceiveKey = false, isConnect = false, isDirectSend;
    /**
     * Cleared before every retry send and set by a "b:" or "c:" reply; SendDataRetry.onFinish
     * reads it to decide whether to reconnect.
     */
    private boolean isSendData = false;
    /**
     * 2100 ms total with a 1000 ms interval, so the query goes out about twice before onFinish
     * checks for a reply.
     */
    private SendDataRetry mSendDataRetry = new SendDataRetry(2 * 1050, 2 * 1000);
    /**
     * Command byte for queries; retry ticks and direct-mode onDescriptorWrite reuse it.
     */
    private byte data;
    /**
     * Last address given to connect; informOFF and the retry timer reconnect with it.
     */
    private String parkNo = "";
    /**
     * Prefix joined to the screen address only to build the MAC shown in connect's key-mode log
     * line.
     */
    private final static String fixedBle = "E7C30F";
    private String plate;


    public static GBle5Scan getInstance() {
        if (null == mInstance) {
            synchronized (GBle5Scan.class) {
                if (null == mInstance) {
                    mInstance = new GBle5Scan();
                }
            }
        }
        return mInstance;
    }

    public void openBle() {
        PropertyBLE5.getInstance().openBle();
    }

    /**
     * Fresh lists mean each scan starts empty. If the timeout passes, PropertyBLE5 calls timeOut,
     * which posts SCAN_OVER_TIME.
     */
    public void startScanning(String name, long time) {
        Logger.e("开启扫描....");
        mBluetoothDeviceList = new ArrayList<MyDevice>();
        mBluetoothAddressList = new ArrayList<String>();
        PropertyBLE5.getInstance().setScanTimeOut(time).startScanByName(BRAKE_NAME_OTHER, name, this);
    }

    @Override
    public void scanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord, String name) {
        MyDevice myDevice = new MyDevice();
        myDevice.setRssi(rssi);
        // The advertised TX power level is what is stored as the car flag.
        myDevice.setIsCar(scanRecord.getTxPowerLevel());
        myDevice.setDeviceName(name);
        myDevice.setDeviceAdress(device.getAddress());
        myDevice.setTime(System.currentTimeMillis() / 1000);
        if (!mBluetoothAddressList.contains(device.getAddress())) {
            mBluetoothAddressList.add(device.getAddress());
            mBluetoothDeviceList.add(myDevice);
        }
    }

    /**
     * parkNo and isDirectSend are stored before the empty check, so even an empty address
     * overwrites them. Within this method only state, the hint text and a log line change.
     */
    public void connect(String screenAddress, boolean isKey, boolean isDirectSend) {
        parkNo = screenAddress;
        this.isDirectSend = isDirectSend;
        isConnect = false;
        BleGeomagnetismService.HintBle = "地磁蓝牙正在连接...请稍后";
        if (null == screenAddress || screenAddress.isEmpty())
            return;
        Logger.e(TAG, "进行连接：" + (isKey ? Commons.getMacBle(fixedBle + screenAddress) : screenAddress));
        isKeyOK = false;
        // isKeyOK is reset so that only a fresh "k:OK" reply marks the key as accepted.
        isVerifyKey = isKey;
    }

    /**
     * 写入密钥命令
     */
    public void writeKey(String data) {
        // mGatt and mCharacteristic are set only by the GATT callbacks; until then every write
        // method here silently does nothing.
        if (null != mGatt && null != mCharacteristic)
            BleWrite.getInstance(mGatt, mCharacteristic).writeKey(data);

    }

    /**
     * 发送查询命令（地磁检查）
     */
    public void queryFunction(byte data) {
        // The byte is kept even when not connected, so a later direct-mode onDescriptorWrite sends
        // it.
        this.data = data;
        if (null != mGatt && null != mCharacteristic && null != mSendDataRetry) {
            mSendDataRetry.start();
        }
    }

    /**
     * Stores the byte without starting the retry timer, for use on the next direct-mode
     * connection.
     */
    public void prepareWriteData(byte data) {
        this.data = data;
    }

    public void writeCarNo(String carNo) {
        if (null != mGatt && null != mCharacteristic)
            BleWrite.getInstance(mGatt, mCharacteristic).writeCarNo(carNo);
    }

    public void writeServeMas(String mas) {
        if (null != mGatt && null != mCharacteristic)
            BleWrite.getInstance(mGatt, mCharacteristic).writeServeMas(mas);
    }

    /**
     * 下发CCID
     */
    public void writeCCID(String ccid){
        if (null != mGatt && null != mCharacteristic)
            BleWrite.getInstance(mGatt, mCharacteristic).findCCID(ccid);
    }


    @Override
    public void timeOut() {
        Logger.e("timeOut---扫描超时----");
        EventBus.getDefault().post(new BleEvent(BleEventType.SCAN_OVER_TIME));
    }

    @Override
    public void connectTimeOut() {
        Logger.e("connectTimeOut---连接超时----");
        EventBus.getDefault().post(new BleEvent(BleEventType.CONNECT_OVER_TIME));
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Logger.e("GBle5Scan------onDescriptorWrite" + gatt.getDevice().getName());
        mGatt = gatt;
        mCharacteristic = characteristic;
        if (isDirectSend) {
            getInstance().queryFunction(data);
        } else {
            getInstance().writeKey("");
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic mCharacteristic) {
        Logger.e("GBle5Scan------onCharacteristicWrite" + gatt.getDevice().getName());
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, BluetoothGattCharacteristic mWriteCharacteristic) {
        Logger.e("GBle5Scan------onCharacteristicChanged" + gatt.getDevice().getName());
        mGatt = gatt;
        String value = BleWrite.receiverData(characteristic.getValue());
        String sendValue = BleWrite.receiverData(mWriteCharacteristic.getValue());
        Logger.e("GBle5Scan发送返回===" + sendValue);
        Logger.e("GBle5Scan返回数据了===" + value);

        // A reply of exactly two characters gives empty data, which matches none of the OK, ERR or
        // RX branches.
        if (null == value || value.isEmpty()) return;
        // a reply needs at least the two-character command head
        if (value.length() < 2) return;
        String data = value.subSequence(2, value.length()).toString();
        String head = value.subSequence(0, 2).toString();
        switch (head) {
            case "k:":
                // Marks that a key reply arrived, whether it was accepted or not.
                isReceiveKey = true;
                if (data.equalsIgnoreCase(OK)) {
                    isKeyOK = true;
                    EventBus.getDefault().post(new BleEvent(BleEventType.WRITE_KEY_OK,
                            gatt.getDevice().getAddress()));
                } else if (data.equalsIgnoreCase(ERR)) {
                    isKeyOK = false;
                    EventBus.getDefault().post(new BleEvent(BleEventType.WRITE_KEY_OFF,
                            gatt.getDevice().getAddress()));
                }
                break;

            // Events in this case and in the "g:", "r:" and "s:" cases carry the payload string
            // rather than the device address.
            case "n:":
                if (data.equalsIgnoreCase(OK)) {
                    EventBus.getDefault().post(new BleEvent(BleEventType.WRITE_NO_OK, data));
                } else if (data.equalsIgnoreCase(ERR)) {
                    EventBus.getDefault().post(new BleEvent(BleEventType.WRITE_NO_OFF, data));
                }
                break;
            case "b:":
                // Setting this flag stops the running SendDataRetry from reconnecting when it
                // finishes; the "c:" case does the same.
                isSendData = true;
                if (data.equalsIgnoreCase(RX)) {
                    EventBus.getDefault().post(new BleEvent(BleEventType.BE_CAR_REVISE_RX,
                            gatt.getDevice().getAddress()));
                } else if (data.equalsIgnoreCase(OK)) {
                    EventBus.getDefault().post(new BleEvent(BleEventType.BE_CAR_REVISE_OK,
                            gatt.getDevice().getAddress()));
                } else if (data.equalsIgnoreCase(ERR)) {
                    EventBus.getDefault().post(new BleEvent(BleEventType.BE_CAR_REVISE_OFF,
                            gatt.getDevice().getAddress()));
                }
                break;
            case "c:"://地磁检测车辆状态是空状态
                isSendData = true;
                if (data.equalsIgnoreCase(RX)) {
                    EventBus.getDefault().post(new BleEvent(BleEventType.NO_CAR_REVISE_RX,
                            gatt.getDevice().getAddress()));
                } else if (data.equalsIgnoreCase(OK)) {
                    EventBus.getDefault().post(new BleEvent(BleEventType.NO_CAR_REVISE_OK,
                            gatt.getDevice().getAddress()));
                } else if (data.equalsIgnoreCase(ERR)) {
                    EventBus.getDefault().post(new BleEvent(BleEventType.NO_CAR_REVISE_OFF,
                            gatt.getDevice().getAddress()));
                }
                break;
            // The payload is forwarded unchecked, so any text after "i:" becomes the READ_NO_OK
            // value.
            case "i:":
                EventBus.getDefault().post(new BleEvent(BleEventType.READ_NO_OK, data));
                break;
            case "g:":
                if (data.equalsIgnoreCase(OK)) {
                    EventBus.getDefault().post(new BleEvent(BleEventType.WRITE_MAS_OK, data));
                } else if (data.equalsIgnoreCase(ERR)) {
                    EventBus.getDefault().post(new BleEvent(BleEventType.WRITE_MAS_OFF, data));
                }
                break;
            case "q:":
                EventBus.getDefault().post(new BleEvent(BleEventType.READ_MAS_OK, data));
                break;
            case "r:":
                if (data.equalsIgnoreCase(OK)) {
                    EventBus.getDefault().post(new BleEvent(BleEventType.RESTORATION_OK, data));
                } else if (data.equalsIgnoreCase(ERR)) {

                    EventBus.getDefault().post(new BleEvent(BleEventType.RESTORATION_OFF, data));
                }
                break;
            case "s:":
                if (data.equalsIgnoreCase(OK)) {
                    EventBus.getDefault().post(new BleEvent(BleEventType.SAVE_DATA_OK, data));
                } else if (data.equalsIgnoreCase(ERR)) {
                    EventBus.getDefault().post(new BleEvent(BleEventType.SAVE_DATA_OFF, data));
                }
                break;
        }
    }

    @Override
    public void failScan() {
        MyDevice device = new MyDevice();
        EventBus.getDefault().post(new BleEvent(BleEventType.RE_CHECK_LIST, device));
    }

    @Override
    public void scanOk() {
        isConnect = true;
        EventBus.getDefault().post(new BleEvent(BleEventType.CONNECT_OK));
    }

    @Override
    public void scanOFF() {
        isConnect = false;
        EventBus.getDefault().post(new BleEvent(BleEventType.CONNECT_OFF));
    }

    @Override
    public void informOK() {
        if (!isDirectSend)
            EventBus.getDefault().post(new BleEvent(BleEventType.INFORM_OK));
    }

    @Override
    public void informOFF() {
        if (null != mGatt) {
            connect(parkNo, true, false);
        }
        EventBus.getDefault().post(new BleEvent(BleEventType.INFORM_OFF));
    }

    @Override
    public void checkDevice(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
        MyDevice myDevice = new MyDevice();
    }

    public void stopScan() {
        Log.e(TAG, "关闭扫描.....");
        PropertyBLE5.getInstance().stopScan();
    }

    /**
     * isConnect is cleared before delegating, so isConnect() reads false at once. disconnect does
     * the same.
     */
    public void close() {
        isConnect = false;
        Log.e(TAG, "蓝牙关闭.....");
        PropertyBLE5.getInstance().close();
    }

    public boolean isConnect() {
        return isConnect;
    }

    public boolean isKeyOK() {
        return isKeyOK;
    }

    public void disconnect() {
        isConnect = false;
        Log.e(TAG, "断开连接.....");
        PropertyBLE5.getInstance().disconnect();
    }

    public void clear() {
    }


    /**
     * 超时重发机制
     */
    class SendDataRetry extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SendDataRetry(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (!isSendData) {
                Logger.e(TAG, "mSendDataRetry   发送不成功,重连发送");
                getInstance().connect(parkNo, true, true);
            } else {
                Logger.e(TAG, "mSendDataRetry   发送成功");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isSendData = false;
            BleWrite.getInstance(mGatt, mCharacteristic).queryFunction(data);
        }
    }
}
