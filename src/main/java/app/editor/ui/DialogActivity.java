package app.editor.ui;

import android.app.Activity;
import android.app.Dialog;

/**
 * When the activity stops, a dialog that is still showing is dismissed; a null dialog is skipped.
 */
public class DialogActivity extends Activity {
    public b.b.k.g_2 dialog;

    @Override
    public void onStop() {
        super.onStop();
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
