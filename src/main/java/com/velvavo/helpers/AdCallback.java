/*
 * Listener given to the ads SDK's initialization; it holds the Act_Blend it was built with, and
 * the completion call returns at once.
 */
package com.velvavo.helpers;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.velvavo.acts.Act_Blend;

/**
 * Receives a InitializationStatus and does nothing with it, so Act_Blend is left unchanged.
 */
public class AdCallback implements OnInitializationCompleteListener {
    public final Act_Blend activity;

    public AdCallback(Act_Blend activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
