/*
 * Retry handler for the sticker dialog's no-internet panel. With a network, it hides that panel
 * and starts a fresh LoadStickersTask with no arguments. Without one, it shows a long toast and
 * leaves the panel visible.
 */
package app.editor.ui;

import android.view.View;
import android.widget.Toast;

import com.belvador.auto.cut.background.changer.R;
import com.bramerel.editor.Act_Editor;

import ui.listeners.BgEraserApplication;

public class NoInternetRetryListener implements View.OnClickListener {
    public final Act_Editor editor;

    public NoInternetRetryListener(Act_Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        if (BgEraserApplication.isNetworkAvailable(editor.getApplicationContext())) {
            editor.stickerDialog.findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
            editor.new LoadStickersTask().execute(new String[0]);
            return;
        }
        Toast.makeText(editor, "To get more effects? Please enable data or wifi connection.", Toast.LENGTH_LONG).show();
    }
}
