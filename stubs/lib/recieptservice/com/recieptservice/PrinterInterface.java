/*
 * Stand-in for recieptservice.com.recieptservice.PrinterInterface, the AIDL interface of the
 * receipt printer service built into the R330 (a device SDK served by no registry). Stub is the
 * service's binder and acts as a ready printer: text is kept in printed and QR codes in qrCodes,
 * where a run reads the receipt back. A run hands a Stub to the bind of the printer service; any
 * other binder gives no service.
 */
package recieptservice.com.recieptservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface PrinterInterface extends IInterface {

    void setTextSize(float size) throws RemoteException;

    void setAlignment(int alignment) throws RemoteException;

    void setTextBold(boolean bold) throws RemoteException;

    void printText(String text) throws RemoteException;

    void nextLine(int lines) throws RemoteException;

    void printQRCode(String content, int moduleSize, int errorLevel) throws RemoteException;

    class Stub extends Binder implements PrinterInterface {
        public static final List<String> printed = new ArrayList<>();
        public static final List<String> qrCodes = new ArrayList<>();

        public static PrinterInterface asInterface(IBinder binder) {
            return binder instanceof PrinterInterface ? (PrinterInterface) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void setTextSize(float size) {
        }

        @Override
        public void setAlignment(int alignment) {
        }

        @Override
        public void setTextBold(boolean bold) {
        }

        @Override
        public void printText(String text) {
            printed.add(text);
        }

        @Override
        public void nextLine(int lines) {
        }

        @Override
        public void printQRCode(String content, int moduleSize, int errorLevel) {
            qrCodes.add(content);
        }
    }
}
