/*
 * Button handler that only dismisses the dialog it was given; the click never reads the held
 * Act_Home.
 */
package ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.belvador.auto.cut.background.changer.Act_Home;

public class HomeDismissListener implements View.OnClickListener {
    public final Act_Home home;
    public final Dialog dialog;

    public HomeDismissListener(Act_Home home, Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
