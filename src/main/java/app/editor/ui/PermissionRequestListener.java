/*
 * Dialog button handler that requests the stored permission with the stored request code; which is
 * ignored, so any button it is attached to triggers the request.
 */
package app.editor.ui;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final DialogActivity activity;
    public final String permission;
    public final int requestCode;

    public PermissionRequestListener(DialogActivity activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
