/*
 * Robolectric tests for Act_Creation. They cover the grid of saved pictures, its refresh on
 * return, opening the share screen, and decrypt's reading of the content server setting. The
 * system property is cleared after each test, so a set value never leaks into the next test.
 */
package com.belvador.auto.cut.background.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import ui.listeners.BgEraserApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActCreationTest {

    @After
    public void clearSetting() {
        System.clearProperty(Act_Creation.CONTENT_SERVER_SETTING);
    }

    @Test
    public void listsSavedPicturesNewestFirstAndRereadsThemOnReturn() throws Exception {
        // appDir is fixed when the app's class loads, so other tests' pictures may be there.
        File[] earlier = BgEraserApplication.appDir.listFiles();
        for (int i = 0; earlier != null && i < earlier.length; i++) {
            earlier[i].delete();
        }
        // setup runs create, start and resume. With the folder emptied, the empty text is expected
        // to show.
        ActivityController<Act_Creation> controller = Robolectric.buildActivity(Act_Creation.class).setup();
        Act_Creation creation = controller.get();
        GridView grid = creation.findViewById(R.id.grid_creations);
        assertEquals(View.VISIBLE, creation.findViewById(R.id.txt_empty).getVisibility());

        String prefix = creation.getString(R.string.address_file);
        // These two names carry the screen's prefix; other.jpg lacks it and is expected to stay
        // out of the grid.
        File older = ActShareTest.savePicture(prefix + "1700000000000.jpg", 0);
        File newer = ActShareTest.savePicture(prefix + "1700000005000.jpg", 0);
        ActShareTest.savePicture("other.jpg", 0);
        // Pausing and resuming makes the screen read the folder again. The grid should then hold
        // the two prefixed files, with the one whose name has the larger number first.
        controller.pause().resume();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer, grid.getAdapter().getItem(0));
        assertEquals(older, grid.getAdapter().getItem(1));
        assertEquals(View.GONE, creation.findViewById(R.id.txt_empty).getVisibility());

        // Position 1 is the older file, and the click should start Act_Share with that file's path
        // as its data.
        grid.performItemClick(null, 1, 1);
        Intent share = shadowOf(creation).getNextStartedActivity();
        assertEquals(Act_Share.class.getName(), share.getComponent().getClassName());
        assertEquals(older.getAbsolutePath(), share.getData().getPath());

        // After the file is deleted, the next resume should show only the newer one.
        assertTrue(older.delete());
        controller.pause().resume();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(newer, grid.getAdapter().getItem(0));
    }

    @Test
    public void decryptGivesTheContentServerSetting() {
        // With the property unset, decrypt is expected to give the empty string; once the property
        // is set, it returns that value unchanged.
        assertEquals("", Act_Creation.decrypt("hidden"));
        System.setProperty(Act_Creation.CONTENT_SERVER_SETTING, "http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/", Act_Creation.decrypt("hidden"));
    }
}
