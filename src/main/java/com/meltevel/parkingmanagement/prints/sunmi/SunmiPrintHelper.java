/*
 * Keeps one shared helper whose connection state lives in two fields: bound records whether
 * bindService accepted the request, and printerService holds the remote printer while it is
 * connected. initSunmiPrinterService must run first. The connection callback then sets
 * printerService and resets the printer with printerInit. Every print call checks printerService,
 * so calls made before that callback or after a disconnect print nothing. A RemoteException is
 * logged and swallowed in each call, so later calls are still attempted.
 */
package com.meltevel.parkingmanagement.prints.sunmi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.meltevel.parkingmanagement.utils.Logger;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Drives the Sunmi device's built-in printer through its printer service, bound over AIDL. Until
 * the service is bound every call prints nothing.
 */
public class SunmiPrintHelper {
    private static final String TAG = "SunmiPrintHelper";
    private static final String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";
    private static final String SERVICE_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";
    private static final SunmiPrintHelper helper = new SunmiPrintHelper();
    private IWoyouService printerService;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            printerService = IWoyouService.Stub.asInterface(service);
            try {
                if (printerService != null) printerService.printerInit();
            } catch (RemoteException e) {
                Logger.e(TAG, "商米打印机初始化异常--" + e.toString());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // bound stays true here, so deInitSunmiPrinterService still unbinds after the service
            // drops.
            printerService = null;
        }
    };

    public static SunmiPrintHelper getInstance() {
        return helper;
    }

    public void initSunmiPrinterService(Context context) {
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PACKAGE);
        // Binding and unbinding both go through the application context, so the two calls use the
        // same context whichever Context the caller passes.
        bound = context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void deInitSunmiPrinterService(Context context) {
        // Unbinds only when bindService returned true, since unbinding a connection that was never
        // bound throws an IllegalArgumentException. printerService is cleared either way.
        if (bound) {
            context.getApplicationContext().unbindService(connection);
            bound = false;
        }
        printerService = null;
    }

    /**
     * 0 left, 1 centre, 2 right.
     */
    public void setAlign(int align) {
        if (printerService == null) return;
        try {
            printerService.setAlignment(align);
        } catch (RemoteException e) {
            Logger.e(TAG, "商米打印异常--" + e.toString());
        }
    }

    /**
     * Bold and underline are switched with their ESC/POS commands before the text.
     */
    public void printText(String content, float size, boolean isBold, boolean isUnderLine) {
        if (printerService == null) return;
        try {
            // Both flags are sent on every call, so bold or underline from an earlier call never
            // carries into this text.
            printerService.sendRAWData(new byte[]{0x1b, 0x45, (byte) (isBold ? 1 : 0)});
            printerService.sendRAWData(new byte[]{0x1b, 0x2d, (byte) (isUnderLine ? 1 : 0)});
            printerService.printTextWithFont(content, null, size);
        } catch (RemoteException e) {
            Logger.e(TAG, "商米打印异常--" + e.toString());
        }
    }

    /**
     * modulesize is the size of a QR module in dots, errorlevel 0 to 3 for L, M, Q, H.
     */
    public void printQr(String data, int modulesize, int errorlevel) {
        if (printerService == null) return;
        try {
            printerService.printQRCode(data, modulesize, errorlevel);
        } catch (RemoteException e) {
            Logger.e(TAG, "商米打印异常--" + e.toString());
        }
    }

    public void feedPaper() {
        if (printerService == null) return;
        try {
            // Feeds three blank lines after the last content.
            printerService.lineWrap(3);
        } catch (RemoteException e) {
            Logger.e(TAG, "商米打印异常--" + e.toString());
        }
    }
}
