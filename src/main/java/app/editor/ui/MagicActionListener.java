package app.editor.ui;

import com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks;

import com.bramerel.editor.Act_Magic;

/**
 * Subclass of VideoLifecycleCallbacks whose onVideoEnd() does nothing; it holds the
 * Act_Magic it was given.
 */
public class MagicActionListener extends VideoLifecycleCallbacks {
    public final Act_Magic magic;

    public MagicActionListener(Act_Magic magic) {
        this.magic = magic;
    }

    @Override
    public void onVideoEnd() {
    }
}
