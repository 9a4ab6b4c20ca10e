/*
 * Button handler that only dismisses the dialog it was given; the click never reads the held
 * Act_Start.
 */
package ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.belvador.auto.cut.background.changer.Act_Start;

public class StartDismissListener implements View.OnClickListener {
    public final Act_Start start;
    public final Dialog dialog;

    public StartDismissListener(Act_Start start, Dialog dialog) {
        this.start = start;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
