package com.telvivo.view;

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

/**
 * Draws a two-stroke chevron meeting at the centre. fraction 0 gives angle -45 and a downward "v";
 * fraction 1 gives angle 45 and an upward "^".
 */
public class ExpandIconView extends View {

    /**
     * angle stays between HALF_ANGLE and HALF_ANGLE + MAX_ANGLE, that is -45 to 45.
     */
    private static final float HALF_ANGLE = -45;
    private static final float MAX_ANGLE = 90;

    //Attributes
    public int padding;
    public int color;
    public final int colorStart;
    public final int colorEnd;
    public final float degreesPerPixel;
    public float angle;
    public float offset;
    public float fraction;
    public boolean colorAnimated;
    public final boolean autoPadding;
    public final Paint paint;

    public ValueAnimator animator;
    public final Point leftPoint = new Point();
    public final Point rightPoint = new Point();
    public final Point centerPoint = new Point();
    public final Point rotatedLeft = new Point();
    public final Point rotatedRight = new Point();
    public final Path path = new Path();

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        angle = HALF_ANGLE;
        offset = 0f;
        colorAnimated = false;
        color = Color.BLACK;
        fraction = 1f;

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.ExpandIconView, 0, 0);

        try {
            //Initiate attributes values
            final boolean roundedArrows = a.getBoolean(0, false);
            colorAnimated = a.getBoolean(1, false);
            color = a.getColor(2, Color.WHITE);
            colorStart = a.getColor(3, Color.WHITE);
            colorEnd = a.getColor(4, Color.WHITE);
            final long animationDuration = a.getInteger(5, 150);
            padding = a.getDimensionPixelSize(6, -1);
            // -1 marks the padding as unset; onMeasure then derives it from the width.
            autoPadding = padding == -1;

            //Init the paint
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setDither(true);
            if (roundedArrows) {
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
            }

            // This is degrees per millisecond of the configured duration. With the default 150 it
            // is 0.6, so a full 90-degree swing lasts 150 ms. A duration of 0 gives Infinity and
            // therefore zero-length animations.
            degreesPerPixel = MAX_ANGLE / animationDuration;

            fraction = 1f;
            // The initial state is applied at once, without animating.
            animateToState(false);
        } finally {
            a.recycle();
        }

    }

    /**
     * Animate to the angle that matches the current fraction, or jump to it at once.
     *
     * @param animate whether the change is animated
     */
    public final void animateToState(boolean animate) {

        //Determine the angle we want to animate to,
        //This part should be independent of the devices.
        final float finalAngle = HALF_ANGLE + fraction * MAX_ANGLE;

        // finalAngle runs from -45 at fraction 0, through 0 at 0.5, to 45 at 1.
        if (animate) {

            // Cancelled first so that two animators never write angle at the same time.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            //Setup the animator
            final ValueAnimator newAnimator = ValueAnimator.ofFloat(angle, finalAngle);
            newAnimator.addUpdateListener(new ArrowAnimatorListener());
            newAnimator.setInterpolator(new DecelerateInterpolator());

            //Set the duration depending on the end angle and the angle by pixel
            final float deltaAngle = Math.abs(finalAngle - angle);
            // Duration scales with the remaining angle. Going from 0 to 45 at 0.6 degrees per ms
            // takes 75 ms.
            newAnimator.setDuration((long) (deltaAngle / degreesPerPixel));

            //Start the animation
            newAnimator.start();
            // Kept so the next call can cancel it.
            animator = newAnimator;
            return;
        }

        //If running, cancel the animation
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        //Apply new angle and color
        angle = finalAngle;
        if (colorAnimated) {
            updateColor(new ArgbEvaluator());
        }

        //Finally update the path
        updatePath();

        //And invalidate the view
        invalidate();
    }

    /**
     * Intercept size changes to recompute the path size to fit the layout.
     *
     * @param widthMeasureSpec  the current width measure spec
     * @param heightMeasureSpec the current height measure spec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int myWidth = getMeasuredWidth();
        final int myHeight = getMeasuredHeight();
        if (autoPadding) {
            //Derive the padding from the measured width, before w uses it
            padding = (int) (myWidth * 0.16666666666666669f);
        }
        // w is the smaller side minus padding on both sides. A 100x60 view with padding 10 gives
        // 40.
        final int w = myHeight - 2 * padding < myWidth - 2 * padding ? myHeight - 2 * padding : myWidth - 2 * padding;

        // The stroke is 5/36 of w, so w = 72 gives a stroke width of 10.
        paint.setStrokeWidth((int) (w * 0.13888888888888889f));

        centerPoint.set(myWidth / 2, myHeight / 2);
        // The two end points sit w/2 to either side of the centre, on its horizontal line.
        leftPoint.set(centerPoint.x - (w / 2), centerPoint.y);
        rightPoint.set(centerPoint.x + (w / 2), centerPoint.y);

        //Update the angles.
        updatePath();
    }

    /**
     * Decides in which state the arrows end depending on the fraction.
     *
     * @return 0 when the fraction is at most 0.5, else 1
     */
    private int getFinalStateByFraction() {
        if (fraction <= 0.5f) {
            return 0;
        }
        return 1;
    }

    /**
     * Rotate a point with the given the centerPoint and the angle.
     *
     * @param in    The point we want to rotate
     * @param angle The angle in degree of rotation
     * @param out   The modified point.
     */
    /*

    x' = cosφ(x-xi) + xi - sinφ(y-yi)
    y' = sinφ(x-xi) + yi + cosφ(y-yi)
     */
    public final void rotatePoint(Point in, double angle, Point out) {
        final double radian = Math.toRadians(angle);
        // The result is truncated to int, so rotated points can be up to one pixel short.
        final int x = (int) (Math.cos(radian) * (in.x - centerPoint.x) + centerPoint.x - Math.sin(radian) * (in.y - centerPoint.y));
        final int y = (int) (Math.sin(radian) * (in.x - centerPoint.x) + centerPoint.y + Math.cos(radian) * (in.y - centerPoint.y));
        out.set(x, y);
    }


    /**
     * Update the path with the current angles.
     */
    public final void updatePath() {
        path.reset();
        //Ensure we have points and an offset
        if (leftPoint == null || rightPoint == null) {
            return;
        }

        // The ends turn in opposite directions, so they stay mirrored about the centre. With y
        // pointing down, a positive angle puts both ends below the centre.
        rotatePoint(leftPoint, -angle, rotatedLeft);
        rotatePoint(rightPoint, angle, rotatedRight);

        // Shifts the drawing by half the vertical distance from the centre to the ends, keeping
        // the chevron visually centred. This is integer division, so 15 gives 7.
        offset = (centerPoint.y - rotatedLeft.y) / 2;

        path.moveTo(rotatedLeft.x, rotatedLeft.y);
        path.lineTo(centerPoint.x, centerPoint.y);
        path.lineTo(rotatedRight.x, rotatedRight.y);
    }

    /**
     * Updates the stroke color from the current angle, between the start and end colors.
     *
     * @param argbEvaluator The evaluator. Hold it to prevent creation of multiples objects
     */
    public final void updateColor(ArgbEvaluator argbEvaluator) {
        // (angle + 45) / 90 maps -45 to colorStart, 45 to colorEnd, and 0 to halfway between them.
        final int evaluated = (Integer) argbEvaluator.evaluate((angle - HALF_ANGLE) / MAX_ANGLE, colorStart, colorEnd);
        color = evaluated;
        paint.setColor(evaluated);
    }

    /**
     * Draw the current path on the given canvas
     *
     * @param canvas The canvas to draw the path
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(0, offset);
        canvas.drawPath(path, paint);
    }

    public class ArrowAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

        /**
         * One evaluator is reused for every frame of this animator.
         */
        public final ArgbEvaluator evaluator = new ArgbEvaluator();

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            //Update params
            angle = (Float) animator.getAnimatedValue();
            //Update the path to draw
            updatePath();
            if (colorAnimated) {
                updateColor(evaluator);
            }
            //Redraw the view asynchronously
            postInvalidateOnAnimation();
        }
    }
}
