package com.meltevel.recognition.cameras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Overlay of the plate scan: a square centred in the view with the rest dimmed. length is half
 * the square's side in screen pixels; the camera screens scale it into the preview frame to get
 * the recognition region.
 */
public class ViewfinderView extends View {
    public int length;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The square is sized from the screen; preWidth, preHeight and the last argument are the
     * preview's size and rotation, which the screen pixels do not depend on.
     */
    public ViewfinderView(Context context, boolean horizontal, int preWidth, int preHeight, int rotation) {
        this(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        length = halfSide(horizontal, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The plate scan overlay of the inventory camera, sized from the screen size it is given.
     */
    public ViewfinderView(Context context, boolean horizontal, int width, int height) {
        super(context);
        length = halfSide(horizontal, width, height);
    }

    protected ViewfinderView(Context context) {
        super(context);
    }

    /**
     * The square takes 5/9 of the screen's width when upright, of its height when horizontal.
     */
    protected static int halfSide(boolean horizontal, int width, int height) {
        return (horizontal ? height : width) * 5 / 18;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        int left = cx - length, top = cy - length, right = cx + length, bottom = cy + length;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x80000000);
        canvas.drawRect(0, 0, getWidth(), top, paint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, getWidth(), bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
