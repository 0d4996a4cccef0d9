/*
 * Manages one USB reader device, matched by vendor and product ID, as a process-wide singleton. It
 * finds the device, asks the user for permission, opens and claims its first interface, and moves
 * framed data over bulk endpoints. Permission and hot-plug events arrive through a broadcast
 * receiver that initUsb registers and unInitUsb removes, so callers must pair those two calls. The
 * receiver's connection work, send, recv and hasUsbPermission all lock this instance, so a detach
 * cannot close the connection during a transfer. Data travels in 64-byte packets whose first byte
 * holds a 6-bit length and a 0x80 more-packets flag.
 */
package com.lannovio.core.communicate;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.lannovio.core.GvSdkResult;
import com.lannovio.core.LoggerHelper;
import com.lannovio.core.utils.GvConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * USB设备管理
 */
public class GvUsbManage {
    /**
     * Used both for the PendingIntent given to requestPermission and for the receiver filter, so
     * the two always match.
     */
    private static final String ACTION_DEVICE_PERMISSION = "com.lannovio.etc.smartcity.USB_PERMISSION";
    // USB设备接口类
    private UsbDevice mUsbDevice;
    // USB 管理类(获取usb设备列表,管理usb设备连接,USB管理的类只能获取由系统识别的USB设备。)
    private UsbManager mUsbManager;
    // usb请求权限类
    private PendingIntent mPermissionIntent;
    // 此类用于usb通信,收发(SEND/REV)数据
    private UsbDeviceConnection mConnection;
    // usb输入的端点类
    private UsbEndpoint mInEndpoint;
    // usb输出的端点类
    private UsbEndpoint mOutEndpoint;
    /**
     * Volatile so that getters called from other threads see the receiver's writes. Both flags
     * start true and are corrected by attach and detach events and by hasUsbPermission.
     */
    private volatile boolean mUsbConnectedStatus = true;
    private volatile boolean mUsbPermission = true;
    /**
     * mWaitingStatus turns true when a permission dialog is requested and false after any
     * permission result or unInitUsb. This class only sets and exposes mNeedBreakLoop and never
     * reads it.
     */
    private volatile boolean mWaitingStatus = true;
    private volatile boolean mNeedBreakLoop = false;

    /**
     * USB设备请求权限的回调接口
     */
    public interface RequestUsbPermissionListerner {
        // 成功/失败回调
        void onRequestPermissionResult(boolean success, UsbDevice device);
    }
    /**
     * May be null; results are then dropped, and requestUsbPermission returns 0 even when no
     * device is found.
     */
    private RequestUsbPermissionListerner mListerner;

    // 常用字段定义
    public static final int USB_TRANS_TIMEOUT = 3000;
    /**
     * getUsbDevice picks up a device only when both its vendor and product IDs equal these values.
     */
    public static final int USB_PRODUCTID = 0x1230;
    public static final int USB_VENDORID = 0x0471;
    /**
     * Each 64-byte USB packet is one header byte plus up to 63 payload bytes. USB_TRANS_TIMEOUT
     * bounds each bulkTransfer call in milliseconds.
     */
    public static final int USB_BUF_LEN = 64;
    public static final int USB_PACKAGE_LEN = 63;

    private Context mContext;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile GvUsbManage INSTANCE;

    private GvUsbManage() {}

    /**
     * Keeps the application context rather than the caller's, and looks the device up once.
     * mUsbDevice stays null if the device is not plugged in yet.
     */
    private GvUsbManage(Context context) {
        LoggerHelper.i("GvUsbManage onstructor!!!");
        mContext = context.getApplicationContext();
        mUsbManager = (UsbManager)mContext.getSystemService(Context.USB_SERVICE);
        // 以广播的方式接收权限申请结果
        mPermissionIntent = PendingIntent.getBroadcast(mContext, 0,
                new Intent(ACTION_DEVICE_PERMISSION), 0);
        mUsbDevice = getUsbDevice(mUsbManager);
    }

