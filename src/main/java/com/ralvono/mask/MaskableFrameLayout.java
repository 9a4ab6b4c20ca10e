/*
 * Draws a FrameLayout's children through the alpha of a drawable. setMask stores the drawable and
 * renders it into a bitmap at the layout's size. If the layout has no size yet, it hands the work
 * to a global layout listener. Later size changes render it again. dispatchDraw draws the children
 * into an off-screen layer and then the mask with DST_IN, which scales them by the mask's alpha.
 */
package com.ralvono.mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.mask.MaskLayoutListener;

/**
 * A FrameLayout whose children are drawn through a mask: only where the mask drawable is opaque
 * do they show, as much as it is opaque.
 */
public class MaskableFrameLayout extends FrameLayout {
    public ViewTreeObserver viewTreeObserver;
    public Drawable maskSource;
    public Bitmap mask;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps what is already drawn (the children) scaled by the mask's alpha and adds
        // none of the mask's colour.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setWillNotDraw(false);
    }

    /** Sets the mask; it is built now when the layout has its size, else once it is laid out. */
    public void setMask(Drawable drawable) {
        maskSource = drawable;
        if (getWidth() > 0 && getHeight() > 0) {
            applyMask(createMask(drawable));
        } else {
            viewTreeObserver = getViewTreeObserver();
            // The listener gets this layout; setMask cannot build a bitmap while the width or
            // height is zero.
            viewTreeObserver.addOnGlobalLayoutListener(new MaskLayoutListener(this));
        }
    }

    /** The drawable drawn at the layout's size; null without a drawable or a size. */
    public Bitmap createMask(Drawable drawable) {
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The mask is drawn at the layout's size, so a new size (the editor's 3:4 resize) builds it
     * again. The first size is left to the layout listener that setMask registers.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An old size of zero means this is the first sizing, which is left to the listener; a
        // resize without a drawable keeps no mask.
        if (maskSource != null && oldw > 0 && oldh > 0) {
            applyMask(createMask(maskSource));
        }
    }

    public void applyMask(Bitmap bitmap) {
        mask = bitmap;
        // Invalidating makes dispatchDraw run with the new mask; a null bitmap makes the children
        // draw unmasked.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer confines DST_IN to the children, so the mask does not cut into whatever lies
        // behind this layout.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        // Restoring the layer composites the masked children onto the canvas.
        canvas.restoreToCount(layer);
    }
}
