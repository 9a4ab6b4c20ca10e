package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

import permission.listeners.PermissionCancelListener;
import permission.listeners.PermissionCloseListener;
import permission.listeners.PermissionDeniedHandler;
import permission.listeners.PermissionDismissListener;
import permission.listeners.PermissionRetryListener;
import permission.listeners.PermissionSettingsListener;

/**
 * Stand-in for the permissions library's activity. Started for a result with the permissions in
 * {@link #EXTRA_PERMISSIONS}, it asks for those not granted; it ends with RESULT_OK once all are
 * granted. A refusal shows the rationale dialog, and a refusal for good (no rationale to show) the
 * settings dialog; giving up ends in {@link #deny}, which reports the refusal to {@link #handler}.
 */
public class PermissionsActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final int REQUEST_PERMISSIONS = 6937;
    public static final int REQUEST_SETTINGS = 6739;

    /** The caller's reaction to a refusal. */
    public static PermissionDeniedHandler handler;

    /** The permissions refused so far. */
    public ArrayList<String> deniedPermissions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (collectRefused()) {
            requestPermissions(toArray(deniedPermissions), REQUEST_PERMISSIONS);
        }
    }

    /** Fills {@link #deniedPermissions} with the permissions not granted yet; with none, ends granted. */
    private boolean collectRefused() {
        deniedPermissions.clear();
        for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.isEmpty()) {
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!collectRefused()) {
            return;
        }
        boolean rationale = false;
        for (String permission : deniedPermissions) {
            rationale |= shouldShowRequestPermissionRationale(permission);
        }
        if (rationale) {
            new AlertDialog.Builder(this)
                    .setTitle("Permissions Required")
                    .setMessage("Required permission(s) have been refused. Please allow them to go on.")
                    .setPositiveButton("Retry", new PermissionRetryListener(this))
                    .setNegativeButton(android.R.string.cancel, new PermissionCloseListener(this))
                    .setOnCancelListener(new PermissionCancelListener(this))
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Permissions Required")
                    .setMessage("Required permission(s) have been set not to ask again! Please provide them from settings.")
                    .setPositiveButton("Settings", new PermissionSettingsListener(this))
                    .setNegativeButton(android.R.string.cancel, new PermissionCloseListener(this))
                    .setOnCancelListener(new PermissionDismissListener(this))
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTINGS && collectRefused()) {
            deny(this);
        }
    }

    /** Ends refusing: the handler is told which permissions were refused. */
    public static void deny(PermissionsActivity activity) {
        if (handler != null) {
            handler.showDeniedToast(activity, activity.deniedPermissions);
            handler.onPermissionsDenied();
        }
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }

    /** The list as an array. */
    public String[] toArray(ArrayList<String> permissions) {
        return permissions.toArray(new String[0]);
    }
}
