/*
 * Button handler that closes the given dialog, sends the user to this app's page in system
 * settings through Act_Home, and shows a short toast asking for the permission.
 */
package ui.listeners;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.belvador.auto.cut.background.changer.Act_Home;

public class HomeSettingsListener implements View.OnClickListener {
    public final Act_Home home;
    public final Dialog dialog;

    public HomeSettingsListener(Act_Home home, Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI built from the activity's package name makes settings open on this app
        // rather than on a list.
        intent.setData(Uri.fromParts("package", home.getPackageName(), null));
        home.startActivity(intent);
        // The toast is shown right after startActivity returns, so it appears while settings is
        // opening.
        Toast.makeText(home.getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
    }
}
