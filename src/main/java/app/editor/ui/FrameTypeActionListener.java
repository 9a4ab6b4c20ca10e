package app.editor.ui;

import com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks;

import com.bramerel.editor.Act_Frame_Type;

/**
 * Subclass of VideoLifecycleCallbacks whose onVideoEnd() does nothing; it holds the
 * Act_Frame_Type it was given.
 */
public class FrameTypeActionListener extends VideoLifecycleCallbacks {

    public final Act_Frame_Type frameType;

    public FrameTypeActionListener(Act_Frame_Type frameType) {
        this.frameType = frameType;
    }

    @Override
    public void onVideoEnd() {
    }
}