    /**
     * The Context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static GvUsbManage getInstance(Context context) {
        if (null == INSTANCE) {
            synchronized (GvUsbManage.class) {
                if (null == INSTANCE){
                    INSTANCE = new GvUsbManage(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Registers the receiver for attach, detach and permission actions, and must be balanced by
     * one unInitUsb. It neither requests permission nor opens the device; that happens on an
     * attach event or an explicit requestUsbPermission call.
     */
    public void initUsb(RequestUsbPermissionListerner listerner) {
        mListerner = listerner;
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_DEVICE_PERMISSION);
        mContext.registerReceiver(mUsbReceiver, filter);
        synchronized (this) {
            mNeedBreakLoop = false;
        }
    }

    /**
     * Ends any pending permission wait and raises the break-loop flag before unregistering. It
     * does not close the USB connection.
     */
    public void unInitUsb() {
        synchronized (this) {
            mWaitingStatus = false;
            mNeedBreakLoop = true;
        }
        mContext.unregisterReceiver(mUsbReceiver);
    }

    public void setListerner(RequestUsbPermissionListerner listerner) {
        mListerner = listerner;
    }

    public boolean getUsbConnectedStatus() {
        return mUsbConnectedStatus;
    }

    public boolean getUsbPermissionFlag() {
        return mUsbPermission;
    }

    public boolean getWaitingStatus() {
        return mWaitingStatus;
    }

    /**
     * Written under the instance lock but read without it; volatile makes the read see the latest
     * value.
     */
    public synchronized void setBreakLoopFlag(boolean flag) {
        mNeedBreakLoop = flag;
    }

    public boolean getBreakLoopFlag() {
        return mNeedBreakLoop;
    }

    /**
     * Handles three actions: a permission result, a device attach and a device detach. Any other
     * action has no effect.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LoggerHelper.i("BroadcastReceiver!!! action: " + action);
            // A grant with a non-null device opens the device and reports whether the open
            // succeeded. A denial reports false. A grant without a device reports nothing.
            if (ACTION_DEVICE_PERMISSION.equals(action)) {
                synchronized (GvUsbManage.this) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbDevice != null) {
                            LoggerHelper.i("usb EXTRA_PERMISSION_GRANTED");
                            mUsbPermission = true;
                            // openUsbDevice rescans, so the listener receives the field mUsbDevice
                            // rather than the device carried by the intent.
                            boolean opened = openUsbDevice();
                            if (mListerner != null) {
                                mListerner.onRequestPermissionResult(opened, mUsbDevice);
                            }
                        }
                    }
                    else {
                        LoggerHelper.i("usb EXTRA_PERMISSION_GRANTED null!!!");
                        mUsbPermission = false;
                        if (mListerner != null) {
                            mListerner.onRequestPermissionResult(false, mUsbDevice);
                        }
                    }
                    // Cleared in every permission branch, including a grant without a device, so
                    // getWaitingStatus returns false after any result.
                    mWaitingStatus = false;
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                // 判断意图的行为是USB设备接入的行为
                LoggerHelper.i("ACTION_USB_DEVICE_ATTACHED");
                // Set for any attached device, even one whose IDs do not match.
                mUsbConnectedStatus = true;

                // 当USB设备连接并打开时再检测是否有该USB设备的权限存在，有则直接开始操作，否则开启请求USB权限。
                synchronized (GvUsbManage.this) {
                    // Rescans under the lock; the field becomes null if no attached device matches
                    // the IDs.
                    mUsbDevice = getUsbDevice(mUsbManager);
                }
                // If permission is already held, the device opens at once; otherwise a system
                // dialog is requested and opening waits for the permission broadcast.
                if (hasUsbPermission()) {
                    LoggerHelper.i("Has usb permission!");
                    synchronized (GvUsbManage.this) {
                        openUsbDevice();
                    }
                } else {
                    requestUsbPermission();
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                LoggerHelper.i("ACTION_USB_DEVICE_DETACHED");
                // Detach flips the flag and closes mConnection.
                mUsbConnectedStatus = false;
                // Runs for the detach of any device, not only the matching one.
                synchronized (GvUsbManage.this) {
                    closeUsbChannel();
                }
            }
        }
    };

    /**
     * Returns 0 once the dialog is requested, and also when no device exists and no listener is
     * set. Returns -10000 when no device exists and the listener was told false, and -10001 if any
     * exception is thrown.
     */
    public int requestUsbPermission() {
        try {
            LoggerHelper.i("GvUsbManage, requestUsbPermission()!!!");
            // 再次判空
            if (mUsbDevice == null) {
                mUsbDevice = getUsbDevice(mUsbManager);
            }

            // 请求USB权限为弹出选择框，此为权限获取没有调用具体的获取方法，获取权限由广播接收关闭选择框后的选择对应处理。
            if (mUsbDevice != null) {
                // The answer arrives later as ACTION_DEVICE_PERMISSION and is handled by
                // mUsbReceiver.
                mUsbManager.requestPermission(mUsbDevice, mPermissionIntent);
                synchronized (this) {
                    mWaitingStatus = true;
                }
            } else {
                if (mListerner != null) {
                    mListerner.onRequestPermissionResult(false, null);
                    return -10000;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return -10001;
        }
        return 0;
    }

    /**
     * Besides answering, refreshes mUsbPermission; a missing manager or device counts as no
     * permission.
     */
    public synchronized boolean hasUsbPermission() {
        if (null != mUsbManager && mUsbDevice != null) {
            if (mUsbManager.hasPermission(mUsbDevice)) {
                mUsbPermission = true;
                return true;
            } else {
                LoggerHelper.i("hasUsbPermission(): Usb permission denied!!!");
                mUsbPermission = false;
                return false;
            }
        } else {
            mUsbPermission = false;
            return false;
        }
    }

    /**
     * Splits data into packets of one header byte plus up to 63 payload bytes. For 100 bytes, the
     * first packet is 0xBF plus 63 bytes (64 sent), then 0x25 plus the last 37 bytes (38 sent).
     * 0xBF is the 0x80 more-packets flag combined with length 63. Empty data sends nothing and
     * returns SUCCESS.
     */
    public synchronized GvSdkResult send(List<Byte> data) {
        if (mConnection == null || mOutEndpoint == null) {
            return GvSdkResult.DSRC_USB_CONN_FAILED;
        }

        int remainLen = data.size();
        byte[] srcData = convertListByte(data);
        int offset = 0;
        int payloadLen;
        // Reused for each packet; stale bytes beyond payloadLen are never sent, because
        // bulkTransfer is given the exact length.
        byte[] sendBuf = new byte[USB_BUF_LEN];

        while (remainLen > 0) {
            if (remainLen > USB_PACKAGE_LEN) {
                sendBuf[0] = (byte) 0xBF;
                payloadLen = USB_PACKAGE_LEN;
            } else {
                // remainLen is at most 63 here, so it fits in the low 6 bits and leaves bit 0x80
                // clear.
                sendBuf[0] = (byte) remainLen;
                payloadLen = remainLen;
            }

            // 第一字节做特殊处理
            System.arraycopy(srcData, offset, sendBuf, 0x01, payloadLen);
            // The length now counts the header byte, which is why the two updates below subtract
            // one.
            payloadLen += 1;

            LoggerHelper.i("usb send[%d]: %s", payloadLen, GvConvertUtils.bytesToHexString(sendBuf, payloadLen));
            // A failed packet aborts the send, and packets already transferred stay sent.
            if (mConnection.bulkTransfer(mOutEndpoint, sendBuf, payloadLen, USB_TRANS_TIMEOUT) < 0) {
                return GvSdkResult.DSRC_USB_SEND_DATA_FAILED;
            }

            remainLen -= (payloadLen - 1);
            offset += (payloadLen - 1);
        }

        return GvSdkResult.SUCCESS;
    }

    /**
     * Reads packets until one arrives whose header lacks the 0x80 flag, appending each packet's
     * payload without its header to data. For example, header 0x85 adds 5 bytes and reads again,
     * while 0x05 adds 5 bytes and stops. Any bulk error or bad length fails the whole receive, and
     * payload appended before the failure stays in data.
     */
    public synchronized GvSdkResult recv(List<Byte> data) {
        if (mConnection == null || mInEndpoint == null) {
            return GvSdkResult.DSRC_USB_CONN_FAILED;
        }

        if (data == null) {
            data = new ArrayList<>();
        }

        boolean bFindTend = true;
        byte[] recvBuf = new byte[USB_BUF_LEN];

        while (bFindTend) {
            // Each read asks for a full 64-byte packet and blocks for up to USB_TRANS_TIMEOUT.
            int recvLen = mConnection.bulkTransfer(mInEndpoint, recvBuf, USB_BUF_LEN, USB_TRANS_TIMEOUT);
            if (recvLen < 0) {
                return GvSdkResult.DSRC_USB_RECV_DATA_FAILED;
            }

            int index = 0;
            int first = recvBuf[index] & 0xFF;
            // The low 6 bits are the payload length, which must be below the received count to
            // leave room for the header. Length 63 is accepted only when all 64 bytes arrived.
            if (recvLen > 0 && (first & 0x3F) >= recvLen) {
                return GvSdkResult.DSRC_USB_RECV_DATA_FAILED;
            }
            // Moves the payload to the front of recvBuf over the header, so the copy below starts
            // at index 0.
            int payloadLen = checkUsbFrame(recvBuf, first);
            if (payloadLen < 0) {
                return GvSdkResult.DSRC_USB_RECV_DATA_FAILED;
            }
            LoggerHelper.i("usb recv[%d]: %s", payloadLen, GvConvertUtils.bytesToHexString(recvBuf, payloadLen));

            // usb传输的数据，可能需要重新分包
            while (index < payloadLen) {
                data.add(recvBuf[index++]);
            }

            // Bit 0x40 plays no part: it is outside both the 0x3F length mask and this flag test.
            bFindTend = (first & 0x80) != 0;
        }

        return GvSdkResult.SUCCESS;
    }

    /**
     * Strips the header byte in place and returns the payload length, or -1 if a length would read
     * past src or overflow tmpBuf. The first header is byte 0 and its length is cUsbLen, so one
     * pass moves usbCnt to cUsbLen + 1 and exactly one segment is copied. A zero length copies
     * nothing and returns 0.
     */
    private int checkUsbFrame(byte[] src, int first) {
        byte[] tmpBuf = new byte[1048 * 2];
        int cUsbLen = first & 0x3F;
        int dstLen = 0x00;
        int usbCnt = 0x00;

        while(usbCnt < cUsbLen) {
            if (usbCnt >= src.length) {
                return -1;
            }
            usbCnt += 1;
            int usbLen = 0x3F & src[usbCnt - 1];
            // usbLen bytes must exist after the header in src and must fit in tmpBuf after what
            // was already copied.
            if (usbLen > src.length - usbCnt || usbLen > tmpBuf.length - dstLen) {
                return -1;
            }
            System.arraycopy(src, usbCnt, tmpBuf, dstLen, usbLen);
            dstLen += usbLen;
            usbCnt += usbLen;
        }

        // Writes the payload back over src from index 0, so recv reads it straight from recvBuf.
        System.arraycopy(tmpBuf, 0x00, src, 0x00, dstLen);
        return dstLen;
    }

    /**
     * Unboxes each Byte into a new array of the same length.
     */
    private byte[] convertListByte(List<Byte> src) {
        int len = src.size();
        byte[] dst = new byte[len];
        for (int i = 0; i < len; i++) {
            dst[i] = src.get(i);
        }
        return dst;
    }

    /**
     * Scans mUsbManager's device list, logging each entry, and returns the last device whose
     * vendor and product IDs both match, or null if none does.
     */
    private UsbDevice getUsbDevice(UsbManager usbManager) {
        if (mUsbManager == null) {
            LoggerHelper.i("UsbManager null");
            return null;
        }

        UsbDevice mUsbDevice = null;
        for (UsbDevice device : mUsbManager.getDeviceList().values()) {
            LoggerHelper.i("device vid:" + device.getVendorId() + ", pid:" + device.getProductId() + ", deviceName: " + device.getDeviceName());
            if (USB_VENDORID == device.getVendorId() && USB_PRODUCTID == device.getProductId()) {
                mUsbDevice = device;
            }
        }

        return mUsbDevice;
    }

    /**
     * Rescans for the device, closes any old connection, takes endpoints 0 and 1 of interface 0,
     * then opens and claims the interface. Returns false at the first missing piece. Once
     * closeUsbChannel has run, a false result leaves mConnection null, so send and recv report
     * DSRC_USB_CONN_FAILED.
     */
    private boolean openUsbDevice() {
        if (mUsbManager == null) {
            LoggerHelper.e("openUsbDevice, mUsbManager == null");
            return false;
        }

        mUsbDevice = getUsbDevice(mUsbManager);
        if (mUsbDevice == null) {
            LoggerHelper.e("openUsbDevice, mUsbDevice == null");
            return false;
        }

        UsbInterface usbInterface = mUsbDevice.getInterface(0);
        if (usbInterface == null) {
            LoggerHelper.e("openUsbDevice, usbInterface == null");
            return false;
        }

        closeUsbChannel();

        // Endpoints are taken by index, so interface 0 must list its IN endpoint first and its OUT
        // endpoint second.
        mInEndpoint = usbInterface.getEndpoint(0);
        if (mInEndpoint == null) {
            LoggerHelper.e("openUsbDevice, mInEndpoint == null");
            return false;
        }

        mOutEndpoint = usbInterface.getEndpoint(1);
        if (mOutEndpoint == null) {
            LoggerHelper.e("openUsbDevice, mOutEndpoint == null");
            return false;
        }

        mConnection = mUsbManager.openDevice(mUsbDevice);
        if (mConnection == null) {
            LoggerHelper.e("openUsbDevice, mConnection == null");
            return false;
        }

        // force=true lets Android detach any kernel driver bound to the interface before claiming
        // it.
        boolean bResult = mConnection.claimInterface(usbInterface, true);
        if (bResult) {
            LoggerHelper.e("ObuInterface openUsbDevice successful");
            return true;
        }

        // A failed claim releases the new connection, so mConnection never holds an unclaimed
        // handle.
        mConnection.close();
        mConnection = null;
        return false;
    }

    /**
     * Does nothing when there is no connection; the endpoints and mUsbDevice are left unchanged.
     */
    private void closeUsbChannel() {
        if (mConnection != null) {
            mConnection.close();
            mConnection = null;
        }
    }
}
