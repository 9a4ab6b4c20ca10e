package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.NativeAdOptions;

/** Stand-in for the wrapper of the native ad options. */
public class NativeAdOptionsWrapper {
    public final NativeAdOptions options;

    public NativeAdOptionsWrapper(NativeAdOptions options) {
        this.options = options;
    }
}
