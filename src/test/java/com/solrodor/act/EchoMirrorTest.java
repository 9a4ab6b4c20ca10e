/*
 * Robolectric tests for the echo-mirror editor. The background grid (Act_Dittoo_Bg) loads its list
 * from the server, and a tap opens Act_Dittoo with the chosen image's URL; the editor then cuts
 * out a picked photo and repeats it across many preset layouts. openEditor follows that path and
 * waits for the background to load before returning the editor. Other tests cover festival
 * downloads into echoMirrorDir, dragging while zoomed, the ZoomClass container on its own, failure
 * toasts, the grid offline and the saved picture.
 */
package com.solrodor.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.Act_Share;
import com.belvador.auto.cut.background.changer.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;
import testing.TestDevice;
import ui.listeners.BgEraserApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EchoMirrorTest {
    /**
     * Tests that stop the server start a replacement before returning, so tearDown always stops a
     * running one.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.startAsSetting();
        TestDevice.online();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Act_Dittoo openEditor() throws Exception {
        // Set true beforehand, so the check below shows that starting the grid screen clears it.
        Act_Home.showNativeAd = true;
        Act_Dittoo_Bg grid = Robolectric.buildActivity(Act_Dittoo_Bg.class).setup().get();
        assertFalse(Act_Home.showNativeAd);
        GridView backgrounds = grid.findViewById(R.id.gridViewDialog);
        // The grid fills asynchronously, and three cells mean the whole list has arrived. Cell 1
        // must open the editor with the server's EchoMirror/Use/e2.jpg URL in PhotoFrame.
        TestDevice.idleUntil(() -> backgrounds.getAdapter() != null && backgrounds.getChildCount() == 3);
        backgrounds.getChildAt(1).findViewById(R.id.imgStickerItem).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(server.address() + "EchoMirror/Use/e2.jpg", open.getStringExtra("PhotoFrame"));
        Act_Dittoo editor = Robolectric.buildActivity(Act_Dittoo.class, open).setup().get();
        // The editor fetches its background itself and is ready once imgBg has a drawable.
        TestDevice.idleUntil(() -> editor.imgBg.getDrawable() != null);
        return editor;
    }

    private static Bitmap shownIn(Act_Dittoo editor, int id) {
        // The view must be an ImageView holding a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
    }

    /** The size a copy is drawn at on the screen. */
    private static String drawnSize(Act_Dittoo editor, int id) {
        ImageView copy = editor.findViewById(id);
        // The drawable's bounds mapped through the view's image matrix give its on-screen size
        // after scaling. Rounding to whole pixels lets equal sizes compare equal as strings such
        // as "40x120".
        RectF drawn = new RectF(copy.getDrawable().getBounds());
        copy.getImageMatrix().mapRect(drawn);
        return Math.round(drawn.width()) + "x" + Math.round(drawn.height());
    }

    @Test
    public void aPickedPhotoIsCutOutAndShownInThePresets() throws Exception {
        Act_Dittoo editor = openEditor();
        // Before any pick the preset shows a placeholder, and the identity check below proves it
        // is replaced.
        Bitmap placeholder = shownIn(editor, R.id.frame1_1);
        editor.findViewById(R.id.pulsator).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();

        // A 60 by 80 white picture with a blue block from (20,10) to (40,70); cropped to the
        // person, that is 40-20 = 20 wide and 70-10 = 60 tall.
        String photo = TestDevice.writePerson("me.png", 60, 80, Color.WHITE, new Rect(20, 10, 40, 70), Color.BLUE);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", photo));
        TestDevice.idleUntil(() -> editor.foregroundBitmap != null);
        // Cut out and cropped to the person: 20 by 60, with no column or row lost.
        assertEquals(20, editor.foregroundBitmap.getWidth());
        assertEquals(60, editor.foregroundBitmap.getHeight());
        Bitmap shown = shownIn(editor, R.id.frame1_1);
        assertFalse(shown == placeholder);
        // The same bitmap instance feeds frame1_1 and img_series_12_9.
        assertSame(shown, shownIn(editor, R.id.img_series_12_9));
        // The shown bitmap's centre pixel is pure blue, so the person, not the background, fills
        // the middle.
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void aPresetTapShowsOnlyThatPresetAndFlipMirrorsTheSubjectAtTheSameSize() throws Exception {
        Act_Dittoo editor = openEditor();
        // The tap switches which containers are visible, leaving only the chosen preset's views
        // shown.
        editor.findViewById(R.id.mirror_img_10).performClick();
        String size = drawnSize(editor, R.id.img_series_10_1);
        // Series 10's fourth copy shows the mirrored subject.
        assertEquals(size, drawnSize(editor, R.id.img_series_10_4));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rel_series_back5).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.First_17).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.frame15).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.rel_series_back7).getVisibility());

        // Flip swaps scaledBitmap for a horizontally mirrored one. Along the middle row, the pixel
        // at x before equals the pixel at width-1-x after, sampled at x = 0, 7, 14 and so on.
        Bitmap before = editor.scaledBitmap;
        editor.findViewById(R.id.imgbtn_flip).performClick();
        Bitmap after = editor.scaledBitmap;
        for (int x = 0; x < before.getWidth(); x += 7) {
            assertEquals(before.getPixel(x, before.getHeight() / 2), after.getPixel(before.getWidth() - 1 - x, before.getHeight() / 2));
        }
        // The flipped bitmap also reaches the presets. Once the queued layout work runs, both
        // series-10 copies are drawn at the size measured before the flip.
        assertSame(after, shownIn(editor, R.id.frame1_1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(size, drawnSize(editor, R.id.img_series_10_1));
        assertEquals(size, drawnSize(editor, R.id.img_series_10_4));
    }

    @Test
    public void aFestivalBackgroundDownloadsIntoEchoMirrorDirAndIsApplied() throws Exception {
        Act_Dittoo editor = openEditor();
        RecyclerView festival = editor.findViewById(R.id.recyleview_Festival);
        TestDevice.idleUntil(() -> festival.getAdapter() != null && festival.getChildCount() == 3);
        festival.getChildAt(2).findViewById(R.id.imgStickerItem).performClick();
        // The strip's third item must be stored as e3.jpg in echoMirrorDir; the test waits for the
        // file and for the download dialog to close.
        File stored = new File(BgEraserApplication.echoMirrorDir, "e3.jpg");
        TestDevice.idleUntil(() -> stored.exists() && !editor.downloadDialog.isShowing());
        // e3 is light green (#C5E1A5), e2 the one the editor opened with is orange.
        TestDevice.idleUntil(() -> editor.imgBg.getDrawable() instanceof BitmapDrawable
                && Color.green(((BitmapDrawable) editor.imgBg.getDrawable()).getBitmap().getPixel(5, 5)) > 0xD8);
    }

    /**
     * A single-pointer event with equal down and event times and meta state 0, fed straight to
     * onTouchEvent or dispatchTouchEvent.
     */
    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void aDragMovesThePresetOnlyWhileItIsZoomed() throws Exception {
        Act_Dittoo editor = openEditor();
        // With zoomScale above 1, a drag from 100 to 130 moves the zoom layout 30 px in X; after
        // resetZoom a 100 px drag moves nothing.
        editor.zoomScale = 1.2f;
        editor.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        editor.onTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 140));
        assertEquals(30f, editor.zoomLayout.getTranslationX(), 0f);
        editor.resetZoom();
        editor.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        editor.onTouchEvent(event(MotionEvent.ACTION_MOVE, 200, 200));
        assertEquals(0f, editor.zoomLayout.getTranslationX(), 0f);
    }

    @Test
    public void theZoomContainerPutsItsChildrenAtItsCornerAndTapsReachThemWhereTheyAreDrawn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The container is built with 720 by 1280 and placed at margins 50,60 in a 400 by 400
        // slot, yet its child still lays out from (0,0) to (100,100).
        ZoomClass zoom = new ZoomClass(activity, 720, 1280);
        View child = new View(activity);
        child.setVisibility(View.INVISIBLE);
        zoom.addView(child, new ViewGroup.LayoutParams(100, 100));
        FrameLayout.LayoutParams place = new FrameLayout.LayoutParams(400, 400);
        place.setMargins(50, 60, 0, 0);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(zoom, place);
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        child.setVisibility(View.VISIBLE);
        assertEquals(new Rect(0, 0, 100, 100), new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));

        // Dragged 1000 px right, the children are drawn no further than 100 px in: a tap there reaches the child.
        boolean[] tapped = {false};
        child.setOnClickListener(v -> tapped[0] = true);
        zoom.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 300, 300));
        zoom.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 1300, 300));
        zoom.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1300, 300));
        // Drawing once into a 400 by 400 bitmap runs the container's drawing pass between the drag
        // and the tap.
        zoom.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        zoom.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 150, 50));
        zoom.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 150, 50));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapped[0]);
    }

    @Test
    public void aFestivalDownloadThatFailsSaysSoAndASaveThatCannotWriteOpensNoShareScreen() throws Exception {
        Act_Dittoo editor = openEditor();
        RecyclerView festival = editor.findViewById(R.id.recyleview_Festival);
        TestDevice.idleUntil(() -> festival.getAdapter() != null && festival.getChildCount() == 3);
        server.stop();
        // The server is stopped only after the strip has loaded, so the tap on e3 fails: a toast
        // appears, the dialog closes and no e3.jpg remains.
        festival.getChildAt(2).findViewById(R.id.imgStickerItem).performClick();
        TestDevice.idleUntil(() -> !editor.downloadDialog.isShowing());
        assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(BgEraserApplication.echoMirrorDir, "e3.jpg").exists());

        try (AutoCloseable unwritable = TestDevice.unwritableAppFolder()) {
            editor.findViewById(R.id.imgbtn_save1).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestDevice.idleUntil(() -> editor.saveDialog != null && !editor.saveDialog.isShowing());
        }
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        server = ContentServer.startAsSetting();
    }

    @Test
    public void offlineTheGridShowsTheStoredBackgroundsOrSaysThereAreNone() throws Exception {
        server.stop();
        // With all networks cleared the device reads as offline, and with echoMirrorDir emptied
        // nothing is stored, so the grid shows its txt_Festival message.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        for (File f : BgEraserApplication.echoMirrorDir.listFiles()) {
            f.delete();
        }
        Act_Dittoo_Bg empty = Robolectric.buildActivity(Act_Dittoo_Bg.class).setup().get();
        assertTrue(empty.findViewById(R.id.txt_Festival).isShown());
        TestDevice.writePicture(new File(BgEraserApplication.echoMirrorDir, "kept.jpg"), 40, 40, Color.RED);
        // A single stored picture is enough offline: the message hides and the adapter lists
        // exactly that one file.
        Act_Dittoo_Bg grid = Robolectric.buildActivity(Act_Dittoo_Bg.class).setup().get();
        assertEquals(View.GONE, grid.findViewById(R.id.txt_Festival).getVisibility());
        assertEquals(1, ((GridView) grid.findViewById(R.id.gridViewDialog)).getAdapter().getCount());
        server = ContentServer.startAsSetting();
    }

    @Test
    public void saveOpensShareWithThePictureAndNoCloseHint() throws Exception {
        Act_Dittoo editor = openEditor();
        // The close hint is on screen in the editor, but it must not appear in the saved picture.
        assertTrue(editor.findViewById(R.id.imgbtn_close).isShown());
        editor.findViewById(R.id.imgbtn_save1).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestDevice.idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Act_Share.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(share.getData().getPath());
        // The middle of the hint's 32dp box in the top right corner holds the background.
        int corner = saved.getPixel(saved.getWidth() - 32, 32);
        int background = saved.getPixel(saved.getWidth() - 10, saved.getHeight() - 10);
        // The corner pixel is compared with one 10 px in from the bottom right; red and blue must
        // each differ by under 8, so nothing drawn remains in the corner.
        assertTrue(Math.abs(Color.red(corner) - Color.red(background)) < 8 && Math.abs(Color.blue(corner) - Color.blue(background)) < 8);
    }
}
