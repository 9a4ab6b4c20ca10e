package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the Mobile Ads ad loader builder and the loader it builds. There is no ad
 * service, so a load ends in the ad listener's failure callback (no fill).
 */
public class AdLoaderBuilder {
    public NativeAdLoadedListenerWrapper loadedListener;
    public NativeAdOptionsWrapper options;
    public AdListenerWrapper adListener;

    public void forUnifiedNativeAd(NativeAdLoadedListenerWrapper listener) throws RemoteException {
        loadedListener = listener;
    }

    public void withNativeAdOptions(NativeAdOptionsWrapper adOptions) throws RemoteException {
        options = adOptions;
    }

    public void withAdListener(AdListenerWrapper listener) throws RemoteException {
        adListener = listener;
    }

    public AdLoaderBuilder build() throws RemoteException {
        return this;
    }

    public void loadAd(BuiltAdRequest request) throws RemoteException {
        if (adListener != null && adListener.listener != null) {
            adListener.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }
}
