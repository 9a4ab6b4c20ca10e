package app.editor.ui;

import com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks;

import com.bramerel.editor.Act_Frames;

/**
 * Subclass of VideoLifecycleCallbacks whose onVideoEnd() does nothing; it holds the
 * Act_Frames it was given.
 */
public class FramesActionListener extends VideoLifecycleCallbacks {

    public final Act_Frames frames;

    public FramesActionListener(Act_Frames frames) {
        this.frames = frames;
    }

    @Override
    public void onVideoEnd() {
    }
}
