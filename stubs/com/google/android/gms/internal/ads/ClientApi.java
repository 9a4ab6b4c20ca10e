package com.google.android.gms.internal.ads;

/** Stand-in for the Mobile Ads client API that builds ad loaders. */
public class ClientApi {
}
