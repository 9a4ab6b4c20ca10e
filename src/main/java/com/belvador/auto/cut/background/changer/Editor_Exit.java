/*
 * Shows the exit prompt with a native ad: Yes calls finishAffinity to close this task's
 * activities, and No finishes only this screen, so Home shows again.
 */
package com.belvador.auto.cut.background.changer;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ui.listeners.EditorExitHandler;

/** Asks whether to leave the app: Yes leaves it, No returns to Home. */
public class Editor_Exit extends Activity {
    public UnifiedNativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.editor_exit);
        // EditorExitHandler receives the ad's video callbacks.
        nativeAd = Act_Home.loadNativeAd(this, new EditorExitHandler(this));
        findViewById(R.id.btnYes).setOnClickListener(view -> finishAffinity());
        findViewById(R.id.btnNo).setOnClickListener(view -> finish());
    }
}
