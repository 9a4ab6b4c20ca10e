/*
 * A video lifecycle callback for a native ad whose only override, onVideoEnd(), does nothing; it
 * keeps the background grid screen it was given.
 */
package app.frames.grid;

import com.google.android.gms.ads.VideoController;

import com.solrodor.act.Act_Dittoo_Bg;

/**
 * Subclass of VideoLifecycleCallbacks whose onVideoEnd() does nothing; it holds the background
 * grid it was given.
 */
public class NativeVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
    public final Act_Dittoo_Bg screen;

    public NativeVideoCallbacks(Act_Dittoo_Bg screen) {
        this.screen = screen;
    }

    @Override
    public void onVideoEnd() {
    }
}
