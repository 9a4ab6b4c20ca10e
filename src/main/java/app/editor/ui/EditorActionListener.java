package app.editor.ui;

import com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks;

import com.bramerel.editor.Act_Editor;

/**
 * Subclass of VideoLifecycleCallbacks whose onVideoEnd() does nothing; it holds the
 * editor it was given.
 */
public class EditorActionListener extends VideoLifecycleCallbacks {

    public final Act_Editor editor;

    public EditorActionListener(Act_Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onVideoEnd() {
    }
}
