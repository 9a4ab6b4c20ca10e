package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Mobile Ads AdSize. */
public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The anchored adaptive banner size for the width in dp: a fixed 50 dp high here. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerSize(Context context, int width) {
        // The real method takes the height from the device's screen, not a fixed value.
        return new AdSize(width, 50);
    }
}
