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
        TypedArray simpleRatioLayout = context.obtainStyledAttributes(attributeSet, StyleableAttrs.ResizedImageView);
        designWidth = simpleRatioLayout.getInt(0, 640);
        designHeight = simpleRatioLayout.getInt(1, 360);
        simpleRatioLayout.recycle();
    }

    @Override
    public void onMeasure(int i2, int i3) {
        if (designHeight == designWidth) {
            super.onMeasure(i2, i2);
        }
        int size = View.MeasureSpec.getSize(i2);
        int size2 = View.MeasureSpec.getSize(i3);
        // Height follows the design ratio. At 640x360 and 1080 wide this gives 607. If that
        // exceeds the available height, the height is capped and the width shrinks to keep the
        // ratio.
        int i4 = (int) ((float) (designHeight * size) / designWidth);
        if (i4 > size2) {
            i4 = size2;
            size = (int) ((float) (designWidth * size2) / designHeight);
        }
        // Both sizes are passed as EXACTLY.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(size, 1073741824), View.MeasureSpec.makeMeasureSpec(i4, 1073741824));
    }
}
