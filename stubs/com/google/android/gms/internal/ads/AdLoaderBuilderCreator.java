package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the Mobile Ads task that creates an ad loader builder for an ad unit. */
public class AdLoaderBuilderCreator {
    public final String adUnitId;

    public AdLoaderBuilderCreator(ClientApi client, Context context, String adUnitId, MediationAdapterCreator adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public AdLoaderBuilder create(Context context, boolean remote) {
        return new AdLoaderBuilder();
    }
}
