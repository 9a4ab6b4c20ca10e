/*
 * Runs Robolectric tests of the Act_Blend editor and its crop screen. setUp starts a local
 * ContentServer as a setting and grants write permission, and tearDown stops the server, so each
 * test gets its own server. Tests click the editor's buttons and feed answers back into its
 * for-result flows for gallery, crop and camera. They judge results by the centre pixel of the
 * shown background, the canvas colour, or files and intents from saving. Several checks read
 * static fields of Act_Blend and Act_Blend_Crop, whose values are shared by all instances.
 */
package com.velvavo.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvador.auto.cut.background.changer.Act_Share;
import com.belvador.auto.cut.background.changer.R;
import com.velvavo.helpers.PixabayListener;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BlendTest {
    /**
     * Started fresh before each test and stopped after it.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.startAsSetting();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Act_Blend open() {
        return Robolectric.buildActivity(Act_Blend.class).setup().get();
    }

    /**
     * Reads the middle pixel of the bitmap shown by imageView, and throws a ClassCastException if
     * the drawable is not a BitmapDrawable.
     */
    private static int backgroundPixel(Act_Blend blend) {
        Bitmap shown = ((BitmapDrawable) blend.imageView.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static boolean near(int color, int expected) {
        // Each channel must differ by less than 8. For example, 250, 3, 0 counts as near Color.RED
        // with differences 5, 3 and 0, while 240, 0, 0 does not.
        return Math.abs(Color.red(color) - Color.red(expected)) < 8 && Math.abs(Color.green(color) - Color.green(expected)) < 8
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 8;
    }

    @Test
    public void aBuiltInBackgroundAndAColourSetTheCanvas() {
        Act_Blend blend = open();
        blend.findViewById(R.id.b3).performClick();
        assertTrue(near(backgroundPixel(blend), Color.parseColor("#FFCC80")));

        blend.findViewById(R.id.colorback).performClick();
        // Confirms the colour dialog. Idling then runs the posted work, after which imageView's
        // bitmap is null and the canvas background is white.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((BitmapDrawable) blend.imageView.getDrawable()).getBitmap());
        assertEquals(Color.WHITE, ((ColorDrawable) blend.canvasRel.getBackground()).getColor());
    }

    @Test
    public void aGalleryPhotoIsCroppedIntoALayerWhoseOpacityBarChangesIt() throws Exception {
        Act_Blend blend = open();
        // camgal starts an activity for result. The test answers it with a file path under
        // "imgUrl", in the form Act_Select_Photo returns.
        blend.findViewById(R.id.camgal).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(blend).getNextStartedActivityForResult();
        // A 100 by 100 blue picture is written to the app's external files folder so that the path
        // points at a real file.
        File photo = TestDevice.writePicture(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "me.jpg"), 100, 100, Color.BLUE);
        shadowOf(blend).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", photo.getAbsolutePath()));

        // The gallery result must start Act_Blend_Crop for result, and that intent is used to
        // build the crop screen.
        ShadowActivity.IntentForResult crop = shadowOf(blend).getNextStartedActivityForResult();
        assertEquals(Act_Blend_Crop.class.getName(), crop.intent.getComponent().getClassName());
        Act_Blend_Crop cropScreen = Robolectric.buildActivity(Act_Blend_Crop.class, crop.intent).setup().get();
        cropScreen.findViewById(R.id.txt_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // The picture was scaled to the screen's width (720) and the crop keeps its middle 80%.
        assertEquals(576, Act_Blend_Crop.croppedBitmap.getWidth());
        // The crop result carries no data. The cropped picture reaches the editor through the
        // static croppedBitmap.
        shadowOf(blend).receiveResult(crop.intent, Activity.RESULT_OK, null);

        assertEquals(1, blend.overlayContainer.getChildCount());
        View layer = blend.overlayContainer.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN at 10, 10 on the new layer selects it, making its second child the
        // current overlay and showing the delete button.
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ImageView faded = (ImageView) ((ViewGroup) layer).getChildAt(1);
        assertEquals(faded, Act_Blend.currentOverlay);
        assertEquals(View.VISIBLE, Act_Blend.deleteButton.getVisibility());
        // The image alpha is 255 minus the bar's progress: 255 - 200 = 55.
        Act_Blend.alphaSeek.setProgress(200);
        assertEquals(55, faded.getImageAlpha());

        // Delete clears the static currentOverlay.
        Act_Blend.deleteButton.performClick();
        assertNull(Act_Blend.currentOverlay);
    }

    @Test
    public void pixabayFillsTheStripAndATapSetsAndKeepsTheBackgroundForOffline() throws Exception {
        // The device is put online before the editor opens, and its online strip fills with two
        // items.
        TestDevice.online();
        Act_Blend blend = open();
        LinearLayout strip = blend.findViewById(R.id.lin_bottom_bg_online);
        TestDevice.idleUntil(() -> strip.getChildCount() == 2);
        assertEquals(2, blend.pixabayItems.size());
        // Tapping the second item must turn the background green and keep nature_lake.jpg in
        // offlineFolder.
        strip.getChildAt(1).findViewById(R.id.imageView_bg).performClick();
        TestDevice.idleUntil(() -> near(backgroundPixel(blend), Color.parseColor("#4CAF50")));
        assertTrue(new File(PixabayListener.offlineFolder(blend), "nature_lake.jpg").exists());

        // With all networks cleared, the next Act_Blend starts offline, and its strip then lists
        // only the one kept picture.
        shadowOf((android.net.ConnectivityManager) blend.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        Act_Blend offline = open();
        LinearLayout kept = offline.findViewById(R.id.lin_bottom_bg_online);
        TestDevice.idleUntil(() -> kept.getChildCount() == 1);
        // Opening the backgrounds section must lay out its first child's text on one line.
        offline.findViewById(R.id.backs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((TextView) ((ViewGroup) offline.findViewById(R.id.backs)).getChildAt(0)).getLineCount());
        // The kept picture shows as a thumbnail, and a finger on it sets the background.
        View thumbnail = kept.getChildAt(0).findViewById(R.id.imageView_bg);
        TestDevice.idleUntil(() -> thumbnail.getWidth() > 0 && ((ImageView) thumbnail).getDrawable() != null);
        // A touch at the thumbnail's centre, rather than a click, must set the kept picture as the
        // background.
        TestDevice.touch(thumbnail, thumbnail.getWidth() / 2f, thumbnail.getHeight() / 2f, 0);
        assertTrue(near(backgroundPixel(offline), Color.parseColor("#4CAF50")));
    }

    @Test
    public void theCameraResultBecomesTheBackground() throws Exception {
        TestDevice.freshExternalStorage();
        Act_Blend blend = open();
        blend.findViewById(R.id.cam1).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(blend).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's output Uri must use the app's file provider authority.
        assertEquals("com.belvador.auto.cut.background.changer.fileprovider",
                ((android.net.Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // temp.jpg is written at the storage root before the result arrives. The result data is
        // null, so the red centre shows the background came from that file.
        TestDevice.writePicture(new File(Environment.getExternalStorageDirectory(), "temp.jpg"), 90, 160, Color.RED);
        shadowOf(blend).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(near(backgroundPixel(blend), Color.RED));
    }

    @Test
    public void saveOpensShareAndKeepsTheLastColumnAndRowOfTheContent() throws Exception {
        Act_Blend blend = open();
        blend.findViewById(R.id.done).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The share screen starts only when saving ends, so the test idles until a start is
        // recorded.
        TestDevice.idleUntil(() -> shadowOf(blend).peekNextStartedActivity() != null);
        Intent share = shadowOf(blend).getNextStartedActivity();
        assertEquals(Act_Share.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getData().getPath()).exists());

        // saveCroppedBitmap is static, takes the activity, saves its resultBitmap and returns the
        // path. The content from croppable() must come out 40 by 25, with its last column and row
        // kept.
        blend.resultBitmap = TestDevice.croppable();
        Bitmap saved = BitmapFactory.decodeFile(Act_Blend.saveCroppedBitmap(blend));
        assertEquals(40, saved.getWidth());
        assertEquals(25, saved.getHeight());

        // Storage that takes no file: the user is told, and no share screen opens.
        try (AutoCloseable unwritable = TestDevice.unwritableAppFolder()) {
            blend.findViewById(R.id.done).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // A closed progress dialog marks the end of the failed save. Leaving the try block
            // restores the folder before the toast is checked.
            TestDevice.idleUntil(() -> !blend.progressDialog.isShowing());
        }
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(blend).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeLeaving() {
        Act_Blend blend = open();
        // Back must first show a confirm dialog. Its negative button keeps the editor open, and
        // its positive button finishes it once the looper idles.
        blend.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(blend.isFinishing());
        blend.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(blend.isFinishing());
    }
}
