package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Mobile Ads InterstitialAd: a load never fills, so it never reports loaded. */
public class InterstitialAd {
    public String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return false;
    }

    /** No fill. */
    public void loadAd(AdRequest request) {
    }

    /** Nothing was loaded, so nothing shows. */
    public void show() {
    }
}
