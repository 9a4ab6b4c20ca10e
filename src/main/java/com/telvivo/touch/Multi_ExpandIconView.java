/*
 * Draws a chevron of two equal arms meeting at the view's center and turns it between a downward V
 * and an upward caret. fraction sets a target angle from -45 to 45 degrees; updateAngle either
 * jumps there or starts a ValueAnimator whose listener moves angle frame by frame. Each angle
 * change goes through updatePath, which rotates the two arm ends around the center, and, when
 * enabled, updateColor, which blends two colors by the same angle. onMeasure sizes the arms and
 * the stroke, so the path has length only after the first measure.
 */
package com.telvivo.touch;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import ui.listeners.StyleableAttrs;

public class Multi_ExpandIconView extends View {
    public ValueAnimator animator;
    /**
     * Degrees each arm end is turned about the center: -45 puts both ends above it (a V), 45 below
     * it (a caret).
     */
    public float angle = -45.0f;
    public float offsetY = 0.0f;
    /**
     * Holds 90 divided by the duration attribute, so a full 90-degree swing lasts that many
     * milliseconds; the default 150 gives 0.6.
     */
    public final float degreesPerPixel;
    public float fraction = 1.0f;
    public final boolean autoPadding;
    public boolean useColorTransition = false;
    public int currentColor = Color.BLACK;
    public final int colorStart;
    public final int colorEnd;
    public int padding;
    public final Paint paint;
    public final Point leftPoint = new Point();
    public final Point rightPoint = new Point();
    public final Point centerPoint = new Point();
    public final Point leftRotated = new Point();
    public final Point rightRotated = new Point();
    public final Path path = new Path();

