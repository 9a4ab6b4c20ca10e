/*
 * Holds an Act_Editor reference for code that takes an EditorPanel.EditorCallback.
 */
package app.editor.ui;

import com.bramerel.editor.Act_Editor;

public class EditorHolder implements EditorPanel.EditorCallback {
    public final Act_Editor editor;

    public EditorHolder(Act_Editor editor) {
        this.editor = editor;
    }
}
