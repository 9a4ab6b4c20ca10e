/*
 * Button handler that closes the given dialog, opens this app's details page in system settings
 * through Act_Start, and shows a short toast asking the user to grant the permission.
 */
package ui.listeners;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.belvador.auto.cut.background.changer.Act_Start;

public class StartSettingsListener implements View.OnClickListener {
    public final Act_Start start;
    public final Dialog dialog;

    public StartSettingsListener(Act_Start start, Dialog dialog) {
        this.start = start;
        this.dialog = dialog;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent settings = new Intent();
        settings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Uri.fromParts with the activity's package name gives package:<name>, which points
        // settings at this app's page.
        settings.setData(Uri.fromParts("package", start.getPackageName(), null));
        start.startActivity(settings);
        // startActivity does not block, so the toast is posted while settings is still opening.
        Toast.makeText(start.getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
    }
}
