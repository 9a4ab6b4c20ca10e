package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

/** Stand-in for the ML Kit segmentation result: the cut-out foreground. */
public class MLImageSegmentation {
    private final Bitmap foreground;

    public MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    /**
     * The real result also holds masks and a grayscale picture; this stub holds only the
     * foreground.
     */
    public Bitmap getForeground() {
        return foreground;
    }
}
