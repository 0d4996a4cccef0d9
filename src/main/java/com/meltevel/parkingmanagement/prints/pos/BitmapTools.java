package com.meltevel.parkingmanagement.prints.pos;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapTools {

    /**
     * Printer dots of the bitmap: one bit a dot, a set bit black, eight dots a byte with the left
     * one in the high bit, each row padded to whole bytes. A dot is black when its colour is
     * darker than mid grey and not transparent.
     */
    public static byte[] bitmap2PrinterBytes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = (width + 7) / 8;
        byte[] data = new byte[rowBytes * height];
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                int grey = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                if (Color.alpha(pixel) > 127 && grey < 128) {
                    data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
