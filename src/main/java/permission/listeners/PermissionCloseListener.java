package permission.listeners;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public class PermissionCloseListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;

    public PermissionCloseListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    /**
     * Any button this is attached to, whatever its index, ends in PermissionsActivity.deny.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionsActivity.deny(activity);
    }
}
