package app.editor.ui;

import c.k.b.a.a.x.b_2;
import c.k.b.a.a.x.c_2;

import com.bramerel.editor.Act_Editor;

/**
 * Implements c_2 with an empty a(b_2) and holds the editor it was given.
 */
public class EditorCallbackListener implements c_2 {

    public final Act_Editor editor;

    public EditorCallbackListener(Act_Editor editor) {
        this.editor = editor;
    }

    @Override
    public void a(b_2 rewardItem) {
    }
}
