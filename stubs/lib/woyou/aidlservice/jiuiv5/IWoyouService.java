/*
 * Stand-in for woyou.aidlservice.jiuiv5.IWoyouService, the AIDL interface of the printer service
 * built into Sunmi devices (a device SDK served by no registry), with the members SunmiPrintHelper
 * calls. Stub is the service's binder and acts as a ready printer: text is kept in printed and QR
 * codes in qrCodes, where a run reads the receipt back. A run hands a Stub to the bind of the
 * printer service; any other binder gives no service.
 */
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface IWoyouService extends IInterface {

    void printerInit() throws RemoteException;

    void setAlignment(int alignment) throws RemoteException;

    void sendRAWData(byte[] data) throws RemoteException;

    void printTextWithFont(String text, String typeface, float fontSize) throws RemoteException;

    void printQRCode(String data, int moduleSize, int errorLevel) throws RemoteException;

    void lineWrap(int lines) throws RemoteException;

    class Stub extends Binder implements IWoyouService {
        public static final List<String> printed = new ArrayList<>();
        public static final List<String> qrCodes = new ArrayList<>();

        public static IWoyouService asInterface(IBinder binder) {
            return binder instanceof IWoyouService ? (IWoyouService) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void printerInit() {
        }

        @Override
        public void setAlignment(int alignment) {
        }

        @Override
        public void sendRAWData(byte[] data) {
        }

        @Override
        public void printTextWithFont(String text, String typeface, float fontSize) {
            printed.add(text);
        }

        @Override
        public void printQRCode(String data, int moduleSize, int errorLevel) {
            qrCodes.add(data);
        }

        @Override
        public void lineWrap(int lines) {
        }
    }
}
