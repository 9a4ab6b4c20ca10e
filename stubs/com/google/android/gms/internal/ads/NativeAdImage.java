package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

/** Stand-in for a native ad's image. */
public class NativeAdImage {
    public Drawable drawable;
}
