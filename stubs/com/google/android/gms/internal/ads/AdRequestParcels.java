package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the step that turns a request into its parcel for the loader. */
public class AdRequestParcels {
    public static BuiltAdRequest from(Context context, BuiltAdRequest request) {
        return request;
    }
}
