/*
 * Runs as a started Android service that drives BLE gate controllers through EventBus: incoming
 * BleEvent commands turn the adapter on, scan, connect, send gate packets or fetch a device name,
 * and results go back out as new BleEvent posts. A connect call opens an auto-reconnecting GATT
 * client; service discovery moves it from the connecting list to the connected list and enables
 * notifications on the read characteristic. open() builds an entry or exit packet chosen by cType,
 * wraps it in an outer XOR-checked frame, and sends it to the first connected gatt in 20-byte
 * chunks, one chunk per write callback. Notifications are interpreted by the type of the last
 * delivered event, held in bleEvent. A CONNECT, CONNECT_ALWAYS or CONNECT_GET_NAME event must
 * complete service discovery before OPEN_CHANNEL has a gatt to write to.
 */
package com.meltevel.parkingmanagement.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.meltevel.parkingmanagement.ble.SampleGattAttributes;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.db.bean.Printer;
import com.meltevel.parkingmanagement.db.manager.ChannelManager;
import com.meltevel.parkingmanagement.db.manager.PrinterManager;
import com.meltevel.parkingmanagement.ui.info.StaticManagement;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.LogToFile;
import com.meltevel.parkingmanagement.utils.Logger;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * No binder is offered, so callers reach this service only through EventBus events delivered while
 * it is registered between onCreate and onDestroy.
 */
public class BLEServe extends Service {

