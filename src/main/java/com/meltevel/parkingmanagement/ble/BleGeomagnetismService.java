/*
 * Android service that listens for BLE events from EventBus on the main thread. For each event
 * type it handles, it updates the shared HintBle status text and writes log entries. When an
 * in-verify event arrives, it asks the GBle5Scan singleton for a car calibration, reconnecting
 * first if there is no link. When a calibration is confirmed, it schedules GBle5Scan.clear() on
 * the app handler. It registers with EventBus in onCreate and unregisters in onDestroy, so events
 * reach it only while the service exists.
 */
package com.meltevel.parkingmanagement.ble;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anet.channel.util.Utils;

import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.MyDevice;
import com.meltevel.parkingmanagement.utils.LogToFile;
import com.meltevel.parkingmanagement.utils.Logger;

import de.greenrobot.event.EventBus;

//GeomagnetismService管理Scan服务  开始开关等

public class BleGeomagnetismService extends Service {
    /**
     * Tag passed to Logger for the debug lines of this class.
     */
    private static final String TAG = "BleGeomagnetismService";
    /**
     * Public static status text that any code can read. onEventMainThread overwrites it for
     * connect, disconnect and key outcomes, and being static its last value outlives this service
     * instance.
     */
    public static String HintBle = "\u5730\u78c1\u84dd\u7259\u6b63\u5728\u8fde\u63a5...\u8bf7\u7a0d\u540e";

    /**
     * Starts as an empty MyDevice so hint() can read an address and name before any scan event
     * arrives. Each RE_G_LIST event replaces it with the event's payload.
     */
    private MyDevice myDevice=new MyDevice();//初始化的扫描蓝牙

    public BleGeomagnetismService() {
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only while started.
        return null;
    }

    @Override
    public void onCreate() {
        Logger.e(TAG,"\u5f00\u542f\u4e86");
        super.onCreate();
        // Keeps any context already stored in Utils.context and falls back to this service only
        // when none is set.
        if (Utils.context == null) {
            Utils.context = this;
        }
        // Registering here makes EventBus deliver posted BleEvent objects to onEventMainThread.
        // The unregister call in onDestroy must pair with it.
        EventBus.getDefault().register(this);
    }

    /**
     * 复位方法
     */
    private void restoration() {
        // Sends the two-byte restore command through the GBle5Scan singleton.
        GBle5Scan.getInstance().queryFunction( BleWrite.RESTORE_CMD);
    }


