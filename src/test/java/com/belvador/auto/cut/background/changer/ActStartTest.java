/*
 * Robolectric tests of the start button on Act_Start, which depends on WRITE_EXTERNAL_STORAGE.
 * When the permission is granted, the click starts Act_Home and finishes. When it is not, the
 * click requests it, and a denial result shows a dialog. Its btnDOES button closes the dialog,
 * opens the app-details settings for this package and shows a toast, while btnLATER only closes
 * it. The tests deliver the permission result by hand.
 */
package com.belvador.auto.cut.background.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActStartTest {

    private Act_Start start() {
        return Robolectric.buildActivity(Act_Start.class).setup().get();
    }

    @Test
    public void startWithPermissionOpensHomeAndFinishes() {
        // Granted before the activity is built, so the check at click time finds the permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Act_Start activity = start();
        activity.findViewById(R.id.img_app_start).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Act_Home.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalShowsDialogWhoseSettingsOpensAppDetails() {
        Act_Start activity = start();
        activity.findViewById(R.id.img_app_start).performClick();
        // Without a grant, the click requests the permission instead of moving on, and the
        // activity stays open.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(activity.isFinishing());
        // Drops anything started so far, so the next getNextStartedActivity returns the intent the
        // dialog starts.
        shadowOf(activity).clearNextStartedActivities();

        // Robolectric does not answer the request by itself, so the denial is delivered directly.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnDOES).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Settings expects the package as a "package:" URI naming this app.
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
        assertEquals("Please Give Permission First !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laterOnlyClosesTheDialog() {
        Act_Start activity = start();
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnLATER).performClick();
        assertFalse(dialog.isShowing());
        // Null here means Later started no activity, and the null toast below means it showed no
        // message either.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }
}
