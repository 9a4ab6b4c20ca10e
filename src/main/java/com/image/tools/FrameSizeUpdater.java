/*
 * Resizes a FrameLayout so that its height matches a bitmap's aspect at the frame's current width.
 * run() reads the width, which is zero before layout, so it must run after the frame has been laid
 * out.
 */
package com.image.tools;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telnonex.smiley.Act_Dslr;

/**
 * Posted to the blur screen's frame once the photo is loaded: it gives the frame the photo's
 * aspect at the frame's width.
 */
public class FrameSizeUpdater implements Runnable {
    public final FrameLayout frame;
    public final Bitmap photo;

    public FrameSizeUpdater(Act_Dslr activity) {
        // The activity's frame and bitmap are read once, when this object is built.
        this(activity.mainFrame, activity.originalBitmap);
    }

    protected FrameSizeUpdater(FrameLayout frame, Bitmap photo) {
        this.frame = frame;
        this.photo = photo;
    }

    @Override
    public void run() {
        int width = frame.getWidth();
        ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
        layoutParams.width = width;
        // A 1200 by 800 photo in a 600-wide frame gives 400; multiplying before dividing keeps
        // integer precision.
        layoutParams.height = photo.getHeight() * width / photo.getWidth();
        frame.setLayoutParams(layoutParams);
    }
}