    /**
     * EventBus finds this method by its onEventMainThread name and calls it on the main thread.
     * The branches compare the event type against each handled type in turn, and any other type
     * falls through with no action.
     */
    public void onEventMainThread(BleEvent event) {
        if (event == null) return;
        Logger.e(TAG, "\u63a5\u6536--eventInfo" + event.toString());

        if (BleEventType.CONNECT_OK == event.getBleEventType()) {
            HintBle = "\u5730\u78c1\u84dd\u7259\u5df2\u8fde\u63a5\uff0c\u51c6\u5907\u6253\u5f00\u901a\u77e5...";
            LogToFile.e("\u5730\u78c1","\u5730\u78c1\u84dd\u7259\u5df2\u8fde\u63a5\uff0c\u51c6\u5907\u6253\u5f00\u901a\u77e5...");
        }
        else if (BleEventType.CONNECT_OFF == event.getBleEventType()) {
            HintBle = "\u5730\u78c1\u84dd\u7259\u5df2\u65ad\u5f00\u8fde\u63a5---";
            LogToFile.e("\u5730\u78c1","\u5730\u78c1\u84dd\u7259\u5df2\u65ad\u5f00\u8fde\u63a5---");
        } else if (BleEventType.RE_G_LIST == event.getBleEventType()) {
            LogToFile.e("\u5730\u78c1","\u626b\u63cf\u5230\u84dd\u7259\u8bbe\u5907");
            // The cast throws ClassCastException if the payload is not a MyDevice. The stored
            // device is the one whose address and name hint() logs from then on.
            myDevice = (MyDevice) event.getObject();
            connectBle(myDevice);
        }else if (BleEventType.WRITE_KEY_OK == event.getBleEventType()) {
            HintBle = "\u5730\u78c1\u84dd\u7259\u5df2\u8fde\u63a5\u4e14KEY\u6821\u9a8c\uff0c\u901a\u8fc7---";
            LogToFile.e("\u5730\u78c1","KEY\u6821\u9a8c\u901a\u8fc7...");
            hint("KEY\u6821\u9a8c\u901a\u8fc7--" + event.getmResultStr());

        } else if (BleEventType.WRITE_KEY_OFF == event.getBleEventType()) {
            HintBle = "\u5730\u78c1\u84dd\u7259\u5df2\u8fde\u63a5\u4e14KEY\u6821\u9a8c\uff0c\u4e0d\u901a\u8fc7---";
            LogToFile.e("\u5730\u78c1","KEY\u6821\u9a8c\u4e0d\u901a\u8fc7--" + event.getmResultStr());
            hint("KEY\u6821\u9a8c\u4e0d\u901a\u8fc7--" + event.getmResultStr());
        } else if (BleEventType.RESTORATION_OK == event.getBleEventType()) {
            LogToFile.e("\u5730\u78c1","\u590d\u4f4d\u6210\u529f--" + event.getmResultStr());
            hint("\u590d\u4f4d\u6210\u529f");
        } else if (BleEventType.RESTORATION_OFF == event.getBleEventType()) {
            LogToFile.e("\u5730\u78c1","\u590d\u4f4d\u5931\u8d25--" + event.getmResultStr());
            hint("\u590d\u4f4d\u5931\u8d25");


        } else if (BleEventType.IN_VERIFY_TYPE == event.getBleEventType()) {
            // Hands the event's result string to isIn, which passes it to GBle5Scan.connect when
            // no link is up.
            isIn(event.getmResultStr());

        } else if (BleEventType.NO_CAR_REVISE_RX == event.getBleEventType()) {
            Logger.e(TAG, "GBle5Scan \u65e0\u8f66\u6821\u6b63\u547d\u4ee4\u53d1\u9001\u6210\u529f--" + event.getmResultStr());
            hint("\u65e0\u8f66\u6821\u6b63\u547d\u4ee4\u53d1\u9001\u6210\u529f--" + event.getmResultStr());
            // Both calibration confirmations schedule a clear(), so the link closes 10 seconds
            // after each one.
            waitForTimeout();
        } else if (BleEventType.BE_CAR_REVISE_RX == event.getBleEventType()) {
            Logger.e(TAG, "GBle5Scan \u6709\u8f66\u6821\u6b63\u547d\u4ee4\u53d1\u9001\u6210\u529f--" + event.getmResultStr());
            hint("\u6709\u8f66\u6821\u6b63\u547d\u4ee4\u53d1\u9001\u6210\u529f--" + event.getmResultStr());
            waitForTimeout();
        } else if (BleEventType.WRITE_KEY == event.getBleEventType()) {
            Logger.e(TAG, "GBle5Scan \u53d1\u9001key\u6821\u9a8c--" + event.getmResultStr());
            hint("\u53d1\u9001key\u6821\u9a8c--" + event.getmResultStr());

        } else if (BleEventType.INFORM_OK == event.getBleEventType()) {
            Logger.e(TAG, "GBle5Scan \u84dd\u7259\u901a\u4fe1\u521d\u59cb\u5316\u6210\u529f--" + event.getmResultStr());
            hint("\u84dd\u7259\u901a\u4fe1\u521d\u59cb\u5316\u6210\u529f--" + event.getmResultStr());

        } else if (BleEventType.INFORM_OFF == event.getBleEventType()) {
            Logger.e(TAG, "GBle5Scan \u84dd\u7259\u901a\u4fe1\u521d\u59cb\u5316\u65e0\u54cd\u5e94\uff0c\u91cd\u8fde--" + event.getmResultStr());
            hint("\u84dd\u7259\u901a\u4fe1\u521d\u59cb\u5316\u65e0\u54cd\u5e94\uff0c\u91cd\u8fde--" + event.getmResultStr());

        }
    }


