package com.google.android.gms.internal.ads;

/** Stand-in for the Mobile Ads mediation adapter creator. */
public class MediationAdapterCreator {
}
