/*
 * Overlay of the QR scan (see camera.CameraManager), written from its callers: a square centred
 * in the view with the rest dimmed, redrawn when the decoder starts.
 */
package com.google.zxingn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The square here is sized from the view alone, 5/18 of its shorter side each way from the
        // centre (720 wide gives 200); zxing's sample takes it from CameraManager.
        int half = Math.min(width, height) * 5 / 18;
        int left = width / 2 - half, top = height / 2 - half, right = width / 2 + half, bottom = height / 2 + half;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x80000000);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, bottom, width, height, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
