// Stand-in for the WaveView widget (com.larissa.waveview), which no registry serves: the spreading
// waves the ETC payment screen shows while it looks for an OBU.
package com.larissa.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circles that spread from the centre and fade while it runs. start and stop may be called from
 * any thread.
 */
public class WaveView extends View {

    private static final int WAVES = 3;
    private static final long PERIOD_MS = 2400;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.rgb(33, 150, 243);
    private int endAlpha;
    private volatile boolean starting;
    private long startTime;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    /** The waves' colour; each wave fades from opaque to alpha as it spreads. */
    public void setWaveColor(int alpha, int red, int green, int blue) {
        color = Color.rgb(red, green, blue);
        endAlpha = alpha;
        postInvalidate();
    }

    public void start() {
        if (!starting) {
            startTime = SystemClock.uptimeMillis();
            starting = true;
        }
        postInvalidate();
    }

    public void stop() {
        starting = false;
        postInvalidate();
    }

    public boolean isStarting() {
        return starting;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!starting) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < WAVES; i++) {
            float progress = ((elapsed + i * PERIOD_MS / WAVES) % PERIOD_MS) / (float) PERIOD_MS;
            paint.setColor(color);
            paint.setAlpha((int) (255 - (255 - endAlpha) * progress));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * progress, paint);
        }
        postInvalidateOnAnimation();
    }
}
