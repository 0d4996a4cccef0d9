/*
 * Stand-in for android.posapi.PosApi, the serial driver of the printer built into the V9000,
 * PL-50L and 5501H handhelds (a device SDK served by no registry). It acts as a ready printer:
 * initDeviceEx reports the device open at once, and each text or bitmap sent by PrintQueue is
 * printed, that is kept in printed (text, GBK decoded) or images (the dots as a bitmap), where a
 * run reads the receipt back.
 */
package android.posapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PosApi {
    public static final List<String> printed = new ArrayList<>();
    public static final List<Bitmap> images = new ArrayList<>();
    private static PosApi instance;
    private OnCommEventListener listener;

    public interface OnCommEventListener {
        void onCommState(int cmdFlag, int state, byte[] resp, int respLen);
    }

    public static synchronized PosApi getInstance(Context context) {
        if (instance == null) {
            instance = new PosApi();
        }
        return instance;
    }

    public void setOnComEventListener(OnCommEventListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the printer on the serial device and reports command 0 (init) with state 1 (done).
     */
    public void initDeviceEx(String path) {
        if (listener != null) {
            listener.onCommState(0, 1, null, 0);
        }
    }

    public void closeDev() {
    }

    /**
     * Prints GBK text; a leading ESC W n (font size) is a command, not text. 0 means printed.
     */
    public int printText(int concentration, byte[] data) {
        int start = data.length >= 3 && data[0] == 0x1b && data[1] == 0x57 ? 3 : 0;
        try {
            printed.add(new String(data, start, data.length - start, "GBK"));
        } catch (UnsupportedEncodingException e) {
            return 2;
        }
        return 0;
    }

    /**
     * Prints width x height dots, one bit a dot with rows padded to whole bytes. 0 means printed.
     */
    public int printBitmap(int concentration, int left, int width, int height, byte[] data) {
        int rowBytes = (width + 7) / 8;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean black = (data[y * rowBytes + x / 8] & (0x80 >> (x % 8))) != 0;
                bitmap.setPixel(x, y, black ? Color.BLACK : Color.WHITE);
            }
        }
        images.add(bitmap);
        return 0;
    }
}
