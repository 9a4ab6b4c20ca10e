package com.google.android.gms.internal.ads;

/** Stand-in for the Mobile Ads registry of clients. */
public class ClientApiRegistry {
    public static final ClientApiRegistry INSTANCE = new ClientApiRegistry();
    public final ClientApi clientApi = new ClientApi();
}
