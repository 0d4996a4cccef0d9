package com.meltevel.parkingmanagement.prints.pos;

import android.graphics.Bitmap;

import com.jz.printerlibrary.common.BitmapUtils;

public class BitmapTools {

    /**
     * Printer dots of the bitmap: one bit a dot, a set bit black, eight dots a byte with the left
     * one in the high bit, each row padded to whole bytes (BitmapUtils.getPrintImg's raster).
     */
    public static byte[] bitmap2PrinterBytes(Bitmap bitmap) {
        return BitmapUtils.getPrintImg(bitmap, (bitmap.getWidth() + 7) / 8);
    }
}
