/*
 * Builds command frames for a BLE device and writes them to a GATT characteristic. A singleton is
 * obtained through getInstance, which rebinds the static GATT and characteristic on every call, so
 * each later write goes to the most recently passed pair. Each command method fills sendByte with
 * a command byte, a colon and an optional GB2312-encoded payload cut to a fixed size. It then logs
 * the frame as text through receiverData and hands it to writeByte.
 */
package com.meltevel.parkingmanagement.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.meltevel.parkingmanagement.utils.LogToFile;
import com.meltevel.parkingmanagement.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.Queue;

public class BleWrite {
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    public static BleWrite mInstance;
    /**
     * Static and shared by every caller. getInstance overwrites it on each call.
     */
    private static BluetoothGatt mBluetoothGatt;
    private static BluetoothGattCharacteristic mWriteCharacteristic;

    /**
     * Default key used when writeKey receives null or an empty string.
     */
    public final static String KEY = "00000000";
    private Queue<byte[]> dataInfoQueue = new LinkedList<byte[]>();

    //全局变量：
    //包头字节，0x7F。
    private final byte STX = (byte) 0x7F;
    //序列码，0x20（空格符）。
    private final byte SEQ = (byte) 0x20;
    //命令字和参数之间的分隔符，ASCII 0x3A字符（冒号）。
    private final byte COLON = (byte) 0x3A;
    /**
     * 命令
     */
    //写入key
    private final byte KEY_CMD = (byte) 0x6B;
    /**
     * queryFunction sends these as two-byte frames, e.g. CAR_REVISE_CMD gives 62 3A.
     */
    public static final byte CAR_REVISE_CMD = (byte) 0x62;//有车校正命令
    public static final byte NO_CAR_REVISE_CMD = (byte) 0x63;//无车校正命令
    public static final byte QUERY_CMD = (byte) 0x71;//查询命令
    public static final byte INFORM_CMD = (byte) 0x69;//蓝牙通信初始化
    public static final byte RESTORE_CMD = (byte) 0x72;//复位命令
    public static final byte SCAN_CMD = (byte) 0x73;//扫描命令
    //车位号
    private final byte CAR_NO_CMD = (byte) 0x6E;
    //基站地址
    private final byte SERVE_ADDRESS_CMD = (byte) 0x67;
    /**
     * 命令 结束
     */
    private byte[] sendByte;//发送的
    private byte[] sendByte1;

    /**
     * Overwrites the GATT and characteristic even when the arguments are null. Passing null stops
     * writes until a non-null pair is passed again.
     */
    public static BleWrite getInstance(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic writeCharacteristic) {
        if (mInstance == null) {
            mInstance = new BleWrite();
        }
        mBluetoothGatt = bluetoothGatt;
        mWriteCharacteristic = writeCharacteristic;
        return mInstance;
    }

