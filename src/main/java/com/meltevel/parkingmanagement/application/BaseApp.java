package com.meltevel.parkingmanagement.application;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.meltevel.parkingmanagement.handler.UMHandler;
import com.meltevel.parkingmanagement.push.PushManager;
import com.meltevel.parkingmanagement.utils.LogToFile;
import com.meltevel.parkingmanagement.utils.ToastUtil;

/**
 * The Application the manifest names. It holds the app-wide instance and a main-looper Handler,
 * and does the one-time set-up: the push manager's context, the push SDK and the file log.
 */
public class BaseApp extends Application {

    private static BaseApp instance;
    private static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        new PushManager(this);
        UMHandler.getInstance().initUM();
        LogToFile.init(this);
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Safe from any thread: ToastUtil posts to the main looper when called off it.
     */
    public static void toast(String msg) {
        ToastUtil.showShort(instance, msg);
    }
}
