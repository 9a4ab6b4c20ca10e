package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads AdListener. */
public abstract class AdListener {
    /**
     * The real listener also has onAdOpened, onAdClosed and onAdClicked, which this stub lacks.
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
