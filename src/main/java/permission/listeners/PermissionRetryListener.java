package permission.listeners;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public class PermissionRetryListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;

    public PermissionRetryListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only the positive button asks again, under request code 6937; every other button goes to
        // PermissionsActivity.a.
        if(i == DialogInterface.BUTTON_POSITIVE) {
			activity.requestPermissions(activity.toArray(activity.deniedPermissions), 6937);
		} else {
            PermissionsActivity.deny(activity);
        }
    }
}