    /**
     * 写入KEY
     *
     * @param key
     */
    public void writeKey(String key) {
        //如果为空就用初始的
        if (key == null||key.isEmpty()) {
            key = KEY;
        }

        Logger.e("\u5199\u5165\u6570\u636e-----------------------key");

        // Frame is command byte, colon, then up to 8 key bytes, zero padded. "00000000" gives 6B
        // 3A 30 30 30 30 30 30 30 30. Bytes past the eighth are dropped, as for the car number.
        sendByte = new byte[10];//写key

        sendByte[0] = KEY_CMD;//修改key
        sendByte[1] = COLON;

        // The getBytes result replaces this array. If GB2312 is unsupported, it stays as
        // key.length() zero bytes and those zeros are sent.
        byte[] mByte = new byte[key.length()];

        try {
            mByte = key.getBytes("gb2312");//key逐个转换
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //赋值
        for (int index = 0; index < mByte.length && index + 2 < sendByte.length; index++) {
            sendByte[index + 2] = mByte[index];
        }

        Logger.e("writeByte--\u5f00\u59cb\u5411\u84dd\u7259\u5199\u6570\u636e\u603b------:" + receiverData(sendByte));
        writeByte(sendByte);
    }

    /**
     * 查询
     *
     * @param what 命令
     *             查询命令
     *             有车校正命令
     *             无车校正命令
     *             复位命令
     *             扫描命令
     */
    public void queryFunction(byte what) {
        //发送不同的校正命令
        if (what == CAR_REVISE_CMD) {
            // Only the two calibration commands get a file-log entry. The frame built below is the
            // same shape for every command.
            LogToFile.e("\u5730\u78c1","\u53d1\u9001\u6709\u8f66\u6821\u6b63");
        } else if (what == NO_CAR_REVISE_CMD) {
            LogToFile.e("\u5730\u78c1","\u53d1\u9001\u65e0\u8f66\u6821\u6b63");
        }
        Logger.e("\u67e5\u8be2-------------------");
        // The frame has no payload, e.g. QUERY_CMD gives 71 3A.
        sendByte = new byte[2];//查询

        sendByte[0] = what;//查询
        sendByte[1] = COLON;

        Logger.e("writeByte--\u5f00\u59cb\u5411\u84dd\u7259\u5199\u6570\u636e\u603b------:" + receiverData(sendByte));

        writeByte(sendByte);
    }

    /**
     * 写入车位号
     *
     * @param carNo
     */
    public void writeCarNo(String carNo) {
        Logger.e("\u5199\u5165\u8f66\u4f4d\u53f7--------------------");
        // Unlike writeKey there is no default, and a null carNo throws NullPointerException at
        // carNo.length(). A value of "A12" gives 6E 3A 41 31 32 followed by five 0x00 bytes.
        sendByte = new byte[10];//写入车位号

        sendByte[0] = CAR_NO_CMD;//车位号
        sendByte[1] = COLON;

        byte[] mByte = new byte[carNo.length()];

        try {
            mByte = carNo.getBytes("gb2312");//车位号逐个转换
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //赋值
        for (int index = 0; index < mByte.length && index + 2 < sendByte.length; index++) {
            sendByte[index + 2] = mByte[index];
        }

        Logger.e("writeByte--\u5f00\u59cb\u5411\u84dd\u7259\u5199\u6570\u636e\u603b------:" + receiverData(sendByte));
        writeByte(sendByte);
    }

    /**
     * 写入基站地址
     *
     * @param serveAddress
     */
    public void writeServeMas(String serveAddress) {
        Logger.e("\u5199\u5165\u8f66\u57fa\u7ad9\u5730\u5740--------------------");
        // 14-byte frame leaves room for at most 12 address bytes after command and colon; bytes
        // past them are dropped.
        sendByte = new byte[14];//写入基站地址

        sendByte[0] = SERVE_ADDRESS_CMD;//基站地址
        sendByte[1] = COLON;

        // serveAddress must be non-null. GB2312 uses one byte per ASCII character, so a
        // 12-character ASCII address fills the frame exactly.
        byte[] mByte = new byte[serveAddress.length()];

        try {
            mByte = serveAddress.getBytes("gb2312");//地址逐个转换
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //赋值
        for (int index = 0; index < mByte.length && index + 2 < sendByte.length; index++) {
            sendByte[index + 2] = mByte[index];
        }

        Logger.e("writeByte--\u5f00\u59cb\u5411\u84dd\u7259\u5199\u6570\u636e\u603b------:" + receiverData(sendByte));
        writeByte(sendByte);
    }

    /**
     * 查找
     */
    public void findCCID(String data) {
        Logger.e("\u67e5\u627e\u5730\u78c1\u7f51\u5173\u4fe1\u606f--------------------" + "data=" + data);

        // The frame is the whole GB2312 encoding of data, with no command byte or colon and no
        // length limit set here.
        sendByte = new byte[data.length()];

        try {
            sendByte = data.getBytes("gb2312");//数据逐个转换
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //赋值
        for (int index = 0; index < data.length(); index++) {
            sendByte[index] = sendByte[index];
        }

        Logger.e("writeByte--\u5f00\u59cb\u5411\u84dd\u7259\u5199\u6570\u636e\u603b------:" + receiverData(sendByte));

        writeByte(sendByte);
    }

    /**
     * 有收数据
     */
    public void readData() {
        // Only logs. Nothing is read from the device here.
        Logger.e("\u8bfb\u53d6\u6570\u636e-----------------------");
    }

    /**
     * 字节转
     *
     * @param data
     * @return
     */
    public static String receiverData(byte[] data) {
        // A null array gives an empty string, while an empty array reaches the hex round trip and
        // also comes back as "".
        if (data == null) {
            return "";
        }
        final StringBuilder stringBuilder = new StringBuilder(data.length);
        if (data != null && data.length > 0) {
            for (byte byteChar : data) {
                // %02X on a Byte prints two hex digits and treats negative values as unsigned, so
                // (byte) 0x80 prints "80".
                stringBuilder.append(String.format("%02X", byteChar));
            }
        }
        Logger.e("-------stringBuilder=" + stringBuilder.toString());
        // Converts the hex back to bytes and decodes them as UTF-8 for the log. For example,
        // payload bytes 30 30 become "3030" and then "00", and 0x00 padding becomes NUL
        // characters.
        return toStringHex(stringBuilder.toString());
    }

    public static String toStringHex(String s) {
        String str = s;
        // Odd-length input drops its last digit because s.length() / 2 rounds down. A pair that
        // fails to parse leaves its byte as 0.
        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(
                        s.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // String(byte[], charset) replaces malformed UTF-8 with the replacement character. If
            // the call throws, the hex input is returned unchanged.
            str = new String(baKeyword, "utf-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return str;
    }

    private void writeByte(byte[] commandByte) {
        // Skips the write silently if the frame, GATT or characteristic is null. The boolean from
        // writeCharacteristic is only logged, so callers never learn whether the write was queued.
        if (commandByte != null && mBluetoothGatt != null && mWriteCharacteristic != null) {
            // The value must be set first, because writeCharacteristic sends whatever value the
            // characteristic currently holds.
            mWriteCharacteristic.setValue(commandByte);
            Logger.e("\u5f00\u59cb\u5411\u84dd\u7259\u5199\u6570\u636e---------------------------------------------" + mBluetoothGatt.writeCharacteristic(mWriteCharacteristic));
        }
    }
}
