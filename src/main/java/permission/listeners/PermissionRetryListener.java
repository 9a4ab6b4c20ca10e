/*
 * Dialog button handler that either repeats the permission request or records a denial, acting on
 * the PermissionsActivity it was built with.
 */
package permission.listeners;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public class PermissionRetryListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;

    public PermissionRetryListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive button asks again; every other button goes to PermissionsActivity.deny.
        if(which == DialogInterface.BUTTON_POSITIVE) {
			// Only the names in deniedPermissions are asked for again, under REQUEST_PERMISSIONS,
			// so the answer returns through the activity's usual permission-result callback.
			activity.requestPermissions(activity.toArray(activity.deniedPermissions), PermissionsActivity.REQUEST_PERMISSIONS);
		} else {
            PermissionsActivity.deny(activity);
        }
    }
}
