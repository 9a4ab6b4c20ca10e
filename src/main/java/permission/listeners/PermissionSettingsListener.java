/*
 * Opens this app's details page in system settings from any dialog button, whatever its index, so
 * the user can grant permissions there by hand.
 */
package permission.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;

    public PermissionSettingsListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
		// Uri.fromParts with the activity's own package name builds a URI of the form
		// package:<name>, which opens the settings screen on this app's entry instead of a list of
		// apps.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        // The result returns under its own code, distinct from the permission request's.
        activity.startActivityForResult(intent, PermissionsActivity.REQUEST_SETTINGS);
    }
}
