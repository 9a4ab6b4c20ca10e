/*
 * Checks the cut-out editor RestorePic and the background changer by driving their screens in
 * Robolectric and reading the pixels and results they leave. setUp writes a 100 by 100 picture
 * with a blue block on white. openRestore builds the editor and waits for its work bitmap, and
 * stroke turns a bitmap pixel into a drag. The last test follows the app's own path from the home
 * tile, through permission, picker, remover and editor, to the share screen.
 */
package com.zalratec.restore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.StickerView;

import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.Act_Remover;
import com.belvador.auto.cut.background.changer.Act_Share;
import com.belvador.auto.cut.background.changer.R;
import com.calnodor.acts.Act_Txt;
import com.nabinbhandari.android.permissions.PermissionsActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import testing.TestDevice;

/**
 * Native graphics gives bitmaps real pixels for getPixel and screen captures; the qualifiers fix
 * size and density, so zoom and view positions stay the same from run to run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RestoreAndRemoverTest {
    private String photo;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A blue person on a plain white background.
        photo = TestDevice.writePerson("me.png", 100, 100, Color.WHITE, new Rect(30, 20, 70, 90), Color.BLUE);
        // resultBitmap is static and outlives a test, so it is cleared here; otherwise a bitmap
        // from an earlier test could pass the checks after a save.
        RestorePic.resultBitmap = null;
    }

    private static RestorePic openRestore(Intent intent) throws Exception {
        RestorePic restore = Robolectric.buildActivity(RestorePic.class, intent).setup().get();
        // The checks that follow read workBitmap, so the looper runs until it exists and
        // eraseDialog has closed.
        TestDevice.idleUntil(() -> restore.workBitmap != null && !restore.eraseDialog.isShowing());
        return restore;
    }

    /** Touches the picture at the bitmap's pixel (x, y), as the brush cursor shows it. */
    private static void stroke(RestorePic restore, int x, int y) {
        // A bitmap pixel lands at translation + pixel * zoom: with translation (10, 20), zoom 2
        // and pixel (50, 50) that is (110, 120), before cursorOffsetY is added to y.
        PointF move = restore.imageView.getTransForm();
        float zoom = restore.imageView.getCurrentZoom();
        float screenX = move.x + x * zoom;
        float screenY = move.y + y * zoom + restore.cursorOffsetY;
        long now = SystemClock.uptimeMillis();
        // A 4 px drag at one y, from 2 left to 2 right of the point, so the path crosses the pixel
        // between down and up.
        restore.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, screenX - 2, screenY, 0));
        restore.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, screenX + 2, screenY, 0));
        restore.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, screenX + 2, screenY, 0));
    }

    @Test
    public void theCutOutCanBeErasedUndoneAndRedoneAndIsSaved() throws Exception {
        RestorePic restore = openRestore(new Intent().putExtra("path", photo));
        // Cut out: the background is only a faint guide, the person is kept.
        assertEquals(150, Color.alpha(restore.workBitmap.getPixel(5, 5)));
        assertEquals(Color.BLUE, restore.workBitmap.getPixel(50, 50));

        // Erase mode drops the background to alpha 0; one stroke then clears (50, 50), and the
        // undo label counts one step.
        restore.findViewById(R.id.linBtnErase).performClick();
        assertEquals(0, Color.alpha(restore.workBitmap.getPixel(5, 5)));
        stroke(restore, 50, 50);
        assertEquals(0, Color.alpha(restore.workBitmap.getPixel(50, 50)));
        assertEquals("1", ((android.widget.TextView) restore.findViewById(R.id.txtUndo)).getText().toString());

        restore.findViewById(R.id.imgUndo).performClick();
        assertEquals(Color.BLUE, restore.workBitmap.getPixel(50, 50));
        restore.findViewById(R.id.imgRedo).performClick();
        assertEquals(0, Color.alpha(restore.workBitmap.getPixel(50, 50)));

        restore.findViewById(R.id.restoreSave).performClick();
        TestDevice.idleUntil(restore::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(restore).getResultCode());
        assertNotNull(RestorePic.resultBitmap);
        // Cropped to the person, with its last column and row.
        assertEquals(40, RestorePic.resultBitmap.getWidth());
        assertEquals(70, RestorePic.resultBitmap.getHeight());
        assertTrue(new File(restore.savedPath).exists());
        // With a plain file where the app's folder goes, saving again is expected to return an
        // empty string rather than throw; closing the handle puts the folder back even if the
        // check fails.
        try (AutoCloseable unwritable = TestDevice.unwritableAppFolder()) {
            assertEquals("", RestorePic.saveBitmapToFile(restore));
        }
    }

    @Test
    public void aSwatchShowsItsColourBehindTheCutOut() throws Exception {
        RestorePic restore = openRestore(new Intent().putExtra("path", photo));
        restore.findViewById(R.id.linBg).performClick();
        RecyclerView swatches = restore.findViewById(R.id.recyColor);
        // Lets the RecyclerView lay out its rows; before that getChildAt gives null.
        shadowOf(Looper.getMainLooper()).idle();
        swatches.getChildAt(1).performClick();
        // Beside the picture, under the top bar.
        int[] at = new int[2];
        // Window coordinates match the capture, which draws the decor view from its top left, so
        // the pixel read is 4 px inside the touch area.
        restore.findViewById(R.id.restoreTouchViews).getLocationInWindow(at);
        assertEquals(restore.getColor(R.color.colorAccent), TestDevice.screen(restore).getPixel(at[0] + 4, at[1] + 4));
    }

    @Test
    public void theBackgroundChangerTakesTheCutOutAndATextAsStickersDeletesOneAndSaves() throws Exception {
        Act_Home home = Robolectric.buildActivity(Act_Home.class).setup().get();
        home.findViewById(R.id.tile_remover).performClick();
        // The tile first starts the permission screen; it is built so that it runs, and its OK is
        // handed back to home.
        Intent ask = shadowOf(home).getNextStartedActivity();
        Robolectric.buildActivity(PermissionsActivity.class, ask).setup();
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, null);
        // Home then starts a picker; clearing the queue leaves only the intent home starts once
        // the picked path returns in imgUrl.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", photo));
        Intent open = shadowOf(home).getNextStartedActivity();
        Act_Remover remover = Robolectric.buildActivity(Act_Remover.class, open).setup().get();

        // The remover starts the editor for a result by itself; the editor's saved result is
        // relayed back unchanged.
        ShadowActivity.IntentForResult cutOut = shadowOf(remover).getNextStartedActivityForResult();
        RestorePic restore = openRestore(cutOut.intent);
        restore.findViewById(R.id.restoreSave).performClick();
        TestDevice.idleUntil(restore::isFinishing);
        shadowOf(remover).receiveResult(cutOut.intent, shadowOf(restore).getResultCode(), shadowOf(restore).getResultIntent());
        assertEquals(1, remover.overlayViews.size());
        assertEquals(RestorePic.resultBitmap.getWidth(), remover.overlayViews.get(0).bitmap.getWidth());

        remover.findViewById(R.id.txt_text).performClick();
        ShadowActivity.IntentForResult text = shadowOf(remover).getNextStartedActivityForResult();
        Act_Txt txt = Robolectric.buildActivity(Act_Txt.class, text.intent).setup().get();
        txt.doneIcon.performClick();
        TestDevice.idleUntil(txt::isFinishing);
        // Act_Txt's result comes back with no data intent, yet a second overlay appears and
        // becomes selectedView.
        shadowOf(remover).receiveResult(text.intent, shadowOf(txt).getResultCode(), null);
        assertEquals(2, remover.overlayViews.size());
        StickerView textSticker = remover.selectedView;
        assertTrue(textSticker.isFocusable());

        // The delete corner is the sticker's top left corner.
        float[] corner = {0, 0};
        // mapPoints turns the sticker's own (0, 0) into view coordinates, so the touch hits the
        // corner however the sticker was moved or scaled.
        textSticker.matrix.mapPoints(corner);
        long now = SystemClock.uptimeMillis();
        textSticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, corner[0], corner[1], 0));
        // One touch down on the corner removes the sticker from both the list and the layout.
        assertEquals(1, remover.overlayViews.size());
        assertEquals(-1, remover.overlayLayout.indexOfChild(textSticker));

        shadowOf(remover).clearNextStartedActivities();
        remover.findViewById(R.id.txt_save).performClick();
        Intent share = shadowOf(remover).getNextStartedActivity();
        assertEquals(Act_Share.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getData().getPath()).exists());
    }
}
