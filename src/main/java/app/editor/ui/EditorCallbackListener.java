package app.editor.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.bramerel.editor.Act_Editor;

/**
 * Implements OnInitializationCompleteListener with an empty onInitializationComplete and holds
 * the editor it was given.
 */
public class EditorCallbackListener implements OnInitializationCompleteListener {

    public final Act_Editor editor;

    public EditorCallbackListener(Act_Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
