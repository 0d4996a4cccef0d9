/*
 * Stamps text onto a mutable ARGB_8888 copy of a bitmap, so the source bitmap is left as it was.
 */
package com.meltevel.parkingmanagement.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ImageUtil {

    /**
     * A copy of bitmap with text drawn at its bottom right. size and the two paddings are in dp.
     */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text, int size, int color,
                                               int paddingRight, int paddingBottom) {
        float density = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size * density);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // x puts the measured text's right edge paddingRight from the right side, and y is the
        // text baseline: width 640, text 100 px wide and paddingRight 10 dp at density 2 give x =
        // 640 - 100 - 20 = 520.
        canvas.drawText(text, result.getWidth() - bounds.width() - paddingRight * density,
                result.getHeight() - paddingBottom * density, paint);
        return result;
    }
}
