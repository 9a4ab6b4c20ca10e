/*
 * Draws only the brush ring. Callers set radius, offset and the centre directly and must call
 * invalidate or setMODE to redraw.
 */
package com.zalratec.restore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The brush cursor over the picture: a circle of radius at (centerX, centerY - offset), shown in
 * every mode but 0.
 */
public class BrushImageView extends View {
    public float radius;
    /**
     * Lifts the ring above the touch point: centerY 500 with offset 100 draws it at y 400.
     */
    public float offset;
    public float centerX;
    public float centerY;
    private int mode;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(3);
        ring.setColor(Color.RED);
    }

    public void setMODE(int mode) {
        this.mode = mode;
        // Redraws so the ring appears or disappears at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode != 0) {
            canvas.drawCircle(centerX, centerY - offset, radius, ring);
        }
    }
}
