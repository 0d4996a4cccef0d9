package com.meltevel.parkingmanagement.prints.AIO;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.smartdevice.aidl.IZKCService;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.mivevio.baseLibrary.ZkcManager;

import de.greenrobot.event.EventBus;

/**
 * Base of the services that print on the built-in ZKC printer. It binds the printer service
 * through ZkcManager, whose state messages (17 bound, 18 bind failed, 21 printer ready, 22 timed
 * out) reach handleStateMessage on the main thread, and receives BleEvents from EventBus while it
 * runs. A subclass keeps the bound service in mIZkcService.
 */
public class PrintsService extends Service {
    protected IZKCService mIZkcService;

    private final Handler stateHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            handleStateMessage(msg);
            return true;
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        ZkcManager.getInstance().onCreate(this, stateHandler);
    }

    protected void handleStateMessage(Message msg) {
    }

    public void onEventMainThread(BleEvent bleEvent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ZkcManager.getInstance().onDestroy();
        stateHandler.removeCallbacksAndMessages(null);
    }
}
