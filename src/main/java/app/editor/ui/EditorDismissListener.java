/*
 * Click handler that dismisses the editor's stickerDialog if it is showing; editor.stickerDialog
 * must not be null when a click arrives.
 */
package app.editor.ui;

import android.view.View;

import com.bramerel.editor.Act_Editor;

public class EditorDismissListener implements View.OnClickListener {

    public final Act_Editor editor;

    public EditorDismissListener(Act_Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        if (editor.stickerDialog.isShowing()) {
            editor.stickerDialog.dismiss();
        }
    }
}
