/*
 * Builds QR code bitmaps with ZXing and can overlay a centred logo. createQRCode first asks
 * PrinterManager.getm() and stops if that is false. It then encodes the content as UTF-8 at
 * error-correction level H. Each matrix cell becomes an opaque black or white ARGB pixel, and the
 * result goes to addLogo when a logo is given. A null return from either method marks a refusal or
 * a failure.
 */
package com.jz.printerlibrary.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.jz.printerlibrary.PrinterManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：二维码工具类
 */
public class EncodingUtils {

    /**
     * Static and shared by all callers. It is reassigned on every createQRCode call.
     */
    public static PrinterManager mManager;

    /**
     * 向二维码中间添加logo图
     *
     * @param bitmap 二维码图片
     * @param logo   logo图片
     * @return 添加logo后的图片，失败时为null
     */
    public static Bitmap addLogo(Bitmap bitmap, Bitmap logo) {
        if (bitmap == null) {
            return null;
        }
        if (logo == null) {
            return bitmap;
        }
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        int logoW = logo.getWidth();
        int logoH = logo.getHeight();
        if (bitmapW == 0 || bitmapH == 0) {
            return null;
        }
        if (logoW == 0 || logoH == 0) {
            return bitmap;
        }
        // logo大小为二维码整体大小的1/5
        float scaleFactor = bitmapW * 1.0f / 5 / logoW;
        Bitmap finalBitmap = Bitmap.createBitmap(bitmapW, bitmapH, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(finalBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // The canvas is scaled about the centre, so the logo, drawn centred in unscaled
            // coordinates, ends up one fifth of the code's width. For example, with a 500-wide
            // code and a 200-wide logo the factor is 0.5. The logo spans x 150–350 before scaling
            // and 200–300 after, which is 100 pixels.
            canvas.scale(scaleFactor, scaleFactor, bitmapW / 2, bitmapH / 2);
            canvas.drawBitmap(logo, (bitmapW - logoW) / 2, (bitmapH - logoH) / 2, null);
            canvas.save();
            canvas.restore();
            return finalBitmap;
        } catch (Exception e) {
            e.getStackTrace();
        }

        return null;
    }

    /**
     * 生成二维码 要转换的地址或字符串,可以是中文
     * content 二维码内容
     * logo 二维码中心图片
     * width 二维码宽度
     * height 二维码高度
     * @return 二维码图片，失败时为null
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        mManager = PrinterManager.getInstance();
        // This check runs before the content is validated. A false result yields null even for
        // valid input.
        if (!mManager.getm()) {
            return null;
        }
        try {
            // 判断内容合法性
            if (content == null || "".equals(content)) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            // 设置二维码内容的编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 设置二维码默认纠错级别为H(最高级)
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, width, height, hints);
            // The pixel buffer follows the requested width and height, and the loops read only
            // that region of the matrix.
            int[] pixels = new int[width * height];
            /*
             * 下面这里按照二维码的算法,逐个生成二维码的图片,两个for循环是图片横列扫描的结果
             */
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }

                }
            }
            /*
             * 生成二维码图片的格式,使用ARGB_8888
             */
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // addLogo may return null if drawing throws, so callers must handle null here too.
                bitmap = addLogo(bitmap, logo);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
