/*
 * Activity base whose onStop dismisses the dialog field when it is set and showing; a null or
 * hidden dialog is left alone.
 */
package app.editor.ui;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

public class DialogActivity extends Activity {
    public AlertDialog dialog;

    @Override
    public void onStop() {
        super.onStop();
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
