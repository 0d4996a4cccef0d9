/*
 * Singleton that scans for BLE peripherals by name, opens a GATT link to a chosen address, enables
 * notifications on the door service's read characteristic and reports each stage to one ScanBack
 * listener. Scan results, GATT callbacks and timers all read and write shared flags (isScan,
 * isScanTimeout, isConnect, isDisconnect, failureSum) and the current mBluetoothGatt. Three
 * TimeCount timers report scan, connect and notification timeouts, and a BleConnectRetry timer
 * repeats connection attempts, restarting the radio after repeated failures. Timeouts must be set
 * before startScanByName or connect, since those calls read them, and disconnect or clear must be
 * used to stop automatic reconnection.
 */
package com.meltevel.parkingmanagement.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;

import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.utils.LogToFile;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.StringUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

/**
 * Holds a single link at a time: one listener, one device address and one Gatt, each overwritten
 * by every scan or connect call.
 */
public class PropertyBLE5 {

    private static final String TAG = "GBle5Scan";

    /**
     * Created lazily by getInstance and never reset, so every caller shares the same flags, timers
     * and listener.
     */
    public static PropertyBLE5 mInstance;

    /**
     * Service looked up after discovery; the write and read characteristics below are taken from
     * it.
     */
    private static final UUID uuid = UUID.fromString(SampleGattAttributes.DOOR_Service);

    private static final UUID UUID_WRITE = UUID.fromString(SampleGattAttributes.WRITE);

    private static final UUID UUID_READ = UUID.fromString(SampleGattAttributes.READ);

    /**
     * Client characteristic configuration descriptor; initNotification writes the enable value
     * only to the descriptor with this UUID.
     */
    private static final UUID UUID_CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Double-checked creation: the first call builds the instance under the class lock, and later
     * calls return it without locking.
     */
    public static PropertyBLE5 getInstance() {
        if (mInstance == null) {
            synchronized (PropertyBLE5.class) {
                if (mInstance == null) {
                    mInstance = new PropertyBLE5();
                }
            }
        }
        return mInstance;
    }

    /**
     * 扫描时间
     */
    private long mScanTimeOut = -1;
    /**
     * 连接的服务时间
     */
    private long mConnectTimeOut = -1;
    /**
     * 扫描的模糊名称
     */
    private String mScanName = "";

    /**
     * A device name must contain this substring as well as mScanName to count as a match;
     * startScanByName replaces it on every call.
     */
    private String mScanNameOther = "mScanNameOther";

    /**
     * 连接的设备地址
     */
    private String mDeviceAdress = "";

    private BluetoothGatt mBluetoothGatt;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * 持续扫描标志位
     */
    private boolean isScan = false;
    /**
     * 扫描回调
     */
    private ScanBack mScanBack;

    /**
     * gatt连接标志位
     */
    private boolean isConnect = false;

    /**
     * WriteCharacteristic标志位
     */
    private boolean isInForm = false;

    /**
     * 连接失败次数
     */
    private long failureSum;

    /**
     * 扫描固定时间
     */
    private TimeCount mScanTimeCount;
    /**
     * 连接固定时间
     */
    private TimeCount mConnectTimeCount;
    /**
     * 通知固定时间
     */
    private TimeCount mInformTimeCount;

    private BluetoothGattService mBluetoothGattService;

    private BluetoothGattCharacteristic mWriteCharacteristic;

    /**
     * True from the start of a scan until the first matching device is seen; the SCAN timer
     * reports timeOut only while it is still true.
     */
    private boolean isScanTimeout;

    /**
     * Type codes passed to TimeCount; onFinish switches on them to pick the timeout it reports.
     */
    private final int SCAN = 1;

    private final int CONNECT = 2;

    private final int INFORM = 3;

    /**
     * 扫描时间超时时间
     *
     * @param mScanTimeOut
     */
    public PropertyBLE5 setScanTimeOut(long mScanTimeOut) {
        // Values of zero or less, including the default -1, start no scan timer; e.g.
        // setScanTimeOut(10000) makes a scan with no match end in timeOut after 10 s. Returns this
        // so the setters can be chained.
        this.mScanTimeOut = mScanTimeOut;

        return this;
    }

