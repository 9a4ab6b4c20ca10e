package com.google.android.gms.internal.ads;

import java.util.HashSet;

/** Stand-in for the ad request's parameters. */
public class AdRequestParameters {
    public final HashSet<String> testDeviceIds = new HashSet<>();
}
