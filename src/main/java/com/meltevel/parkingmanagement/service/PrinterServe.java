/*
 * A background Android service that drives a Bluetooth receipt printer in response to BleEvent
 * messages received through EventBus. It scans for printers by name and reports the devices it
 * finds back as events. It keeps an RFCOMM socket to the first saved printer by retrying the
 * connection on a 30-second timer. Once connected, a reader thread owns the socket streams, and
 * each print request is encoded as GBK text or an ESC/POS raster image and pushed through write.
 * The isConnect flag is the shared link state: connectBreak clears it so the next timer tick
 * reconnects, and print requests are dropped while it is false.
 */
package com.meltevel.parkingmanagement.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.Printer;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.PrinterManager;
import com.meltevel.parkingmanagement.prints.AIO.PrintsStr;
import com.meltevel.parkingmanagement.prints.pos.POSPrintService;
import com.meltevel.parkingmanagement.ui.setting.printer.PrinterFormatType;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.PrinterClass;
import com.meltevel.parkingmanagement.utils.QRUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class PrinterServe extends Service {

    private static final String TAG = "PrinterServe";
    /**
     * The well-known Serial Port Profile UUID, used to open an SPP-style RFCOMM channel to the
     * printer.
     */
    private static final UUID MY_UUID =UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothSocket bluetoothSocket;
    private ConnectedThread connectedThread;
    private Context context;
    private String address;
    /**
     * Discovered devices are reported only when their name exactly matches one of these two
     * spellings.
     */
    public static String[] printerBleName = {"Qsprinter", "QSprinter"};
    private Timer timer;
    /**
     * Last generated QR bitmap, kept so onDestroy can recycle it.
     */
    private Bitmap btMap;
    /**
     * Set only after a successful socket connect and cleared by connectBreak; connectBluetooth,
     * openTimer and the print methods all branch on it.
     */
    private boolean isConnect = false;

    /**
     * Replaces any existing timer with a new one that first tries to connect after 200 ms and then
     * every 30 s; connectBluetooth returns early once connected, so later ticks only refresh the
     * status hint.
     */
    private void openTimer() {
        if (!isConnect){
            // Cancelling first prevents two timers from racing to connect; note closeTimer also
            // drops the current link.
            closeTimer();
            Logger.e(TAG, "openTimer-----new ");
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        connectBluetooth(address);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An unexpected failure during a connection attempt stops the whole
                        // service.
                        PrinterServe.this.stopSelf();
                    }
                }
            }, 200, 30000);
        }
    }

    /**
     * Stopping the timer always tears down the connection as well, because connectBreak runs even
     * when no timer exists.
     */
    private void closeTimer() {
        if (timer != null) {
            Logger.e(TAG, "closeTimer-----timer");
            timer.cancel();
            timer = null;
        }
        connectBreak();
    }

    /**
     * Starts reconnection only when at least one printer is saved and printing is enabled in the
     * app config; the MAC of the first saved printer becomes the target address.
     */
    private void isOpenTimer() {
        Logger.e(TAG, "isOpenTimer-----校验");
        List<Printer> printers = PrinterManager.getInstance(this).queryPrinterList();
        if (printers != null && printers.size() > 0) {
            if (AppConfigManager.isPrinter()) {
                Logger.e(TAG, "isOpenTimer-----校验到有打印机");
                address = printers.get(0).getMAC();
                openTimer();
            }
        }
    }

    public PrinterServe() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (context == null) {
            this.context = this;
        }
        bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // EventBus then delivers BleEvent posts to onEventMainThread on the main thread until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null) {
            // Shutting the service down also turns off the device's Bluetooth adapter.
            bluetoothAdapter.disable();
        }
        if (btMap != null) {
            btMap.recycle();
        }
        // Cancels the reconnect timer and closes the socket before unregistering from EventBus.
        closeTimer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 蓝牙
     */
    public void onEventMainThread(BleEvent bleEvent) {
        if (BleEventType.P_SCAN.equals(bleEvent.getBleEventType())) {   //扫描打印机
            scanBluetooth();
        } else if (BleEventType.P_STOP_SCAN.equals(bleEvent.getBleEventType())) {     //取消扫描打印机
            cancelDiscovery();
        } else if (BleEventType.P_CONNECT.equals(bleEvent.getBleEventType())) {  //连接打印机
        } else if (BleEventType.P_PRINT_EXIT.equals(bleEvent.getBleEventType())) {  //离场打印
            printerExitData((ExitInfoRequest) bleEvent.getObject(), bleEvent.getUser());
        } else if (BleEventType.P_PRINT_ENTER.equals(bleEvent.getBleEventType())) {  //入场打印
        } else if (BleEventType.P_DISCONNECT.equals(bleEvent.getBleEventType())) {     //打印机连接中断
            connectBreak();
        } else if (BleEventType.P_BOND.equals(bleEvent.getBleEventType())) {     //打印机连接配对
            // Pairing always uses the fixed PIN "0000"; the target address comes from the event's
            // result string.
            autoBond(bleEvent.getmResultStr(), "0000");
        } else if (BleEventType.P_PRINT_WORK.equals(bleEvent.getBleEventType())) {  //打印机上班打印
            printerWorkData(bleEvent.getUser());
        } else if (BleEventType.P_TIMER_OPEN.equals(bleEvent.getBleEventType())) {
            // Connection is started only through the timer, so a P_TIMER_OPEN event is needed
            // before any print request can succeed.
            isOpenTimer();
        } else if (BleEventType.P_TIMER_CLOSE.equals(bleEvent.getBleEventType())) {
            closeTimer();
        } else if (BleEventType.P_PRINT_ENTER_IMG.equals(bleEvent.getBleEventType())) {  //入场打印
            printerEnterDataImg((EnterInfoRequest) bleEvent.getObject(), bleEvent.getUser(), bleEvent.getUrl());
        }
    }

    /**
     * 扫描打印机
     */
    private void scanBluetooth() {
        //判断是否打开蓝牙
        EventBus.getDefault().post(new BleEvent(BleEventType.IS_OPEN));
        // Discovery runs asynchronously; results arrive through mReceiver once it is registered
        // below.
        bluetoothAdapter.startDiscovery();
        //注册蓝牙广播，对状态机接收广播，获取蓝牙适配器的状态
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 停止扫描
     */
    private void cancelDiscovery() {
        // Stops discovery and detaches mReceiver, so each scan must be paired with a stop before
        // the next scan registers it again.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * 配对
     *
     * @param address
     * @param strPin
     * @return
     */
    public boolean autoBond(String address, String strPin) {
        // An address that fails the adapter's format check is rejected without touching the
        // device.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        try {
            // Calls the hidden setPin method by reflection; any lookup, access or invocation
            // failure is caught and reported as false.
            Method autoBondMethod = device.getClass().getMethod("setPin", new Class[]{byte[].class});
            Boolean result = (Boolean) autoBondMethod.invoke(device, new Object[]{strPin.getBytes()});
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Translates discovery broadcasts into EventBus events: matching printers become P_SCAN_BLE
     * with the device, and start and finish become P_SCAN_START and P_SCAN_END.
     */
    final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.e(TAG, action);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices without a name are ignored, which also keeps the name comparisons below
                // away from null.
                if (device.getName() == null || device.getName().isEmpty()) {
                    return;
                }
                Logger.e(TAG, "deviceName:" + device.getName());
                if (device.getName().equals(printerBleName[0]) || device.getName().equals(printerBleName[1])) {
                    EventBus.getDefault().post(new BleEvent(BleEventType.P_SCAN_BLE, device));
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                EventBus.getDefault().post(new BleEvent(BleEventType.P_SCAN_END, ""));
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                EventBus.getDefault().post(new BleEvent(BleEventType.P_SCAN_START, "开始搜索打印机设备中..."));
            }
        }
    };

    /**
     * 连接打印机
     *
     * @param address
     */
    private void connectBluetooth(String address) {
        // Runs on the timer thread, so the blocking connect below never stalls the main thread.
        // Storing the address lets later timer ticks retry the same printer.
        EventBus.getDefault().post(new BleEvent(BleEventType.IS_OPEN));
        this.address = address;

        if (isConnect){
            POSPrintService.setPrintsHint("打印机正常工作中...");
            return;
        }

        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // Get a BluetoothSocket for a connection with the
        // given BluetoothDevice
        try {
            bluetoothSocket = device.createRfcommSocketToServiceRecord(MY_UUID);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(TAG, "PrinterService----" + e.toString());
            connectBreak();
            return;
        }
        Logger.e(TAG, "BEGIN mConnectThread");
        // Always cancel discovery because it will slow down a connection
        bluetoothAdapter.cancelDiscovery();
        // Make a connection to the BluetoothSocket
        try {
            if (bluetoothSocket != null){
                // This is a blocking call and will only return on a
                // successful connection or an exception
                bluetoothSocket.connect();
                // Only a returned connect marks the link as up; the reader thread is started after
                // this block.
                isConnect = true;
                POSPrintService.setPrintsHint("打印机正常工作中...");
            }else {
                connectBluetooth(address);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(TAG, "IOException--e--" + e.toString());
            // On a failed connect the link is marked down and the socket closed; the next timer
            // tick makes a fresh attempt.
            connectBreak();
            try {
                bluetoothSocket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
                Logger.e(TAG, "IOException--e1--" + e1.toString());
                connectBreak();
            }
            return;
        }
        connectedThread = new ConnectedThread(bluetoothSocket);
        connectedThread.start();
    }

    /**
     * Owns the connected socket's streams: run keeps draining incoming bytes, and write sends
     * outgoing data from whichever thread calls it.
     */
    private class ConnectedThread extends Thread {
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;
        public ConnectedThread(BluetoothSocket socket) {
            Logger.d(TAG, "create ConnectedThread");
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            // Get the BluetoothSocket input and output streams
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
                PrinterServe.this.bluetoothSocket = socket;
            } catch (IOException e) {
                // If the streams cannot be obtained they stay null and the link is marked down.
                Logger.e(TAG, "temp sockets not created" + e);
                connectBreak();
            }
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        @Override
        public void run() {
            Logger.i(TAG, "BEGIN mConnectedThread");
            byte[] buffer = new byte[1024];
            int bytes;
            while (true) {
                try {
                    // Blocks until the printer sends data; a read of -1 at end of stream, or 0,
                    // ends the loop below.
                    bytes = mmInStream.read(buffer);
                    if(buffer.length<bytes){
                        break;
                    }
                    // end of stream
                    if (bytes <= 0) {
                        break;
                    }
                    String readMessage = new String(buffer, 0, bytes);
                    Logger.e("", "" + readMessage);
                    // 0x13 and 0x11 are the ASCII XOFF and XON flow-control bytes; they are only
                    // logged here.
                    if (buffer[0] == 0x13) {
                        Logger.i(TAG, "");
                    } else if (buffer[0] == 0x11) {
                        Logger.i(TAG, "");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.e(TAG, "disconnected" + e);
                    // A read error means the link dropped, so the shared state is reset and the
                    // thread exits.
                    connectBreak();
                    break;
                }
            }
        }
        public void write(byte[] buffer) {
            try {
                mmOutStream.write(buffer);
                Logger.e("BTPWRITE", new String(buffer));
            } catch (IOException e) {
                Logger.e(TAG, "");
                // A failed send marks the link down, so the next timer tick reconnects.
                connectBreak();
            }
        }

        public void cancel() {
            try {
                // Closes the service's current socket field, which is the same socket the
                // constructor stored.
                bluetoothSocket.close();
                Logger.e(TAG, "");
            } catch (IOException e) {
                Logger.e(TAG, "");
                connectBreak();
            }
        }
    }

    /**
     * 离场打印
     *
     * @param info
     * @param user
     */
    private void printerExitData(final ExitInfoRequest info, final User user) {
        // Ignored when not connected. The job is delayed 800 ms on the app handler, then left
        // alignment is set and the formatted exit ticket is sent as text.
        if (!isConnect){
            return;
        }
        BaseApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                write(new byte[]{});
                write(PrinterClass.CMD_ALIGN_LEFT);
                printText(PrinterFormatType.printerExitData(context, user, info));
            }
        }, 800);
    }

    /**
     * 入场打印有图的字符串
     *
     * @param info
     * @param user
     */
    private void printerEnterDataImg(EnterInfoRequest info, User user, String url) {
        // Sends line-spacing reset (ESC 2), left alignment and the ticket text immediately, then
        // after 800 ms prints the QR code centred.
        if (!isConnect){
            return;
        }
        write(new byte[]{0x1b,0x32});
        write(PrinterClass.CMD_ALIGN_LEFT);
        printText(PrinterFormatType.printerInDataImg(context, user, info));
        if (url != null && !url.isEmpty()) {
            // The QR bitmap is square, with both sides set to PrintsStr.QR_CODE_SIZE, and is kept
            // in btMap until replaced or recycled.
            btMap = QRUtil.generateBitmap(url, PrintsStr.QR_CODE_SIZE, PrintsStr.QR_CODE_SIZE);
        }
        BaseApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                write(PrinterClass.CMD_ALIGN_MIDDLE);
                write(draw2PxPoint(btMap));
                printText("");
            }
        }, 800);
    }

    /**
     * 上班打印
     *
     * @param user
     */
    private void printerWorkData(final User user) {
        // Same delayed sequence as the exit ticket, but with the shift-start text built from the
        // user alone.
        if (!isConnect){
            return;
        }
        BaseApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                write(new byte[]{});
                write(PrinterClass.CMD_ALIGN_LEFT);
                printText(PrinterFormatType.printerWorkData(context, user, null));
            }
        }, 800);
    }

    /**
     * 需要打印的内容
     *
     * @param textStr
     * @return
     */
    public boolean printText(String textStr) {
        // Text is sent in 100-byte chunks with an 86 ms pause after each, so the printer is not
        // flooded; for example 250 bytes go out as 100, 100 and 50.
        byte[] buffer = getText(textStr);
        if (buffer.length <= 100) {
            return write1(buffer);
        }
        byte sendSize = 100;
        for (int j = 0; j < buffer.length; j += sendSize) {
            byte[] btPackage = new byte[sendSize];
            // The final chunk is shortened to the bytes left so arraycopy stays in bounds.
            if (((buffer.length) - j) < 100) {
                btPackage = new byte[(buffer.length - j)];
            }
            System.arraycopy(buffer, j, btPackage, 0, btPackage.length);
            write1(btPackage);
            try {
                Thread.sleep(86);
            } catch (InterruptedException e) {
                Logger.e(TAG, e.toString());
                e.printStackTrace();
                // An interrupted pause is handled like a dropped link.
                connectBreak();
            }
        }
        return true;
    }

    /**
     * 向打印机发送数据信息
     *
     * @param bt 所传的数据
     * @return
     */
    private boolean write1(byte[] bt) {
        // Always returns true; send errors surface only through connectBreak inside write.
        write(bt);
        return true;
    }

    /**
     * 将String型转为unsigned byte
     *
     * @param textStr
     * @return
     */
    public byte[] getText(String textStr) {
        byte[] send1;
        try {
            // GBK encoding lets the printer render Chinese characters; if it is unsupported the
            // platform default charset is used and the link is reset.
            send1 = textStr.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            send1 = textStr.getBytes();
            connectBreak();
        }
        return send1;
    }

    /**
     * 向打印机发送数据
     *
     * @param out The bytes to write
     * @see ConnectedThread#write(byte[])
     */
    public void write(byte[] out) {
        // Without a reader thread or with null data nothing is sent, and the link is marked down
        // instead.
        if (connectedThread != null && out != null) {
            connectedThread.write(out);
        } else {
            connectBreak();
        }
    }

    /**
     * Bitmap转Byte
     *
     * @param bmp
     * @return
     */
    public static byte[] draw2PxPoint(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        int x = 1000;
        // Buffer is one bit per pixel plus 1000 spare bytes for headers and the partial last band.
        // For a 200x200 bitmap: 9 bands of 5 + 600 + 1 bytes plus 3 leading bytes is 5457, within
        // the 6000 allocated.
        int size = bmp.getWidth() * bmp.getHeight() / 8 + x;

        byte[] data = new byte[size];
        int k = 0;
        // 设置行距

        data[k++] = 0x1B;
        data[k++] = 0x33;
        data[k++] = 0x00;
        // Dividing by 24f rounds the band count up, so 200 rows give 9 bands and the last band is
        // padded with white.
        for (int j = 0; j < bmp.getHeight() / 24f; j++) {
            data[k++] = 0x1B;
            data[k++] = 0x2A;// 0x1B 2A 表示图片打印指令
            data[k++] = 33;// m=33时，选择24点密度打印
            // The width is split into low and high bytes, so 200 gives nL 200 and nH 0.
            data[k++] = (byte) (bmp.getWidth() % 256); // nL
            data[k++] = (byte) (bmp.getWidth() / 256); // nH
            for (int i = 0; i < bmp.getWidth(); i++) {
                for (int m = 0; m < 3; m++) {
                    for (int n = 0; n < 8; n++) {
                        byte b = px2Byte(i, j * 24 + m * 8 + n, bmp);
                        // Doubling the byte and adding the new bit shifts pixels in from the top,
                        // so the top pixel of each 8-pixel group lands in the most significant
                        // bit.
                        data[k] += data[k] + b;
                    }
                    k++;
                }
            }
            data[k++] = 10;// 换行
        }
        return data;
    }

    /**
     * 灰度图片黑白化，黑色是1，白色是0
     *
     * @param x   横坐标
     * @param y   纵坐标
     * @param bit 位图
     * @return
     */
    public static byte px2Byte(int x, int y, Bitmap bit) {
        // Coordinates past the bitmap edge return 0 (white), which pads the last band.
        if (x < bit.getWidth() && y < bit.getHeight()) {
            byte b;
            int pixel = bit.getPixel(x, y);
            int red = (pixel & 0x00ff0000) >> 16; // 取高两位
            int green = (pixel & 0x0000ff00) >> 8; // 取中两位
            int blue = pixel & 0x000000ff; // 取低两位
            int gray = RGB2Gray(red, green, blue);
            // Pixels darker than mid-grey print as dots; for example RGB (100,100,100) gives gray
            // 100 and returns 1.
            if (gray < 128) {
                b = 1;
            } else {
                b = 0;
            }
            return b;
        }
        return 0;
    }

    /**
     * 图片灰度的转化
     */
    private static int RGB2Gray(int r, int g, int b) {
        // Weighted luminance sum; pure white (255,255,255) gives 254, below the 256 limit, so
        // results stay in 0 to 254.
        int gray = (int) (0.29900 * r + 0.58700 * g + 0.11400 * b);
        return gray;
    }

    /**
     * 连接中断，释放资源
     */
    private void connectBreak() {
        isConnect = false;
        Logger.e(TAG, "");
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
            if (connectedThread != null) {
                connectedThread.cancel();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(TAG, "连接中断了...异常...." + e.toString());
        }
        POSPrintService.setPrintsHint("");
    }
}
