package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.AdLoaderBuilder;

/** Stand-in for the Mobile Ads AdLoader: {@code loader} is the loader that takes the request. */
public class AdLoader {
    /**
     * This stub has no loadAd, unlike the real AdLoader.
     */
    public final Context context;
    public final AdLoaderBuilder loader;

    public AdLoader(Context context, AdLoaderBuilder loader) {
        this.context = context;
        this.loader = loader;
    }
}