    /**
     * 连接超时时间
     *
     * @param mConnectTimeOut
     */
    public PropertyBLE5 setConnectTimeOut(long mConnectTimeOut) {
        // Read by connect on each call; zero or less means no connect timer is started.
        this.mConnectTimeOut = mConnectTimeOut;

        return this;
    }

    /**
     * 初始化蓝牙
     */
    public void openBle() {
        // Posts NO_SUPPORT_BLE when the device has no adapter and VERSION below API 18, and stops
        // in either case; otherwise it turns the radio on.
        mBluetoothAdapter = ((BluetoothManager)BaseApp.getInstance().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

        if(mBluetoothAdapter == null){
            EventBus.getDefault().post(new BleEvent(BleEventType.NO_SUPPORT_BLE));
            return;
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            EventBus.getDefault().post(new BleEvent(BleEventType.VERSION));
            return;
        }

        isOpenData();

    }

    /**
     * 是否已经打开蓝牙
     * @return
     */
    private boolean isOpenBle(){
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() ;
    }

    /**
     * 打开蓝牙
     */
    private void isOpenData() {
        // Falls back to the default adapter when openBle has not run. enable() switches the radio
        // on without asking the user, and the method returns before the radio is actually on.
        if(mBluetoothAdapter == null) mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(!mBluetoothAdapter.isEnabled()) {
            Logger.e(TAG, "isOpenData--蓝牙已经开启");
            mBluetoothAdapter.enable();   //打开蓝牙无提示
        }else {
            Logger.e(TAG, "isOpenData--蓝牙已经开启");
        }
    }

    /**
     * 关闭蓝牙
     */
    private void disable() {
        // Resets the failure count so the retry timer starts counting afresh once the radio comes
        // back.
        failureSum = 0;
        if(mBluetoothAdapter == null) mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Logger.e(TAG, "disable--关闭蓝牙");
        mBluetoothAdapter.disable();   //关闭蓝牙不提示
    }


    /**
     * 模糊扫描
     *
     * @param name
     */
    public void startScanByName(String name,String name1, ScanBack scanBack) {
        //先停止扫描
        this.stopScan();
        // stopScan has just set isScan to false, so the start block below runs on every call;
        // setting isConnect false means a connect timer still running will treat the link as not
        // made.
        isScanTimeout = true;
        isConnect = false;
        mScanName = name;
        mScanNameOther = name1;
        mScanBack = scanBack;
        if (mScanTimeOut > 0) {
            if (mScanTimeCount != null) {
                mScanTimeCount.cancel();
            }
            // A fresh timer is made for each scan because a finished CountDownTimer is not reused;
            // its 1000 ms tick does nothing, so only expiry matters.
            mScanTimeCount = new TimeCount(mScanTimeOut, 1000, SCAN);
            mScanTimeCount.start();
        }


        if (!isScan) {
            mBluetoothAdapter = ((BluetoothManager)BaseApp.getInstance().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Low-latency mode scans continuously at the highest duty cycle, which
                        // finds devices faster at the cost of power.
                        ScanSettings scanSettings = new ScanSettings.Builder()
                                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                                .build();
                        this.scanner = mBluetoothAdapter.getBluetoothLeScanner();
                        if (scanCallbacks21 == null) {
                            scanCallbacks21 = new ScanCallbacks21();
                        }
                        Logger.e("开闸--21以上版本扫描-------");
                        // No filters are passed, so every advertisement is delivered and the name
                        // filtering happens in onScanResult.
                        scanner.startScan(null, scanSettings, scanCallbacks21);
                    } else {
                        Logger.e("开闸--21以下版本扫描-------");
                        mBluetoothAdapter.startLeScan(this.mLeScanCallback);
                    }
                    // Set only when the start call did not throw; the SCAN timer and stopScan
                    // depend on it.
                    isScan = true;
            } catch (Exception e) {
                isScan = false;
                Logger.e("----开启扫描异常--" + e);
            }
        }

    }

    /**
     * 原生扫描回调
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        }
    };

    /**
     * LOLLIPOP 5.0扫描回调
     */

    private ScanCallbacks21 scanCallbacks21;

    private BluetoothLeScanner scanner;

