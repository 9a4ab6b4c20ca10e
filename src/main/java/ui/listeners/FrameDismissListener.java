/*
 * Button handler that only dismisses the dialog it was given; the click never reads the held
 * Act_Frame_BG.
 */
package ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.belvador.auto.cut.background.changer.Act_Frame_BG;

public class FrameDismissListener implements View.OnClickListener {
    public final Act_Frame_BG frame;
    public final Dialog dialog;

    public FrameDismissListener(Act_Frame_BG frame, Dialog dialog) {
        this.frame = frame;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
