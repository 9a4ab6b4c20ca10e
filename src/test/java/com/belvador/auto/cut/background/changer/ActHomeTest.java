/*
 * Robolectric tests for Act_Home. They check countProducts against the shared category map, the
 * permission flow a tile starts when storage is granted and when it is refused, and Back leading
 * to Editor_Exit. The category map is reset after each test because it is a static field shared
 * across tests.
 */
package com.belvador.auto.cut.background.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.nabinbhandari.android.permissions.PermissionsActivity;

import app.home.ChildItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ui.listeners.BgEraserApplication;

@RunWith(RobolectricTestRunner.class)
public class ActHomeTest {

    @After
    public void clear() {
        BgEraserApplication.itemsByCategory = null;
    }

    @Test
    public void countProductsCountsTheCategorysItems() {
        // With no map, an unknown category or null, the count is 0. Otherwise it is the list's
        // size, null entries included.
        assertEquals(0, Act_Home.countProducts("7"));
        HashMap<String, ArrayList<ChildItem>> byCategory = new HashMap<>();
        ArrayList<ChildItem> items = new ArrayList<>();
        items.add(null);
        items.add(null);
        byCategory.put("7", items);
        BgEraserApplication.itemsByCategory = byCategory;
        assertEquals(2, Act_Home.countProducts("7"));
        assertEquals(0, Act_Home.countProducts("8"));
        assertEquals(0, Act_Home.countProducts(null));
    }

    /** Taps the tile and returns the permissions activity it starts, already created. */
    private static PermissionsActivity tapTile(Act_Home home, int tile) {
        home.findViewById(tile).performClick();
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        // Built and set up with the same intent, so it runs its own permission check as it would
        // on a device.
        return Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
    }

    @Test
    public void tileWithStorageGrantedOpensItsTool() {
        // Granted before the screen starts, so the permissions activity finishes at once with
        // RESULT_OK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Act_Home home = Robolectric.buildActivity(Act_Home.class).setup().get();
        PermissionsActivity permissions = tapTile(home, R.id.tile_creations);
        assertTrue(permissions.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(permissions).getResultCode());
        // Robolectric does not route the result back on its own, so the test hands it to home,
        // which should then open Act_Creation.
        shadowOf(home).receiveResult(permissions.getIntent(), Activity.RESULT_OK, null);
        assertEquals(Act_Creation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStorageEndsInHomesPermissionDialog() {
        Act_Home home = Robolectric.buildActivity(Act_Home.class).setup().get();
        PermissionsActivity permissions = tapTile(home, R.id.tile_creations);
        // Nothing is granted, so the first permission asked for is the read permission.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(permissions).getLastRequestedPermission().requestedPermissions[0]);
        // Simulates the user denying both permissions, using the activity's own list of denied
        // permissions.
        permissions.onRequestPermissionsResult(6937, permissions.toArray(permissions.deniedPermissions), new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        // Presses the negative button of the alert that follows the denial.
        settings.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(permissions.isFinishing());
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
        // Home's own dialog should now be showing, and its later button should close it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnLATER).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void backOpensTheExitScreenWhoseNoReturnsHome() {
        Act_Home home = Robolectric.buildActivity(Act_Home.class).setup().get();
        // Back is expected to start Editor_Exit rather than close home.
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(Editor_Exit.class.getName(), exit.getComponent().getClassName());
        Editor_Exit exitScreen = Robolectric.buildActivity(Editor_Exit.class, exit).setup().get();
        // No closes only the exit screen; home stays open.
        exitScreen.findViewById(R.id.btnNo).performClick();
        assertTrue(exitScreen.isFinishing());
        assertTrue(!home.isFinishing());
    }
}
