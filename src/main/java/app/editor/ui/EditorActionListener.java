package app.editor.ui;

import c.k.b.a.a.r.a_2;

import com.bramerel.editor.Act_Editor;

/**
 * Subclass of a_2 whose a() does nothing; it holds the editor it was given.
 */
public class EditorActionListener extends a_2 {

    public final Act_Editor editor;

    public EditorActionListener(Act_Editor editor) {
        this.editor = editor;
    }

    @Override
    public void a() {
    }
}
