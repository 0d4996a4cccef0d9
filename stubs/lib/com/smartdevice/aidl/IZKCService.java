/*
 * Stand-in for com.smartdevice.aidl.IZKCService, the AIDL interface of the printer service built
 * into ZKC terminals (a device SDK served by no registry). Stub is the service's binder and acts
 * as a ready printer: text it is sent is kept in printed and images in images, where a run reads
 * the receipt back; createQRCode draws the code with the app's QRUtil. A run hands a Stub to the bind of
 * "com.mivevio.aidl.all"; any other binder gives no service.
 */
package com.smartdevice.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.meltevel.parkingmanagement.utils.QRUtil;

import java.util.ArrayList;
import java.util.List;

public interface IZKCService extends IInterface {

    void setModuleFlag(int flag) throws RemoteException;

    String getFirmwareVersion1() throws RemoteException;

    boolean checkPrinterAvailable() throws RemoteException;

    void printGBKText(String text) throws RemoteException;

    void printTextAlgin(String text, int typeface, int fontSize, int align) throws RemoteException;

    void setFontSize(int size) throws RemoteException;

    Bitmap createQRCode(String content, int width, int height) throws RemoteException;

    void printImageGray(Bitmap bitmap) throws RemoteException;

    class Stub extends Binder implements IZKCService {
        public static final List<String> printed = new ArrayList<>();
        public static final List<Bitmap> images = new ArrayList<>();

        public static IZKCService asInterface(IBinder binder) {
            return binder instanceof IZKCService ? (IZKCService) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void setModuleFlag(int flag) {
        }

        @Override
        public String getFirmwareVersion1() {
            return "1.0";
        }

        @Override
        public boolean checkPrinterAvailable() {
            return true;
        }

        @Override
        public void printGBKText(String text) {
            printed.add(text);
        }

        @Override
        public void printTextAlgin(String text, int typeface, int fontSize, int align) {
            printed.add(text);
        }

        @Override
        public void setFontSize(int size) {
        }

        @Override
        public Bitmap createQRCode(String content, int width, int height) throws RemoteException {
            Bitmap bitmap = QRUtil.generateBitmap(content, width, height);
            if (bitmap == null) {
                throw new RemoteException("cannot encode " + content);
            }
            return bitmap;
        }

        @Override
        public void printImageGray(Bitmap bitmap) {
            images.add(bitmap);
        }
    }
}
