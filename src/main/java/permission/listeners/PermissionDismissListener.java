/*
 * Works the same way as the cancel handler: cancelling the dialog it is set on passes the held
 * activity to PermissionsActivity.deny, so a cancel counts as a refusal.
 */
package permission.listeners;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public class PermissionDismissListener implements DialogInterface.OnCancelListener {
    public final PermissionsActivity activity;

    public PermissionDismissListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PermissionsActivity.deny(activity);
    }
}
