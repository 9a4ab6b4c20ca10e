package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

/** Stand-in for the Mobile Ads UnifiedNativeAd. The stand-in loader never makes one. */
public abstract class UnifiedNativeAd {
    /**
     * The real ad also has getIcon and getImages, which this stub lacks.
     */
    public abstract void destroy();

    public abstract String getAdvertiser();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getHeadline();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract VideoController getVideoController();

    /** Stand-in for OnUnifiedNativeAdLoadedListener. */
    public abstract static class OnUnifiedNativeAdLoadedListener {
        public abstract void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