    /**
     * 5.0以上扫描结果回调
     */
    class ScanCallbacks21 extends ScanCallback {
        /**
         * Every result goes to checkDevice first. scanResult is called only when the name is
         * present, RSSI is strictly above -100 and the name contains both substrings; e.g. a
         * device named "GATE-A7-01" at -70 dBm matches "GATE" and "A7", but the same device at
         * -100 dBm does not. Scanning continues after a match, so scanResult can fire repeatedly.
         */
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            ScanRecord scanRecord = result.getScanRecord();
            mScanBack.checkDevice(device,result.getRssi(),result.getScanRecord());
            try {
                if (mScanBack != null && device.getName() != null && result.getRssi() > -100 && device.getName().contains(mScanName) && device.getName().contains(mScanNameOther)) {
                    // Scanning is not stopped here; clearing the flag only stops the SCAN timer
                    // from reporting timeOut later.
                    isScanTimeout = false;

                    Log.i(TAG, "Record Tx power level: " + scanRecord.getTxPowerLevel());

                    mScanBack.scanResult(device, result.getRssi(), result.getScanRecord(),scanRecord.getDeviceName());
                }
            } catch (Exception e) {
                Log.i(TAG,"扫描异常结束...");
            }

        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            //搜索失败
            Logger.e("----搜索失败");
            mScanBack.failScan();
        }
    }

    /**
     * 重试连接
     *
     * @param address
     * @param scanBack
     * @return
     */
    public PropertyBLE5 connectRetry(String address, ScanBack scanBack) {
        // Clearing isDisconnect re-enables automatic reconnection after a drop. The 3100 ms
        // notification timer is created only on the first call and then reused for every
        // connection.
        isConnect = false;
        isDisconnect = false;
        mDeviceAdress = address;
        mScanBack = scanBack;
        if(mInformTimeCount == null ) mInformTimeCount = new TimeCount(3100, 3000, INFORM);
        // When Bluetooth is on, the retry timer starts at once and drives the connection attempts
        // through its ticks.
        if(isOpenBle()) {
            if(mBleRetry != null) mBleRetry.start();
        }else {
            Logger.e(TAG,"蓝牙未开启，正在开启中.1.5秒扫描..三秒后开启连接");
              isOpenData();
              // When the radio was off, both runnables wait 1500 ms for it to come up: one starts
              // a scan through GBle5Scan, the other starts the retry timer.
              BaseApp.getHandler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                      /**
                       * 再去扫描一下
                       */
                      GBle5Scan.getInstance().startScanning( "TBLE-05-2", 10000);
                  }
              },1500);
            BaseApp.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mBleRetry != null) mBleRetry.start();
                }
            },1500);
        }

        return this;
    }

    /**
     * 连接Ble
     *
     * @param address
     * @param scanBack
     */
    public PropertyBLE5 connect(String address, ScanBack scanBack) {
        // Clearing isConnect means the connect timer and retry timer treat this attempt as not yet
        // made until a descriptor write completes.
        isConnect = false;
        isDisconnect = false;
        mDeviceAdress = address;
        mScanBack = scanBack;
        // The timer is started before the address check, so an empty address still ends in
        // connectTimeOut once the timeout passes.
        if (mConnectTimeOut > 0) {
            if (mConnectTimeCount != null) {
                mConnectTimeCount.cancel();
            }
            mConnectTimeCount = new TimeCount(mConnectTimeOut, 1000, CONNECT);
            mConnectTimeCount.start();
        }
        if (address == null || StringUtil.isEmpty( address)) {

            return this;
        }
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = ((BluetoothManager)BaseApp.getInstance().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        }
        try {
            // getRemoteDevice throws for a malformed address; the catch below logs it and the
            // method still returns this.
            final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
            if (device == null) {
                Logger.e("Device not found.  Unable to connect.");
                return this;
            }
            // autoConnect is true, so the stack connects whenever the device becomes reachable
            // instead of failing after one direct attempt. All results arrive in mGattCallback.
            mBluetoothGatt = device.connectGatt(BaseApp.getInstance(), true, mGattCallback);
            Logger.e("Trying to create a new connection.");
        }catch (Exception e) {
            LogToFile.e("地磁", "连接异常--".concat(e.toString()));
            Logger.e(TAG,"连接异常--".concat(e.toString()));
        }

        return this;
    }

    /**
     * Gatt配置回调
     */
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Logger.e(TAG,"onConnectionStateChange--------------------------------------------------");
            Logger.e(TAG,"onConnectionStateChange------------------status=" + status + "-----newState=" + newState);
            // Replaces the stored Gatt with the one reporting the change, so later writes and
            // close use the live object.
            mBluetoothGatt = gatt;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Logger.e("is connected----------------------------------------------------------");
                // After connecting, service discovery runs and onServicesDiscovered continues the
                // setup. The notification timer then has 3.1 s for the descriptor write to set
                // isConnect, or it reports informOFF.
                mBluetoothGatt.discoverServices();
                mScanBack.scanOk();
                if(mInformTimeCount != null) mInformTimeCount.start();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.e(TAG, "newState=" + newState + "*******");
                Logger.e("is disConnected-------------------------------------------------------");
                // Losing the link reports scanOFF, and reconnect then either reconnects or closes,
                // depending on whether disconnect() was called.
                mScanBack.scanOFF();
                try {
                    reconnect(gatt);
                }catch (Exception e1) {
                    Logger.e("onConnectionStateChange---:" + e1);
                    e1.printStackTrace();
                }

            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // Looks up the service, then the write and notify characteristics, before enabling
            // notifications; the write characteristic is kept for the listener's later commands.
            mBluetoothGattService = mBluetoothGatt.getService(uuid);
            mWriteCharacteristic = mBluetoothGattService.getCharacteristic(UUID_WRITE);
            mCharacteristicNotify = mBluetoothGattService.getCharacteristic(UUID_READ);
            initNotification(gatt);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // A finished descriptor write is taken as the end of setup: isConnect becomes true,
            // which stops the connect, notification and retry logic from treating the link as
            // failed.
            super.onDescriptorWrite(gatt, descriptor, status);
            Logger.e("PropertyBLE5---onDescriptorWrite");
            isConnect = true;
            isInForm = true;
            if (mScanBack != null) {
                mScanBack.onDescriptorWrite(gatt, mWriteCharacteristic);
                mScanBack.informOK();
                failureSum = 0;
                // The failure count resets and the retry timer stops only when a listener is set,
                // since both are inside that check.
                if(mBleRetry != null) mBleRetry.cancel();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Passes the stored write characteristic, not the callback argument, to the listener.
            super.onCharacteristicWrite(gatt, characteristic, status);
            Logger.e("PropertyBLE5---onCharacteristicWrite: status = " + status);
            if (mScanBack != null) {
                mScanBack.onCharacteristicWrite(gatt, mWriteCharacteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            Logger.e("PropertyBLE5---onCharacteristicChanged-------------------------------------------------------");
            // Data arriving from the device cancels both the scan and connect timers, so neither
            // timeout fires after a reply.
            if (mScanBack != null) {
                Logger.e("mScanBack-------------------------------------------------------");
                mScanBack.onCharacteristicChanged(gatt, characteristic, mWriteCharacteristic);
                if (mScanTimeCount != null) {

                    mScanTimeCount.cancel();
                }
                if (mConnectTimeCount != null) {

                    mConnectTimeCount.cancel();
                }
            }

        }
    };

    /**
     * 连接
     */
    private void bleConnect() {
        // Runs on each retry tick while setup is unfinished. It counts the failure, releases the
        // old Gatt and opens a new one 50 ms later with the saved address and listener.
        if(!isConnect) {
            failureSum ++;

            close();
            Logger.e(TAG,"进行重发机制....");
            LogToFile.e("地磁","进行重发机制---05秒后开启连接");
            BaseApp.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    connect(mDeviceAdress, mScanBack);
                }
            }, 50);
        } else {
            Logger.e(TAG,"不用...进行重发机制....");
            LogToFile.e("地磁","不用...进行重发机制....");
        }
    }

    /**
     * 手动断开标志位
     */
    private boolean isDisconnect = false;

    /**
     * 重连
     *
     * @param gatts
     */
    public void reconnect(final BluetoothGatt gatts) {
        // For a dropped link it stops scanning and, after 80 ms, calls connect() on the same Gatt
        // object. For a requested disconnect it closes the Gatt instead, so nothing reconnects.
        if(!isDisconnect) {
            LogToFile.e("地磁", "停止扫描，100毫秒后开启重接");
            stopScan();
            BaseApp.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogToFile.e("地磁", "断开.重新连接....." + gatts.getDevice());
                    Logger.e(TAG,"重连 - 重新连接....." + gatts.getDevice());
                    gatts.connect();

                }
            }, 80);
        }else {
            close();
            LogToFile.e("地磁", "手动断开.重新连接....." + gatts.getDevice());
            Logger.e(TAG,"无需 - 重新连接.....");
        }

    }

    private BluetoothGattCharacteristic mCharacteristicNotify;

    /**
     * Gatt +建立通知服务
     *
     * @param gatt--扫描回调的 gatt
     */
    private void initNotification(BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }
        // Enables notifications locally, then writes ENABLE_NOTIFICATION_VALUE to the client
        // configuration descriptor of the notify characteristic. Nothing is written if the local
        // call returns false or there is no such descriptor.
        boolean characteristicNotification = gatt.setCharacteristicNotification(mCharacteristicNotify, true);
        if (characteristicNotification) {
            Logger.e(TAG, "setCharacteristicNotification: " + characteristicNotification);
            List<BluetoothGattDescriptor> descriptorList = mCharacteristicNotify.getDescriptors();
            if (descriptorList != null && descriptorList.size() > 0) {
                Logger.e(TAG, "descriptorList: " + descriptorList.size());
                for (BluetoothGattDescriptor descriptor : descriptorList) {
                    // At most one descriptor is written because of the break, so onDescriptorWrite
                    // fires at most once per service discovery.
                    if (!UUID_CCCD.equals(descriptor.getUuid())) continue;
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                    break;
                }
            }
        }
    }

    /**
     * 刷新蓝牙缓存
     *
     * @param gatt
     * @return
     */
    public boolean refreshDeviceCache(BluetoothGatt gatt) {
        // The null check is on the stored Gatt, but the hidden "refresh" method is called through
        // reflection on the argument. Returns false when nothing is stored or the reflective call
        // throws.
        if (mBluetoothGatt != null) {
            try {
                Method method = gatt.getClass().getMethod("refresh");
                if (method != null) {
                    return ((Boolean) method.invoke(gatt)).booleanValue();
                }
            } catch (Exception e) {
                Log.e(TAG, "An exception occured while refreshing device");
            }
        }
        return false;
    }

    /**
     * 重试连接事件
     */
    class BleConnectRetry extends CountDownTimer {

        /**
         * Each instance counts down once after start(); the class is used only through mBleRetry.
         */
        public BleConnectRetry(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            Logger.e(TAG, "开始记录");
        }

        @Override
        public void onFinish() {
            // Nothing more happens at expiry, so retrying stops once the timer ends unless
            // connectRetry starts it again.
            Logger.e(TAG, "1111");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Logger.e(TAG, "mBleRetry--onTick--failureSum="+failureSum);
            // Example with no successful setup: first tick, failureSum 0, so bleConnect makes it
            // 1; second tick makes it 2; third tick sees 2, turns the radio off (resetting the
            // count to 0) and turns it back on 2 s later.
            if(failureSum >= 2) {
                disable();
                BaseApp.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("isOpenData--蓝牙已经开启");
                        isOpenData();
                    }
                },2000);
            } else {
                bleConnect();
            }
        }
    }

    /**
     * 给Gatt时间
     */
    private BleConnectRetry mBleRetry = new BleConnectRetry(3700*5, 6000*1);

    /**
     * Stops retrying, forgets the address and disconnects with isDisconnect set, so a disconnect
     * callback will not start a reconnect, and then releases the Gatt.
     */
    public synchronized void clear() {

        if(mBleRetry != null) {
            Logger.e(TAG, "取消重发机制...");
            LogToFile.e(TAG, "取消重发机制...");
            mBleRetry.cancel();
        }
        mDeviceAdress = "";
        disconnect();
        close();


        Logger.e("蓝牙断开连接---------------------------------------");
    }

    /**
     * 蓝牙断开连接
     */
    public synchronized void disconnect() {
        // The flag is set before the disconnect request so the STATE_DISCONNECTED callback takes
        // the close branch of reconnect.
        isDisconnect = true;
        try {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
            }
        } catch (Exception e) {
            LogToFile.e("地磁", "断开蓝牙连接异常--".concat(e.toString()));
            Logger.e(TAG,"断开蓝牙连接异常--".concat(e.toString()));
        }
    }

    /**
     * Returns whether the Gatt link to the current device is in the connected state.
     */
    public synchronized boolean isConnect(){
        // Asks BluetoothManager for the GATT profile state of the stored device. This differs from
        // the isConnect field, which becomes true only after the notification descriptor is
        // written.
        return mBluetoothGatt != null && ((BluetoothManager)BaseApp.getInstance().getSystemService(Context.BLUETOOTH_SERVICE)).getConnectionState(mBluetoothGatt.getDevice(), BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * After close the reference is nulled; disconnect, close and refreshDeviceCache check for null
     * before using it.
     */
    public synchronized void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    public void stopScan() {
        Log.e(TAG, "停止扫描.....");
        // isScan is cleared before the timer's onFinish is called, so that call's SCAN branch does
        // not run and no timeOut is reported. The countdown itself is not cancelled here.
        isScan = false;
        if (mScanTimeCount != null) {
            mScanTimeCount.onFinish();
        }
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (scanner != null && scanCallbacks21 != null) {

                    scanner.stopScan(scanCallbacks21);
                }
            } else {
                if (mBluetoothAdapter != null && mLeScanCallback != null) {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }
        }catch(Exception e1) {
            Logger.e(TAG,"关闭扫描异常");
        }

    }

    /**
     * Listener for every stage: scan results, connection state, setup completion, data and the
     * four timeouts. One instance is held at a time, replaced by each scan or connect call.
     */
    public interface ScanBack {
        /**
         * 扫描成功回来
         *
         * @param name
         * @param rssi
         * @param uuid
         */
        void scanResult(BluetoothDevice bluetoothDevice, int rssi, ScanRecord uuid, String name);

        /**
         * Receives every scan result before filtering, including unnamed or weak devices.
         */
        void checkDevice(BluetoothDevice bluetoothDevice, int rssi, ScanRecord uuid);

        /**
         * 没有扫描到
         */
        void failScan();

        /**
         * 连接成功
         */
        public void scanOk();

        /**
         * 断开连接回调
         */
        public void scanOFF();

        /**
         * Gatt onCharacteristicChanged 回调
         *
         * @param gatt           gtt
         */
        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic Notifycharacteristic, BluetoothGattCharacteristic Writecharacteristic);

        /**
         * Gatt onDescriptorWrite 回调
         */
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        /**
         * 连接超时标记失败
         */
        public void connectTimeOut();

        /**
         * Gatt onCharacteristicWrite 回调
         * @param gatt
         * @param characteristic
         */
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        /**
         * 发送连接通知
         */
        public void informOK();

        /**
         * 发送连接通知超时
         */
        public void informOFF();
        /**
         * 扫描超时
         */
        void timeOut();
    }

    /**
     * 计数器  用于多长时间停掉
     */
    class TimeCount extends CountDownTimer {

        /**
         * SCAN, CONNECT or INFORM. The two-argument constructor leaves it at 0, which matches no
         * case, so that timer's onFinish only logs.
         */
        int mType;

        public TimeCount(long millisInFuture, long countDownInterval, int type) {
            super(millisInFuture, countDownInterval);
            mType = type;
            Logger.e(TAG,"超时 type=" + mType);
        }

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Logger.e(TAG,"SCAN="+SCAN+","+"isScanTimeout="+isScanTimeout);
            // SCAN reports timeOut only if a listener is set, no match was seen and the scan is
            // still running. CONNECT reports connectTimeOut if setup has not finished and clears
            // the saved address either way. INFORM reports informOFF when setup has not finished.
            switch (mType) {
                case SCAN:
                    try {
                        if (mScanBack != null && isScanTimeout && isScan) {
                            Logger.e(TAG,"扫描超时 11111");
                            isScan = false;
                            stopScan();
                            // The Gatt is closed and its reference dropped.
                            close();
                            mScanBack.timeOut();

                        }
                    }catch(Exception e) {

                    }
                    break;
                case CONNECT:
                    if (mScanBack != null && !isConnect) {
                        mScanBack.connectTimeOut();
                        disconnect();
                        LogToFile.e("地磁", "连接超时....断开连接");
                    } else {
                        LogToFile.e("地磁", "连接上--超时时间已到--无需断开连接");
                    }
                    mDeviceAdress = "";
                    Logger.e("连接超时 2222");
                    break;
                case INFORM:
                    if(!isConnect) mScanBack.informOFF();
                    break;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

    }
}
