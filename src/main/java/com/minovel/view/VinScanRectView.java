package com.minovel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay of the VIN scan: the band VinCameraView recognises in, with the rest dimmed. Upright it
 * spans the full width from 37 % to 51 % of the height; wide it spans 12 % to 82 % of the width
 * and 40 % to 60 % of the height.
 */
public class VinScanRectView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private boolean isVertical = true;

    public VinScanRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsVertical(boolean isVertical) {
        this.isVertical = isVertical;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (isVertical) {
            frame.set(0, (int) (h * 0.37), w, (int) (h * 0.51));
        } else {
            frame.set((int) (w * 0.12), (int) (h * 0.40), (int) (w * 0.82), (int) (h * 0.60));
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x80000000);
        canvas.drawRect(0, 0, w, frame.top, paint);
        canvas.drawRect(0, frame.bottom, w, h, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        canvas.drawRect(frame, paint);
    }
}
