package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Stand-in for the implementation of the Mobile Ads UnifiedNativeAd, with its icon. */
public abstract class UnifiedNativeAdImpl extends UnifiedNativeAd {
    public NativeAdImage icon;
}