    public final void updateAngle(boolean animate) {
        // Maps fraction 0 to -45, 0.5 to 0 and 1 to 45 degrees.
        float target = (this.fraction * 90.0f) + (-45.0f);
        if (animate) {
            // A running animation is cancelled so two animators never drive angle at once.
            if (this.animator != null && this.animator.isRunning()) {
                this.animator.cancel();
            }
            ValueAnimator newAnimator = ValueAnimator.ofFloat(this.angle, target);
            newAnimator.addUpdateListener(new ArrowAnimationListener());
            newAnimator.setInterpolator(new DecelerateInterpolator());
            // Duration scales with the distance left: from -45 to 45 at 0.6 it is 150 ms, and from
            // 0 to 45 it is 75 ms.
            newAnimator.setDuration((long) (Math.abs(target - this.angle) / this.degreesPerPixel));
            newAnimator.start();
            this.animator = newAnimator;
            return;
        }
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }
        // Without animation the angle, color and path jump straight to the target and one redraw
        // is requested.
        this.angle = target;
        if (this.useColorTransition) {
            updateColor(new ArgbEvaluator());
        }
        updatePath();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Auto padding is a sixth of this width, set before the span uses it.
        if (this.autoPadding) {
            this.padding = (int) (measuredWidth * 0.16666667f);
        }
        // min is the arm span. Stroke width is min * 5/36, for example 72 gives 10.
        int min = Math.min(measuredHeight - (this.padding * 2), measuredWidth - (this.padding * 2));
        this.paint.setStrokeWidth((int) (min * 0.1388889f));
        // Arm ends start on the horizontal center line, min/2 to each side; with a 108 by 108 view
        // and auto padding, padding is 18, min 72, stroke 10, and the ends are (18, 54) and (90,
        // 54).
        this.centerPoint.set(measuredWidth / 2, measuredHeight / 2);
        this.leftPoint.set(this.centerPoint.x - (min / 2), this.centerPoint.y);
        this.rightPoint.set((min / 2) + this.centerPoint.x, this.centerPoint.y);
        updatePath();
    }

    private int getFinalStateByFraction() {
        // Reports 0 for fraction up to 0.5 and 1 above it.
        return this.fraction <= 0.5f ? 0 : 1;
    }

    // Rotates point around the center by degrees and stores the result in rotated
    public final void rotatePoint(Point point, double degrees, Point rotated) {
        double radians = Math.toRadians(degrees);
        // Standard rotation truncated to int: x' = cx + cos·dx − sin·dy and y' = cy + sin·dx +
        // cos·dy; a point 36 left of center turned by 90 degrees lands 36 above it, since y grows
        // downward.
        int x = (int) ((((Math.cos(radians) * ((double) (point.x - this.centerPoint.x))) + ((double) this.centerPoint.x)) - (Math.sin(radians) * ((double) (point.y - this.centerPoint.y)))) + 0.0d);
        rotated.set(x, (int) (((Math.sin(radians) * ((double) (point.x - this.centerPoint.x))) + ((double) this.centerPoint.y) + (Math.cos(radians) * ((double) (point.y - this.centerPoint.y)))) + 0.0d));
    }

    public final void updatePath() {
        this.path.reset();
        if (!(this.leftPoint == null || this.rightPoint == null)) {
            // The left end turns by -angle and the right by +angle, so the arms stay mirror
            // images; at angle 0 they form a flat line.
            rotatePoint(this.leftPoint, -this.angle, this.leftRotated);
            rotatePoint(this.rightPoint, this.angle, this.rightRotated);
            // The shape is shifted by half of the arms' vertical drop so it stays centered; with
            // arms of 36 at angle 45 the left end sits at y 79 for center 54, giving (54 − 79) / 2
            // = −12 by integer division.
            this.offsetY = (this.centerPoint.y - this.leftRotated.y) / 2;
            this.path.moveTo((float) this.leftRotated.x, (float) this.leftRotated.y);
            this.path.lineTo((float) this.centerPoint.x, (float) this.centerPoint.y);
            this.path.lineTo((float) this.rightRotated.x, (float) this.rightRotated.y);
        }
    }

    public final void updateColor(ArgbEvaluator argbEvaluator) {
        // (angle + 45) / 90 maps -45 to 0 for colorStart and 45 to 1 for colorEnd.
        int color = ((Integer) argbEvaluator.evaluate((this.angle + 45.0f) / 90.0f, this.colorStart, this.colorEnd)).intValue();
        this.currentColor = color;
        this.paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offset from updatePath is applied here, at draw time.
        canvas.translate(0.0f, (float) this.offsetY);
        canvas.drawPath(this.path, this.paint);
    }

    public Multi_ExpandIconView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attributeSet, StyleableAttrs.ExpandIconView, 0, 0);
        try {
            // Attribute indices 0 to 6 of StyleableAttrs.ExpandIconView are read by position; a
            // padding of -1, the default, switches to automatic padding in onMeasure.
            boolean roundedArrows = attributes.getBoolean(0, false);
            this.useColorTransition = attributes.getBoolean(1, false);
            this.currentColor = attributes.getColor(2, Color.BLACK);
            this.colorStart = attributes.getColor(3, Color.WHITE);
            this.colorEnd = attributes.getColor(4, Color.WHITE);
            int animationDuration = attributes.getInteger(5, 150);
            this.padding = attributes.getDimensionPixelSize(6, -1);
            this.autoPadding = this.padding == -1;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setColor(this.currentColor);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setDither(true);
            if (roundedArrows) {
                this.paint.setStrokeJoin(Paint.Join.ROUND);
                this.paint.setStrokeCap(Paint.Cap.ROUND);
            }
            this.degreesPerPixel = 90.0f / animationDuration;
            this.fraction = 1.0f;
            // Starts at angle 45 without animation; until onMeasure sets the arm ends all points
            // are at the origin, so the path is empty.
            updateAngle(false);
        } finally {
            attributes.recycle();
        }
    }

    public class ArrowAnimationListener implements ValueAnimator.AnimatorUpdateListener {
        /**
         * One evaluator is kept per listener and reused on every frame.
         */
        public final ArgbEvaluator evaluator = new ArgbEvaluator();

        public ArrowAnimationListener() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Each frame sets the animated angle, rebuilds the path, blends the color when
            // enabled, and asks for a redraw on the next animation frame.
            Multi_ExpandIconView.this.angle = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            Multi_ExpandIconView.this.updatePath();
            if (Multi_ExpandIconView.this.useColorTransition) {
                Multi_ExpandIconView.this.updateColor(this.evaluator);
            }
            Multi_ExpandIconView.this.postInvalidateOnAnimation();
        }
    }
}
