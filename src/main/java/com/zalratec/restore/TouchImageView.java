/*
 * Keeps one Matrix for the picture and applies it with setImageMatrix after each change.
 * scaleImage stores a zoom and a focus point. place() fits the picture, centres it and applies
 * that zoom, either at once or later from onSizeChanged when the view has no size yet. Touches
 * then change the same matrix: two fingers scale it about their midpoint, and one finger moves it
 * while setPan(true) is in force.
 */
package com.zalratec.restore;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that pinch-zooms and, while panning is on, pans its picture. The picture is drawn
 * at getCurrentZoom() scale moved by getTransForm().
 */
public class TouchImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    /**
     * Scratch array reused by the getters.
     */
    private final float[] values = new float[9];
    private boolean pan;
    private float lastX, lastY, lastDistance;
    /**
     * Whether the picture has been placed; onSizeChanged places it only while this is false.
     */
    private boolean placed;
    private double startZoom = 1;
    /**
     * Defaults: no extra zoom, centred on the view.
     */
    private float startFocusX = 0.5f, startFocusY = 0.5f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    public float getCurrentZoom() {
        matrix.getValues(values);
        // Only uniform scales and translations are applied, so MSCALE_X is the zoom on both axes.
        return values[Matrix.MSCALE_X];
    }

    /** The picture's current translation. */
    public PointF getTransForm() {
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    /**
     * Fits the picture in the view, then zooms it by scale about the point (focusX, focusY) given
     * as fractions of the view. Before the view has its size it does so once it is laid out.
     */
    public void scaleImage(double scale, float focusX, float focusY, boolean fit) {
        startZoom = scale;
        startFocusX = focusX;
        startFocusY = focusY;
        // placed is the opposite of fit, so onSizeChanged places the picture only when fit is
        // true.
        placed = !fit;
        // With no size yet, placing is left to onSizeChanged.
        if (getWidth() > 0) {
            place();
        }
    }

    private void place() {
        Drawable picture = getDrawable();
        // No picture, or one without an intrinsic size, leaves both the matrix and placed as they
        // were.
        if (picture == null || picture.getIntrinsicWidth() <= 0) {
            return;
        }
        // A 1000x500 picture in a 500x500 view gives min(0.5, 1.0) = 0.5, and the translate below
        // moves it down 125 to centre it.
        float fit = Math.min((float) getWidth() / picture.getIntrinsicWidth(), (float) getHeight() / picture.getIntrinsicHeight());
        matrix.setScale(fit, fit);
        matrix.postTranslate((getWidth() - picture.getIntrinsicWidth() * fit) / 2, (getHeight() - picture.getIntrinsicHeight() * fit) / 2);
        // Zooms about the focus given as fractions of the view: 0.5 and 0.5 is the view's centre,
        // (250, 250) in the example above.
        matrix.postScale((float) startZoom, (float) startZoom, getWidth() * startFocusX, getHeight() * startFocusY);
        setImageMatrix(matrix);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed) {
            place();
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger down records the starting distance for the pinch.
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // lastDistance above zero means a pinch has begun, and it keeps the ratio from
                // dividing by zero.
                if (event.getPointerCount() > 1 && lastDistance > 0) {
                    float now = distance(event);
                    float focusX = (event.getX(0) + event.getX(1)) / 2;
                    float focusY = (event.getY(0) + event.getY(1)) / 2;
                    // Scales by the change in finger spread: going from 200 to 300 pixels scales
                    // by 1.5.
                    matrix.postScale(now / lastDistance, now / lastDistance, focusX, focusY);
                    lastDistance = now;
                } else if (pan) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Zero ends the pinch, so further moves pan if panning is on.
                lastDistance = 0;
                break;
            default:
                break;
        }
        // Taken from pointer 0 on every event, so each pan step measures from the previous event.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
