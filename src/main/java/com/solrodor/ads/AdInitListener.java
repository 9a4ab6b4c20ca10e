/*
 * Serves as the ad SDK's initialization callback. It keeps the Act_Dittoo it was created with but
 * does not use the screen or the status when initialization completes.
 */
package com.solrodor.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.solrodor.act.Act_Dittoo;

/**
 * Receives a InitializationStatus and does nothing with it, so Act_Dittoo is left unchanged.
 */
public class AdInitListener implements OnInitializationCompleteListener {
    public final Act_Dittoo screen;

    public AdInitListener(Act_Dittoo screen) {
        this.screen = screen;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
