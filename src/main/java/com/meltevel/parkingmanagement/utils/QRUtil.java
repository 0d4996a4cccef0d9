package com.meltevel.parkingmanagement.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.meltevel.recognition.MemoryCameraActivity2;
import com.syrelia.qrcode.MatrixUtil;

public class QRUtil {

    /**
     * A black on white QR code of content, width x height pixels (a size under 100 becomes 300);
     * null for empty content or if it cannot be encoded.
     */
    public static Bitmap generateBitmap(String content, int width, int height) {
        return MatrixUtil.toQRCodeBitmap(content, width, height);
    }

    /**
     * Opens the scanning screen for a result under requestCode, with the amount to collect as "money".
     */
    public static void startScaner(Activity activity, double money, int requestCode) {
        Intent intent = new Intent(activity, MemoryCameraActivity2.class);
        intent.putExtra("money", money);
        activity.startActivityForResult(intent, requestCode);
    }
}