    private static final String TAG = "BLEServe";
    /**
     * Service that holds both the notify (READ) and write (WRITE) characteristics; writeByte and
     * initNotification look it up on each gatt.
     */
    private static final UUID uuid = UUID.fromString(SampleGattAttributes.DOOR_Service);
    private static final UUID UUID_READ = UUID.fromString(SampleGattAttributes.READ);
    private static final UUID UUID_WRITE = UUID.fromString(SampleGattAttributes.WRITE);
    /**
     * Standard Bluetooth Client Characteristic Configuration descriptor, written in
     * initNotification so the remote side starts sending notifications.
     */
    private static final UUID UUID_CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Replaced in onCreate by the adapter from BluetoothManager; isOpen and isOpenData fall back
     * to the default adapter if it is null.
     */
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * 设置数据----------------------------------------
     */
    public static String scanBLeName = "TBLE-01";
    /**
     * Set to true by a CONNECT_GET_NAME event and not cleared anywhere in this class; while true,
     * each completed descriptor write sends the name query.
     */
    public static boolean isConnectSource = false;//为了获取设备名称的状态
    /**
     * Static status text read from outside; set to the channel name plus a suffix on connect or
     * disconnect and restored to this text by disconnect().
     */
    public static String channelName = "正在连接通道中,请稍后";
    BluetoothManager bluetoothManager;
    byte[] carData;
    byte[] cardTypeData;
    byte[] chargeData;
    byte[] sendByte;
    byte[] voicePlateDates;
    byte[] voiceCarType;
    byte[] voiceMoney;
    /**
     * Last event delivered to onEventMainThread; GATT callbacks branch on its type. It holds null
     * until the first event arrives.
     */
    BleEvent bleEvent;
    //---------------------------------------------------
    private Context context;
    private BluetoothGatt writeOpenGatt;
    /**
     * Gatts whose services were discovered; open() always writes to index 0. CopyOnWriteArrayList
     * lets the GATT callback thread and the main thread iterate and modify both lists without
     * ConcurrentModificationException.
     */
    private List<BluetoothGatt> mBluetoothGatts = new CopyOnWriteArrayList<>();
    /**
     * Gatts opened or reconnecting but not yet discovered, kept so disconnect() can close them
     * too.
     */
    private final CopyOnWriteArrayList<BluetoothGatt> mConnectingGatts = new CopyOnWriteArrayList<>();
    //蓝牙扫描的回调接口
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            LogToFile.e(TAG, device.toString() + "-----名称:" + device.getName());
            //过滤信号
            if (rssi > -90) {
                scanResult(device);
            }
        }
    };
    //连接状态的数据接收--------------------------------------------------------------------------
    private String mWriteData = "";
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        //连接远程蓝牙服务器的时候,不管有没有成功，都会回调这个函数
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Logger.e(TAG, "gatt--getDevice=" + gatt.getDevice() + ",status=" + status + ",newState=" + newState);
            // On connect, discovery is started first; onServicesDiscovered then enables
            // notifications. The channel name is looked up by MAC and the current cType.
            if (newState == BluetoothProfile.STATE_CONNECTED) {  //当设备是否连接上了蓝牙模块
                Logger.e(TAG, "分别表示已连接" + gatt.getDevice());
                //连接成功，去寻找到这个连接的服务
                gatt.discoverServices();
                EventBus.getDefault().post(new BleEvent(BleEventType.CONNECT_OK,
                        ChannelManager.getInstance(context).findChannelCname(gatt.getDevice().getAddress(), cType) + "正常工作中"));
                channelName = ChannelManager.getInstance(context).findChannelCname(gatt.getDevice().getAddress(), cType) + "正常工作中";
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // 当BLE连接中断的时候，系统会回调这个函数，其中参数gatt仍然保持着之前的BluetoothGatt的状态。断开
                if (bleEvent.getBleEventType().equals(BleEventType.CONNECT_GET_NAME)) {
                    return;
                }
                if (mBluetoothGatts != null && mBluetoothGatts.size() > 0) {
                    mBluetoothGatts.remove(gatt);
                }
                // The gatt moves back to the connecting list, so disconnect() can still close it
                // while the system retries the link.
                mConnectingGatts.addIfAbsent(gatt);
                Logger.e(TAG, "已断开");
                // connect() on an existing gatt asks the stack to re-establish the link;
                // connectGatt was called with autoConnect true, so the retry waits until the
                // device is in range.
                reconnect(gatt);
                EventBus.getDefault().post(new BleEvent(BleEventType.DISCONNECT_OK,
                        ChannelManager.getInstance(context).findChannelCname(gatt.getDevice().getAddress()) + "断开连接"));
                channelName = ChannelManager.getInstance(context).findChannelCname(gatt.getDevice().getAddress()) + "断开连接";
            }
        }

        //获取到了服务后,寻找 Characteristic
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // Discovery ends the connecting phase for this gatt, so disconnect() now closes it
            // from mBluetoothGatts instead.
            mConnectingGatts.remove(gatt);
            // Notifications are turned on for every gatt whose services are discovered.
            // Later gatts are added once, by MAC address.
            if (mBluetoothGatts.size() > 0) {
                boolean bool = false;
                for (BluetoothGatt bluetoothGatt :
                        mBluetoothGatts) {
                    if (bluetoothGatt.getDevice().getAddress().equals(gatt.getDevice().getAddress())) {
                        bool = true;
                    }
                }
                if (!bool) {
                    Logger.e(TAG, "mBluetoothGatts---首次加入集合--大小" + mBluetoothGatts.size());
                    mBluetoothGatts.add(gatt);
                } else {
                    Logger.e(TAG, "mBluetoothGatts---已经加入集合了,不重复加入");
                }
                // If the gatt lacks the door service, getService returns null and initNotification
                // does nothing.
                initNotification(gatt, gatt.getService(uuid));
                return;
            }
            mBluetoothGatts.add(gatt);
            Logger.e(TAG, "mBluetoothGatts---加入集合---大小" + mBluetoothGatts.size());
            initNotification(gatt, gatt.getService(uuid));

        }

        //回调向设备写入数据
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Logger.e("写入回调");
            // Each finished write on the gatt saved by writeByte sends the next queued chunk on the
            // characteristic saved with it, until the queue is empty.
            synchronized (BLEServe.this) {
                if (gatt == queueGatt && dataInfoQueue != null && !dataInfoQueue.isEmpty() && dataInfoQueue.peek() != null) {
                    writeByte(dataInfoQueue.poll(), gatt, writeCharacteristic);
                }
            }
        }

        //回调 读取数据
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            Logger.e("读取数据");

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] receive = characteristic.getValue();
            Logger.e(TAG, "返回数据了===" + receiverData(receive));

            /**
             * 搜索的设备获取名称，
             */
            if (bleEvent.getBleEventType().equals(BleEventType.SCAN_BLE) || bleEvent.getBleEventType().equals(BleEventType.CONNECT_GET_NAME)) {
                Logger.e(TAG, "接收到通道名称-----" + receiverData(receive));
                Channel channel = new Channel();
                channel.setBleName(receiverData(receive));
                channel.setMAC(gatt.getDevice().getAddress());
                EventBus.getDefault().post(new BleEvent(BleEventType.CONNECT_GET_NAME_OK, channel));
                disconnect();

            } else if (bleEvent.getBleEventType().equals(BleEventType.OPEN_CHANNEL) && receive[4] != 0) {
                if (bleEvent != null) {
                    Logger.e(TAG, "发送指令失败---重新发送");
                    open(bleEvent);
                }
            } else if (bleEvent.getBleEventType().equals(BleEventType.OPEN_CHANNEL) && cType == 0 || bleEvent.getBleEventType().equals(BleEventType.OPEN_OUT_CHANNEL)) {
                if (receive[4] == 0) {
                    EventBus.getDefault().post(new BleEvent(BleEventType.OPEN_OK, gatt.getDevice().getAddress()));
                } else {
                    EventBus.getDefault().post(new BleEvent(BleEventType.OPEN_OFF, gatt.getDevice().getAddress()));
                }
            }
        }

        //当设置'Characteristic.setNotification()'方法, 会回调这个方法
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // The gatt whose descriptor write finished last becomes the target of
            // OPEN_OUT_CHANNEL. The name query is sent only now, after notifications are on, so
            // the reply can arrive through onCharacteristicChanged.
            writeOpenGatt = gatt;
            if (isConnectSource) {
                writeName(gatt);
            } else {
                Logger.e(TAG, "发送指令");
            }
        }
    };

    /**
     * Asks every discovered gatt to reconnect and logs whether each request was accepted.
     */
    private void isConnectList() {
        Logger.e(TAG, "-------isConnectList.....");
        if (mBluetoothGatts != null && mBluetoothGatts.size() > 0) {
            Logger.e(TAG, "isConnectList.....");
            for (int i = 0; i < mBluetoothGatts.size(); i++) {
                if (mBluetoothGatts.get(i).connect()) {
                    Logger.e(TAG, "连接.....");
                } else {
                    Logger.e(TAG, "未连接.....");
                }
            }
        }

    }

    /**
     * Null-tolerant wrapper around BluetoothGatt.connect() for a gatt that just dropped.
     */
    private void reconnect(BluetoothGatt gatts) {
        if (gatts != null) {
            Logger.e(TAG, "重新连接....." + gatts.getDevice());
            gatts.connect();
        }
    }

    /**
     * Returning null means binding is refused; the service is controlled only through EventBus.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service itself serves as the Context for the database managers and StaticManagement.
        if (context == null) {
            context = this;
        }
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // Registration makes onEventMainThread live; it is undone in onDestroy.
        EventBus.getDefault().register(this);

    }

    /**
     * 开启蓝牙
     */
    private void openBle() {
        //判断系判断系统是否支持BLE功能
        if (bluetoothAdapter == null) {
            //不支持，发出消息，提示终止当前界面
            EventBus.getDefault().post(new BleEvent(BleEventType.NO_SUPPORT_BLE));
            // Without an adapter, NO_SUPPORT_BLE is posted and no further checks run.
            return;
        }
        //判断系统
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // BLE APIs start at API 18 (JELLY_BEAN_MR2); older systems get a VERSION event
            // instead.
            EventBus.getDefault().post(new BleEvent(BleEventType.VERSION));
            return;
        }
        isOpenData();
    }

    /**
     * 判断蓝牙状态，打开蓝牙
     */
    private void isOpen() {
        // Turns Bluetooth on unconditionally through enable(), with no user prompt; compare
        // isOpenData, which first checks whether any device needs it.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (!bluetoothAdapter.isEnabled()) {
            Logger.e(TAG, "isOpen--打开蓝牙");
            bluetoothAdapter.enable();
        } else {
            Logger.e(TAG, "isOpen--蓝牙已经开启");
        }
    }

    private void isOpenData() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (!bluetoothAdapter.isEnabled()) {
            List<Printer> list = PrinterManager.getInstance(context).queryPrinterList();
            List<Channel> lsts = ChannelManager.getInstance(context).queryChannelOffonList();
            // Bluetooth is switched on only if printers are stored and printing is enabled in
            // config, or if the on/off channel list is non-empty; with no printers and an empty
            // channel list it stays off.
            if ((list != null && list.size() > 0 && AppConfigManager.isPrinter()) || (lsts != null && lsts.size() > 0)) {
                Logger.e(TAG, "isOpenData--打开蓝牙");
                bluetoothAdapter.enable();
            } else {
                Logger.e(TAG, "isOpenData--不用打开蓝牙");
            }
        } else {
            Logger.e(TAG, "isOpenData--蓝牙已经开启");
        }
    }

    /**
     * 扫描数据
     */
    private void startLeScanBle() {
        LogToFile.e(TAG, " startScaning-----------------");
       // The adapter is switched on before scanning. Stopping first means a repeated SCAN event
       // restarts the scan rather than registering the callback twice.
       if(bluetoothAdapter!= null){
           isOpen();
           Logger.e(TAG, "startScan-----------------");
           LogToFile.e(TAG, "startScan-----------------");
           bluetoothAdapter.stopLeScan(mLeScanCallback);
           bluetoothAdapter.startLeScan(mLeScanCallback);
       }else{
           LogToFile.e(TAG, "no startScan-----------------");

       }
    }
    private void stopScanBLe() {
        if(bluetoothAdapter != null ) {
            Logger.e(TAG, "stopScan-----------------");
            bluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }
    /**
     * 扫描结果的返回
     */
    private void scanResult(BluetoothDevice device) {
        LogToFile.e(TAG, device.toString() + "-----名称:" + device.getName());
        /**
         *1.发送连接天线----------
         * 2.写入数据-----
         */
        if ( Commons.isPreservation(device.getName(), scanBLeName)) {
            Logger.e(TAG, device.toString() + "-----名称:" + device.getName());
            Channel channel = new Channel();
            channel.setMAC(device.getAddress());
            channel.setBLEname(device.getName());
            EventBus.getDefault().post(new BleEvent(BleEventType.SCAN_BLE, channel));
        }
    }

    /**
     * 蓝牙断开连接
     */
    private void disconnect() {
        // Gatts are closed, not just disconnected, so their auto-reconnect stops and their clients
        // are released; both lists are emptied and the status text reset.
        Logger.e(TAG, "自己断开....");
        if (mBluetoothGatts != null && mBluetoothGatts.size() > 0) {
            for (BluetoothGatt gatt :
                    mBluetoothGatts) {
                gatt.close();
            }
            mBluetoothGatts.clear();
        }
        for (BluetoothGatt gatt : mConnectingGatts) {
            gatt.close();
        }
        mConnectingGatts.clear();
        channelName = "正在连接通道中,请稍后";

    }
    /**
     * 连接设备
     */
    private void connect(String mac) {
        Logger.e(TAG, "开始连接道闸");
        // A missing adapter or MAC ends the request with CONNECT_OFF instead of opening a gatt.
        if (bluetoothAdapter == null || mac == null) {
            EventBus.getDefault().post(new BleEvent(BleEventType.CONNECT_OFF, "还未连接设备，请稍后"));
            return;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
        if (device == null) {
            EventBus.getDefault().post(new BleEvent(BleEventType.CONNECT_OFF, "该未连接设备，请稍后"));
            return;
        }
        // A MAC already in the discovered list is not connected again; the existing gatt stays in
        // use.
        if (mBluetoothGatts != null && mBluetoothGatts.size() > 0) {
            boolean isTrue = false;
            for (BluetoothGatt bluetooth : mBluetoothGatts) {
                if (bluetooth.getDevice().getAddress().equals(mac)) {
                    isTrue = true;
                }
            }
            if (isTrue) {
                Logger.e(TAG, "已经连接了....");
                return;
            }
        }
        //进行蓝牙的连接
        BluetoothGatt newGatt = device.connectGatt(BLEServe.this, true, mGattCallback);
        if (newGatt != null) {
            mConnectingGatts.addIfAbsent(newGatt);
        }
        Logger.e(TAG, "重新连接 new 设备");
    }

    /**
     * Asks every discovered gatt to connect again; the results come back through
     * onConnectionStateChange.
     */
    private void askBleType() {
        if (mBluetoothGatts != null && mBluetoothGatts.size() > 0) {
            for (int i = 0; i < mBluetoothGatts.size(); i++) {
                mBluetoothGatts.get(i).connect();
            }
        }
    }

    /**
     * 处理蓝牙事件
     */
    public void onEventMainThread(BleEvent bleEvent) {
        // Stored before dispatch so GATT callbacks see the newest type. Events this class posts
        // itself, such as SCAN_BLE, CONNECT_OK and OPEN_OK, also arrive here, so bleEvent ends up
        // holding whichever event was delivered last.
        this.bleEvent = bleEvent;
        if (BleEventType.OPEN_BLE.equals(bleEvent.getBleEventType())) {
            openBle();
        } else if (BleEventType.SCAN.equals(bleEvent.getBleEventType())) {
            startLeScanBle();
        } else if (BleEventType.STOP_SCAN.equals(bleEvent.getBleEventType())) {
            stopScanBLe();
        } else if (BleEventType.CONNECT.equals(bleEvent.getBleEventType())) {
            // cType picks the packet layout for later opens: 0 builds the 46-byte entry frame, any
            // other value the 110-byte exit frame. CONNECT and CONNECT_ALWAYS are handled
            // identically.
            cType = bleEvent.getmResultInt();
            connect(bleEvent.getmResultStr());
        } else if (BleEventType.CONNECT_ALWAYS.equals(bleEvent.getBleEventType())) {
            cType = bleEvent.getmResultInt();
            connect(bleEvent.getmResultStr());
        } else if (BleEventType.DISCONNECT.equals(bleEvent.getBleEventType())) {
            disconnect();
        } else if (BleEventType.OPEN_CHANNEL.equals(bleEvent.getBleEventType())) {
            open(bleEvent);
        } else if (BleEventType.ASK_BLE.equals(bleEvent.getBleEventType())) {
            askBleType();
        } else if (BleEventType.IS_OPEN.equals(bleEvent.getBleEventType())) {
            isOpen();
        } else if (BleEventType.IS_OPEN_DATA.equals(bleEvent.getBleEventType())) {
            isOpenData();
        } else if (BleEventType.OPEN_OUT_CHANNEL.equals(bleEvent.getBleEventType())) {
            if (writeOpenGatt != null) {
                // Uses the gatt that last finished a descriptor write; nothing is sent if no gatt
                // has reached that stage.
                writeOpen(writeOpenGatt);
            }
        } else if (BleEventType.CONNECT_GET_NAME.equals(bleEvent.getBleEventType())) {
            // cType is left unchanged here, so a name fetch keeps whatever entry or exit mode a
            // previous connect set.
            isConnectSource = true;
            connect(bleEvent.getmResultStr());
        }
    }

    private int cType;

    /**
     * Encodes the plate, card type and charge strings as GB2312 and builds the voice bytes, then
     * hands the plate bytes to writeCars. Fields left unset here keep their values from the
     * previous call.
     */
    private void open(BleEvent bleEvent) {
        if (bleEvent == null || bleEvent.getmResultStr() == null) return;
        mWriteData = bleEvent.getmResultStr();

        try {
            // If GB2312 is unsupported the exception is only printed and carData keeps its
            // previous contents.
            carData = bleEvent.getmResultStr().getBytes("gb2312");
            if (bleEvent.getCardTypeStr() != null) {
                cardTypeData = bleEvent.getCardTypeStr().getBytes("gb2312");
            }
            if (bleEvent.getMoneyStr() != null) {
                chargeData = bleEvent.getMoneyStr().getBytes("gb2312");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        voicePlateDates = StaticManagement.bytePlate(context, bleEvent.getmResultStr());
        // Money and car-type voice data exist only for exit packets; writeOutGateway reads them,
        // writeInGateway does not.
        if (cType == 1) {
            voiceMoney = StaticManagement.byteMoney(context, bleEvent.getMoney());
            voiceCarType = StaticManagement.byteCarType(context, bleEvent.getCardTypeStr());
        }
        Logger.e(TAG, "voiceDates---" + receiverData(voicePlateDates));

        // Only the first discovered gatt receives the packet; with none discovered nothing is
        // sent.
        if (mBluetoothGatts != null && mBluetoothGatts.size() > 0) {
            writeCars(carData, mBluetoothGatts.get(0));
        }
    }

    //蓝牙打开通道的蓝牙特征
    BluetoothGattService mBluetoothGattService;
    BluetoothGattCharacteristic writeCharacteristic;

    /**
     * Does nothing when the service is absent from the gatt. The client configuration descriptor
     * of the read characteristic is set to enable notifications.
     */
    private void initNotification(BluetoothGatt gatt, BluetoothGattService bluetoothGattService) {
        // Enables notifications on the read characteristic of the given service and returns early
        // when either argument is null.
        if (gatt == null || bluetoothGattService == null) {
            return;
        }
        // setCharacteristicNotification only routes notifications to this client locally; the peer
        // starts sending once the CCCD below holds ENABLE_NOTIFICATION_VALUE.
        boolean enable = gatt.setCharacteristicNotification(bluetoothGattService.getCharacteristic(UUID_READ), true);
        if (enable) {
            Logger.e(TAG, "setCharacteristicNotification: " + enable);
            List<BluetoothGattDescriptor> descriptorList = bluetoothGattService.getCharacteristic(UUID_READ).getDescriptors();
            if (descriptorList != null && descriptorList.size() > 0) {
                Logger.e(TAG, "descriptorList: " + descriptorList.size());
                for (BluetoothGattDescriptor descriptor : descriptorList) {
                    // Only the CCCD is written, and only once, because a gatt accepts one
                    // outstanding descriptor write at a time; its completion triggers
                    // onDescriptorWrite.
                    if (!UUID_CCCD.equals(descriptor.getUuid())) continue;
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                    Logger.e(TAG, "descriptor: " + descriptor.toString());
                    break;
                }
            }
        }
    }

    //控制天线数据包=======================================================================
    private void writeCars(byte[] carData, BluetoothGatt mBluetoothGatt) {
        // The outer frame is STX, 64, 99, payload length, payload, XOR. Entry payloads are 38 or
        // 40 bytes in a 46-byte frame; exit payloads are 90 or 100 bytes in a 110-byte frame.
        // Bytes after the checksum stay zero and are still sent.
        if (cType == 0) {
            sendByte = new byte[46];
        } else {
            sendByte = new byte[110];
        }
        sendByte[0] = STX;
        sendByte[1] = 64;
        sendByte[2] = 99;
        // Checksum seed from the three fixed header bytes: 0x7F ^ 0x40 ^ 0x63 = 0x5C, then length
        // and each payload byte are folded in.
        byte XOR = (byte) (STX ^ 64 ^ 99);
        byte[] c;
        if (cType == 0) {
            c = writeInGateway(carData);
        } else {
            c = writeOutGateway(carData);
        }
        sendByte[3] = (byte) c.length;
        XOR = (byte) (sendByte[3] ^ XOR);
        Logger.e(TAG, "网关协议长度=" + sendByte[3]);
        for (int i = 0; i < c.length; i++) {
            sendByte[4 + i] = c[i];
            XOR = (byte) (c[i] ^ XOR);
        }
        // Example: a 40-byte entry payload fills bytes 4–43 and puts the XOR at 44; byte 45 stays
        // 0, and writeByte splits the 46 bytes into chunks of 20, 20 and 6.
        sendByte[4 + c.length] = XOR;
        writeByte(sendByte, mBluetoothGatt);
    }

    /**
     * 入口控制数据包设置
     */
    private byte[] writeInGateway(byte[] cardData) {
        Logger.e(TAG, "入口.....");
        // A 9-byte plate gets a 40-byte packet, any other length 38; everything beyond the
        // checksum stays zero.
        byte[] gatewayByte = new byte[38];
        if (cardData.length == 9) {
            gatewayByte = new byte[40];
        }
        gatewayByte[0] = STX;
        gatewayByte[1] = 0x30;
        gatewayByte[2] = 0;
        gatewayByte[3] = 23;
        // Inner checksum seed: 0x7F ^ 0x30 ^ 0x00 ^ 0x17 = 0x58.
        byte XOR = (byte) (STX ^ gatewayByte[1] ^ gatewayByte[2] ^ gatewayByte[3]);
        gatewayByte[5] = 1;
        // The voice section counts its bytes plus the 0x7D separator written after them.
        gatewayByte[6] = (byte) (voicePlateDates.length + 1);//车牌总长度
        gatewayByte[7] = (byte) cardData.length;//车牌长度
        gatewayByte[8] = (byte) welcomeByte().length;
        gatewayByte[9] = 0;//默认为0
        gatewayByte[10] = 0;//非固定车牌类型
        // Byte 4 is 6 plus the section fields in bytes 5–10. With v voice bytes, a 9-byte plate
        // and 8 welcome bytes it is 6+1+(v+1)+9+8 = 25+v.
        gatewayByte[4] = (byte) (6 + gatewayByte[5] + gatewayByte[6] + gatewayByte[7] + gatewayByte[8] + gatewayByte[9] + gatewayByte[10]);
        XOR = (byte) (gatewayByte[4] ^ XOR);
        XOR = (byte) (gatewayByte[5] ^ XOR ^ gatewayByte[6] ^ gatewayByte[7] ^ gatewayByte[8] ^ gatewayByte[9] ^ gatewayByte[10]);
        // Byte 11 holds the fixed value from isBrake. The checksum covers bytes 0–10 and
        // everything from byte 12 on; byte 11 is left out of it.
        gatewayByte[11] = isBrake()[0];
        Logger.e(TAG, "data=" + gatewayByte[4]);
        for (int i = 0; i < voicePlateDates.length; i++) {
            gatewayByte[12 + i] = voicePlateDates[i];
            XOR = (byte) (voicePlateDates[i] ^ XOR);
        }//车牌
        gatewayByte[12 + voicePlateDates.length] = 0x7d;
        XOR = (byte) (XOR ^ 0x7d);
        Logger.e(TAG, "1111111=" + welcomeByte().length);
        Logger.e(TAG, "22222=" + cardData.length);
        for (int i = 0; i < cardData.length; i++) {
            gatewayByte[13 + voicePlateDates.length + i] = cardData[i];
            XOR = (byte) (cardData[i] ^ XOR);
        }
        //欢迎词语
        for (int i = 0; i < welcomeByte().length; i++) {
            gatewayByte[13 + voicePlateDates.length + cardData.length + i] = welcomeByte()[i];
            XOR = (byte) (welcomeByte()[i] ^ XOR);
        }
        // Checksum index is 13+v+plate+8. With a 9-byte plate that is 30+v, which fits the 40-byte
        // array only while v is at most 9.
        gatewayByte[13 + voicePlateDates.length + cardData.length + welcomeByte().length] = XOR;
        Logger.e(TAG, "writeGateway:+++++++++++" + gatewayByte);
        return gatewayByte;
    }

    /**
     * 出口控制数据包设置
     */
    private byte[] writeOutGateway(byte[] cardData) {
        Logger.e(TAG, "出口......");
        // A 9-byte plate gets a 100-byte packet, any other length 90. Unlike the entry packet
        // there is no byte 11 flag, so data starts at byte 11.
        byte[] gatewayByte = new byte[90];
        if (cardData.length == 9) {
            gatewayByte = new byte[100];
        }

        gatewayByte[0] = STX;
        gatewayByte[1] = 0x30;
        gatewayByte[2] = 0;
        gatewayByte[3] = 23;
        byte XOR = (byte) (STX ^ gatewayByte[1] ^ gatewayByte[2] ^ gatewayByte[3]);
        gatewayByte[5] = 0;
        // Voice length counts the plate voice, car-type voice and money voice plus the two
        // separators, 0x5D and 0xFF, written between and after them.
        gatewayByte[6] = (byte) (voicePlateDates.length + voiceCarType.length + voiceMoney.length + 2);//语音总长度
        gatewayByte[7] = (byte) cardData.length;//车牌长度
        // Relies on chargeData, voiceCarType and voiceMoney having been set by open() with a
        // non-zero cType.
        gatewayByte[8] = (byte) chargeData.length;//收费长度
        gatewayByte[9] = 0;//默认为0
        gatewayByte[10] = 0;//非固定车牌类型


        gatewayByte[4] = (byte) (6 + gatewayByte[5] + gatewayByte[6] + gatewayByte[7] + gatewayByte[8] + gatewayByte[9] + gatewayByte[10]);//总长度
        XOR = (byte) (gatewayByte[4] ^ XOR);
        XOR = (byte) (gatewayByte[5] ^ XOR ^ gatewayByte[6] ^ gatewayByte[7] ^ gatewayByte[8] ^ gatewayByte[9] ^ gatewayByte[10]);

        Logger.e(TAG, "总长度=" + gatewayByte[4] + "---" + gatewayByte.length);
        Logger.e(TAG, "gatewayByte[6]=" + gatewayByte[6]);
        Logger.e(TAG, "gatewayByte[7]=" + gatewayByte[7]);
        Logger.e(TAG, "gatewayByte[8]=" + gatewayByte[8]);
        Logger.e(TAG, "dataByte车牌长度=" + cardData.length);
        for (int i = 0; i < voicePlateDates.length; i++) {
            gatewayByte[11 + i] = voicePlateDates[i];
            XOR = (byte) (voicePlateDates[i] ^ XOR);
        }//车牌
        Logger.e(TAG, "语音收费类型=" + voiceCarType.length);
        //收费类型
        for (int i = 0; i < voiceCarType.length; i++) {
            gatewayByte[11 + voicePlateDates.length + i] = voiceCarType[i];
            XOR = (byte) (voiceCarType[i] ^ XOR);
        }
        gatewayByte[11 + voicePlateDates.length + voiceCarType.length] = 0x5d;
        XOR = (byte) (XOR ^ 0x5d);

        Logger.e(TAG, "语音收费=" + voiceMoney.length);
        for (int i = 0; i < voiceMoney.length; i++) {
            gatewayByte[12 + voicePlateDates.length + voiceCarType.length + i] = voiceMoney[i];
            XOR = (byte) (voiceMoney[i] ^ XOR);
        }
        // -1 stores 0xFF; XOR with the int 0xFF gives the same low eight bits once cast to byte.
        gatewayByte[12 + voicePlateDates.length + voiceCarType.length + voiceMoney.length] = -1;
        XOR = (byte) (XOR ^ 0xff);

        Logger.e(TAG, "dataByte1111=" + cardData.length);

        for (int i = 0; i < cardData.length; i++) {
            gatewayByte[13 + voicePlateDates.length + voiceCarType.length + voiceMoney.length + i] = cardData[i];
            XOR = (byte) (cardData[i] ^ XOR);
        }
        Logger.e(TAG, "chargeData1111----=" + chargeData.length);
        //收费金额
        for (int i = 0; i < chargeData.length; i++) {
            gatewayByte[13 + voicePlateDates.length + voiceCarType.length + voiceMoney.length + cardData.length + i] = chargeData[i];
            XOR = (byte) (chargeData[i] ^ XOR);
        }
        // Checksum index is 13 + all voice lengths + plate + charge, with the 13 counting bytes
        // 0–10 and the two separators.
        gatewayByte[13 + voicePlateDates.length + voiceCarType.length + voiceMoney.length + cardData.length + chargeData.length] = XOR;
        Logger.e(TAG, "writeGateway:+++++++++++" + gatewayByte);
        return gatewayByte;
    }

    private byte[] isBrake() {
        // Single value placed at byte 11 of the entry packet.
        byte[] bytes = {65};
        return bytes;
    }

    //欢迎词语
    private byte[] welcomeByte() {
        // Fixed 8-byte text appended after the plate in entry packets; its length goes in byte 8.
        byte[] bytes = {-69, -74, -45, -83, -71, -30, -63, -39};
        return bytes;
    }

    private byte[] theWindByte() {
        byte[] bytes = {-46, -69, -62, -73, -53, -77, -73, -25};
        return bytes;
    }

    /**
     * Starts the outer frame and every inner packet, and seeds every checksum.
     */
    private byte STX = (byte) 0x7f;                           //同步符
    private byte SEQ = (byte) 0x20;                           //序列号

    /**
     * 出口通道指令
     */
    private void writeOpen(BluetoothGatt gatt) {
        // Fixed 6-byte command sent for OPEN_OUT_CHANNEL; its checksum is 0x7F ^ 0x40 ^ 0x6F ^
        // 0x01 ^ 0x01 = 0x50.
        sendByte = new byte[6];
        sendByte[0] = STX;
        sendByte[1] = (byte) 0x40;//命令响应码
        sendByte[2] = 0x6f;//命令码
        sendByte[3] = 1;//后面数据的长度
        sendByte[4] = 1;//数据
        sendByte[5] = 0x50;//异或校验
        writeByte(sendByte, gatt);
    }

    /**
     * 获取道闸名称
     */
    public void writeName(BluetoothGatt gatt) {

        Logger.e("获取通道名称（或者进行蓝牙校验）-------------------------------------------------");
        // Name query, sent after notifications are enabled when isConnectSource is set; checksum
        // 0x7F ^ 0x80 ^ 0x62 ^ 0x01 ^ 0x01 = 0x9D. The reply is handled in
        // onCharacteristicChanged.
        sendByte = new byte[6];
        sendByte[0] = STX;
        sendByte[1] = (byte) 0x80;//命令响应码
        sendByte[2] = 0x62;//查询道闸名称的标识符
        sendByte[3] = 1;//后面数据的长度
        sendByte[4] = 1;//数据
        sendByte[5] = (byte) 0x9d;//异或校验
        writeByte(sendByte, gatt);
    }

    /**
     * 写入数据
     * 20长度的数据
     */
    Queue<byte[]> dataInfoQueue;
    private BluetoothGatt queueGatt;

    /**
     * Replaces the queue, target gatt and write characteristic, so starting a new packet drops any
     * chunks left from the previous one. Only the first chunk is written here; each write callback
     * sends the next.
     */
    private synchronized void writeByte(byte[] bytes, BluetoothGatt gatt) {
        Logger.e(TAG, "writeByte--开始向蓝牙写数据总------:" + receiverData(bytes));
        dataInfoQueue = this.splitPacketFor20Byte(bytes);
        queueGatt = gatt;
        Logger.e(TAG, "witeByte:+++++++++++");
        if (bytes != null && gatt != null) {
            mBluetoothGattService = gatt.getService(uuid);
            writeCharacteristic = mBluetoothGattService.getCharacteristic(UUID_WRITE);
            if (writeCharacteristic != null) {
                if (dataInfoQueue != null && dataInfoQueue.size() > 0) {
                    writeByte(dataInfoQueue.poll(), gatt, writeCharacteristic);
                }
            }
        }
    }

    /**
     * Cuts a packet into 20-byte pieces in order, the last holding the remainder: 46 bytes give
     * 20, 20 and 6. A null packet gives an empty queue, and an empty array gives one empty chunk.
     */
    public Queue<byte[]> splitPacketFor20Byte(byte[] pkg) {
        Queue<byte[]> dataInfoQueue = new LinkedList<byte[]>();
        if (pkg != null) {
            int pos = 0;
            do {
                byte[] bufTemp = new byte[pkg.length - pos];
                System.arraycopy(pkg, pos, bufTemp, 0, pkg.length - pos);
                if (bufTemp.length <= 20) {
                    byte[] bufPkg = new byte[bufTemp.length];
                    System.arraycopy(bufTemp, 0, bufPkg, 0, bufTemp.length);
                    dataInfoQueue.offer(bufPkg);
                    pos+=bufTemp.length;
                    if (pos >= pkg.length) {
                        break;
                    }
                } else {
                    byte[] bufPkg = new byte[20];
                    System.arraycopy(pkg, pos, bufPkg, 0, bufPkg.length);
                    pos += bufPkg.length;
                    dataInfoQueue.offer(bufPkg);
                    if (pos >= pkg.length) {
                        break;
                    }
                }
            } while (true);
        }
        return dataInfoQueue;
    }

    /**
     * Sends one chunk. The next chunk goes only after onCharacteristicWrite, because a gatt
     * handles one characteristic write at a time.
     */
    public void writeByte(byte[] bytes, BluetoothGatt gatt, BluetoothGattCharacteristic writeCharacteristic) {
        if (bytes != null && gatt != null && writeCharacteristic != null) {
            Logger.e(TAG, "writeByte--开始向蓝牙写数据------:" + receiverData(bytes));
            writeCharacteristic.setValue(bytes);
            gatt.writeCharacteristic(writeCharacteristic);

        }

    }

    /**
     * 接收到的数据拼接
     */
    private String receiverData(byte[] mValue) {
        // Formats each byte as two hex digits and decodes them back with toStringHex, so the
        // result is the raw bytes read as UTF-8; {0x41, 0x42} becomes "4142" and then "AB". Null
        // gives "".
        if (mValue == null) return "";
        StringBuilder stringBuilder = new StringBuilder(mValue.length);
        if (mValue.length > 0) {
            for (byte byteChar : mValue) {
                stringBuilder.append(String.format("%02X", byteChar));
            }
        }
        Logger.e(TAG, "-------stringBuilder=" + stringBuilder.toString());
        return toStringHex(stringBuilder.toString());
    }


    public static String toStringHex(String s) {
        // Reads two hex digits per byte, so an odd trailing character is dropped; a pair that
        // fails to parse leaves that byte 0.
        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // If decoding fails, the input hex string is returned unchanged.
            s = new String(baKeyword, "utf-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return s;
    }

    /**
     * Little-endian split of a 16-bit value: 0x1234 gives {0x34, 0x12}, and -1 gives {0xFF, 0xFF}.
     */
    public static byte[] toLH(short n) {//使用 short 来获得高八位还是低八位
        byte[] b = new byte[2];
        b[0] = (byte) (n & 0xff);
        b[1] = (byte) ((n >> 8) & 0xff);
        return b;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the scan and switches Bluetooth off before unregistering, so no further events
        // reach this instance.
        stopScanBLe();
        if(bluetoothAdapter != null){
            bluetoothAdapter.disable();
        }
        EventBus.getDefault().unregister(this);
    }


}
