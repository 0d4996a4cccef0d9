/*
 * Lets the user zoom and pan a picture by editing one shared Matrix. The first touch copies the
 * current image matrix and switches to MATRIX scaling. After that, onScale multiplies in a clamped
 * zoom around the fingers' focus, and onTouchEvent translates the matrix by one finger's movement.
 * scale tracks the total zoom since that switch, and lastX and lastY hold the last point used for
 * panning.
 */
package com.meltevel.parkingmanagement.ui.img;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with two fingers (between 1x and 4x of the fitted size) and pans with one.
 */
public class MatrixImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Total zoom since the switch to MATRIX: 1 is the picture as the layout had fitted it, and
     * onScale keeps it between 1 and 4.
     */
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the would-be total before deriving the step. At scale 3 with a gesture
                // factor of 1.5, the total 4.5 becomes 4, so factor is 4/3. At scale 1, a pinch of
                // 0.8 clamps to 1, giving factor 1 and no change.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                // postScale applies the step after the existing transform, around the focus point,
                // so the spot between the fingers stays in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The first touch switches from the layout's scale type to the matrix, starting from the
        // picture as it is shown.
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // The detector sees every event, panning ones included, so it can start a pinch when a
        // second finger lands.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the pan origin moves to a finger still down (index 1 if
                // index 0 lifted, otherwise index 0), so the next move does not jump by the gap
                // between fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped while pinching or with several fingers, but lastX and lastY
                // are still updated below, so a later one-finger move starts from here.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }
}
