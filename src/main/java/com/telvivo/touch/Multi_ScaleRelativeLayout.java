/*
 * Keeps a RelativeLayout at a design aspect ratio read from attributes, 640 by 360 by default,
 * fitting the width it is given and shrinking to the available height when the result would be too
 * tall.
 */
package com.telvivo.touch;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import ui.listeners.StyleableAttrs;

public class Multi_ScaleRelativeLayout extends RelativeLayout {
    /**
     * This layout's design size, whose ratio it keeps.
     */
    public int designHeight = 360;
    public int designWidth = 640;

    public Multi_ScaleRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.ResizedImageView);
        designWidth = attributes.getInt(0, 640);
        designHeight = attributes.getInt(1, 360);
        attributes.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (designHeight == designWidth) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int availableHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // With the 640 by 360 default and a width of 1080, the height is 607; if only 500 is
        // available, the height becomes 500 and the width 888.
        int height = (int) ((float) (designHeight * width) / designWidth);
        if (height > availableHeight) {
            height = availableHeight;
            width = (int) ((float) (designWidth * availableHeight) / designHeight);
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