    private void connectBle(MyDevice myDevice) {

    }


    /**
     * Asks for car calibration in one of two ways. When GBle5Scan reports no connection, the
     * command is staged with prepareWriteData before connect is called, so it is already in place
     * once the link comes up. Otherwise it is sent at once through queryFunction.
     */
    private void isIn(String inVerify) {
        Logger.e(TAG, "GBle5Scan \u9700\u8981\u8fdb\u884c\u6709\u8f66\u6821\u9a8c--");
        LogToFile.e(TAG, "GBle5Scan \u9700\u8981\u8fdb\u884c\u6709\u8f66\u6821\u9a8c--");
        if (!GBle5Scan.getInstance().isConnect()) {
            Logger.e(TAG, "GBle5Scan\uff0c\u672a\u8fde\u63a5\uff0c\u91cd\u65b0\u8fde\u63a5--");
            LogToFile.e(TAG, "GBle5Scan \u672a\u8fde\u63a5\uff0c\u91cd\u65b0\u8fde\u63a5--");
            GBle5Scan.getInstance().prepareWriteData(BleWrite.CAR_REVISE_CMD);
            GBle5Scan.getInstance().connect(inVerify, true, true);
        } else {
            Logger.e(TAG, "GBle5Scan \u9700\u8981\u8fdb\u884c\u6709\u8f66\u6821\u9a8c--\u53d1\u9001\u547d\u4ee4b");
            LogToFile.e(TAG, "GBle5Scan \u9700\u8981\u8fdb\u884c\u6709\u8f66\u6821\u9a8c--\u53d1\u9001\u547d\u4ee4b");
            GBle5Scan.getInstance().queryFunction(BleWrite.CAR_REVISE_CMD);
        }
    }

    /**
     * Appends the current device's address and name to the message for the file log. It needs
     * myDevice to be non-null, which holds from construction unless an RE_G_LIST event carried a
     * null payload.
     */
    private void hint(String cmdType) {
        LogToFile.e("\u5730\u78c1", cmdType + "   \u5730\u78c1\u5730\u5740" + myDevice.getDeviceAdress() + "  \u5730\u78c1\u540d\u79f0" + myDevice.getDeviceName());
    }

    // 关闭连接
    private void closeConnect() {
        Logger.e("disconnect", "1111111");

        // Posts clear() to the app handler to run after 4000 ms, so the caller is not blocked.
        BaseApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogToFile.e("\u5730\u78c1", "\u53d1\u9001\u6267\u884c\u6210\u529f\uff0c\uff0c4\u79d2\u540e\u65ad\u5f00\u8fde\u63a5");
                GBle5Scan.getInstance().clear();
            }
        }, 4000);
    }

//命令发送成功后，延时断开蓝牙连接

    private void waitForTimeout() {
        // Logs once when the wait is scheduled, and the runnable logs again when it fires.
        LogToFile.e("\u5730\u78c1", "\u53d1\u9001\u547d\u4ee4\u6210\u529f\u540e\uff0c\u7b49\u5f8510\u79d2\u65e0\u56de\u590d\uff0c\u84dd\u7259\u81ea\u52a8\u65ad\u5f00\u8fde\u63a5");
        // Delay is 10 * 1000 = 10000 ms. Each call posts its own runnable, so two confirmations in a
        // row call clear() twice.
        BaseApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogToFile.e("\u5730\u78c1", "\u53d1\u9001\u547d\u4ee4\u6210\u529f\u540e\uff0c10\u79d2\u5df2\u5230\uff0c\u84dd\u7259\u81ea\u52a8\u65ad\u5f00\u8fde\u63a5");
                // Runs on the thread of BaseApp's handler, whatever the state of the link is at
                // that moment.
                GBle5Scan.getInstance().clear();
            }
        }, 10 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
