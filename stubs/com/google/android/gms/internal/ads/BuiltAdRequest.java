package com.google.android.gms.internal.ads;

/** Stand-in for the built ad request. */
public class BuiltAdRequest {
    public final AdRequestParameters parameters;

    public BuiltAdRequest(AdRequestParameters parameters) {
        this.parameters = parameters;
    }
}
