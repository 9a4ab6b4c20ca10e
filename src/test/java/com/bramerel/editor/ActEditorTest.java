/*
 * Robolectric tests of Act_Editor on a fixed 360x640dp xhdpi screen. setUp starts a fresh
 * ContentServer for each test and tearDown stops it. open() writes an 80x60 photo and a
 * half-transparent red frame, passes their paths as the "GalleryPhotoPath" and "PhotoFrame"
 * extras, and waits until the editor holds both. The tests then drive the seven adjustment modes
 * through levelBar, the sticker dialog online and offline, and saving, which should open Act_Share
 * with the saved file.
 */
package com.bramerel.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belvador.auto.cut.background.changer.Act_Share;
import com.belvador.auto.cut.background.changer.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ContentServer;
import testing.TestDevice;
import ui.listeners.BgEraserApplication;
import app.data.StickerRepository;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActEditorTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.startAsSetting();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Act_Editor open() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // Dark on the left, light on the right: every adjustment has something to change.
        File photo = new File(TestDevice.writePerson("photo.png", 80, 60, Color.rgb(200, 180, 160), new Rect(0, 0, 40, 60), Color.rgb(40, 60, 80)));
        // Alpha 128 makes the frame half transparent, so the photo can show beneath it.
        File frame = TestDevice.writePicture(new File(dir, "frame.png"), 80, 60, Color.argb(128, 255, 0, 0));
        Intent intent = new Intent().putExtra("PhotoFrame", frame.getAbsolutePath()).putExtra("GalleryPhotoPath", photo.getAbsolutePath());
        Act_Editor editor = Robolectric.buildActivity(Act_Editor.class, intent).setup().get();
        // Waits until both originalBitmap and the frame drawable are set. Returning earlier would
        // leave shown() and the pixel checks with nothing loaded.
        TestDevice.idleUntil(() -> editor.originalBitmap != null && editor.frameView.getDrawable() != null);
        return editor;
    }

    private static Bitmap shown(Act_Editor editor) {
        // The cast expects photoView to hold a BitmapDrawable once the editor has loaded.
        return ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap();
    }

    @Test
    public void showsThePhotoUnderTheOverlay() throws Exception {
        Act_Editor editor = open();
        assertEquals(80, ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap().getWidth());
        assertNotNull(editor.frameView.getDrawable());
    }

    @Test
    public void eachAdjustmentChangesThePixelsAndItsNeutralValueRestoresThem() throws Exception {
        Act_Editor editor = open();
        Bitmap original = shown(editor);
        SeekBar bar = editor.levelBar;
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // The ids are listed in editMode order, so clicking modes[mode - 1] should set editMode to
        // mode, as asserted next.
        int[] modes = {R.id.txt_exposure, R.id.txt_contrast, R.id.txt_sharpen, R.id.txt_highlight, R.id.txt_shadow, R.id.txt_temperature, R.id.txt_vintage};
        for (int mode = 1; mode <= 7; mode++) {
            editor.findViewById(modes[mode - 1]).performClick();
            assertEquals(mode, editor.editMode);
            // The progress the bar shows right after a mode is picked is taken as that mode's
            // neutral value.
            int neutral = bar.getProgress();
            // Moves away from neutral: a neutral of 0 goes to 100, and any other neutral goes to
            // 90, so a neutral of 50 becomes 90.
            bar.setProgress(neutral == 0 ? 100 : 90);
            // setProgress does not fire onStopTrackingTouch, so the test fires it to finish each
            // change.
            listener.onStopTrackingTouch(bar);
            assertFalse("mode " + mode, original.sameAs(shown(editor)));
            bar.setProgress(neutral);
            listener.onStopTrackingTouch(bar);
            // sameAs compares size, config and every pixel, so a return to neutral has to restore
            // the picture exactly.
            assertTrue("mode " + mode, original.sameAs(shown(editor)));
        }
        // After the last mode goes back to neutral, the level label is expected to read "0".
        assertEquals("0", ((android.widget.TextView) editor.findViewById(R.id.txt_level)).getText().toString());
    }

    @Test
    public void aStickerDownloadsFromTheServerJoinsTheCanvasAndTakesATint() throws Exception {
        TestDevice.online();
        Act_Editor editor = open();
        // The frame picker's shared lists, which its grid reads again on return.
        ArrayList<String> frames = new ArrayList<>();
        // The assertSame further down expects the sticker flow to leave this exact list in place
        // rather than a new one.
        StickerRepository.stickerUrls = frames;
        editor.findViewById(R.id.txt_sticker).performClick();
        GridView grid = editor.stickerGrid;
        // Two children means both stickers the server lists have been laid out in the grid.
        TestDevice.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        assertEquals(View.GONE, editor.stickerDialog.findViewById(R.id.rel_nointernet).getVisibility());
        grid.getChildAt(0).findViewById(R.id.imgStickerItem).performClick();
        // stickerContainer is static and read on the class, so it is the shared canvas the sticker
        // joins.
        TestDevice.idleUntil(() -> Act_Editor.stickerContainer.getChildCount() == 1);
        // The tapped sticker is expected to be stored as heart.png in stickerDir.
        assertTrue(new File(BgEraserApplication.stickerDir, "heart.png").exists());
        assertFalse(editor.stickerDialog.isShowing());
        assertSame(frames, StickerRepository.stickerUrls);

        app.editor.ui.StickerView sticker = (app.editor.ui.StickerView) Act_Editor.stickerContainer.getChildAt(0);
        assertTrue(sticker.isFocusable());
        RecyclerView tints = editor.findViewById(R.id.rv_tint);
        // The tint list's child 5 should paint the sticker with PALETTE[5]; pixel (32, 32) is a
        // spot inside the sticker bitmap that has to take that colour.
        tints.getChildAt(5).performClick();
        assertEquals(Color.parseColor(Act_Editor.PALETTE[5]), sticker.bitmap.getPixel(32, 32));
    }

    @Test
    public void offlineTheDialogShowsThePanelAndTheStoredStickers() throws Exception {
        // Stored before the editor opens, and with no TestDevice.online() call, so the offline
        // dialog has exactly this one sticker to list.
        TestDevice.writePicture(new File(BgEraserApplication.stickerDir, "kept.png"), 30, 30, Color.BLUE);
        Act_Editor editor = open();
        editor.findViewById(R.id.txt_sticker).performClick();
        assertEquals(View.VISIBLE, editor.stickerDialog.findViewById(R.id.rel_nointernet).getVisibility());
        GridView grid = editor.stickerGrid;
        TestDevice.idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.imgStickerItem).performClick();
        assertEquals(1, Act_Editor.stickerContainer.getChildCount());
    }

    @Test
    public void saveWritesThePictureAndOpensShare() throws Exception {
        // Granted first, so a save goes straight through without the permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Act_Editor editor = open();
        editor.findViewById(R.id.txt_save).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Act_Share.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getData().getPath());
        assertTrue(saved.exists());
        // The saved file's name is expected to start with the R.string.address_file text.
        assertTrue(saved.getName().startsWith(editor.getString(R.string.address_file)));
    }

    @Test
    public void withoutStorageSaveAsksAndSavesOnceGranted() throws Exception {
        Act_Editor editor = open();
        editor.findViewById(R.id.txt_save).performClick();
        // Without the permission, a save shows a dialog first instead of writing.
        assertTrue(editor.dialog.isShowing());
        editor.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button, which issues the permission request checked
        // next.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(editor).clearNextStartedActivities();
        // Delivering a grant under REQUEST_SAVE is expected to finish the waiting save and open
        // Act_Share.
        editor.onRequestPermissionsResult(Act_Editor.REQUEST_SAVE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Act_Share.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
