package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.AdRequestParameters;

/** Stand-in for the Mobile Ads AdRequest; it carries nothing, since no ad is ever served. */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Ignores the builder, while the real request keeps the builder's settings.
     */
    public AdRequest(Builder builder) {
    }

    /** Stand-in for AdRequest.Builder. */
    public static class Builder {
        /** The request's parameters; {@code parameters.testDeviceIds} holds the test device ids. */
        public final AdRequestParameters parameters = new AdRequestParameters();
    }
}
