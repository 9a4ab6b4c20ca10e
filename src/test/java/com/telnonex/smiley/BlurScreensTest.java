/*
 * Robolectric tests for two screens opened from Home tiles: Act_Dslr blurs the photo behind its
 * cut-out to a level set by a seek bar, and Act_Dslr_Smiley shows emoji downloaded from the
 * server. openFromHome walks the whole path: the tile tap, the permission screen, the picker's
 * answer, then the cut-out that opens the screen with the photo's path. setUp writes the test
 * photo anew for every test. Sharpness is the largest red jump between neighbouring pixels on row
 * 40, so more blur gives a smaller number.
 */
package com.telnonex.smiley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.Act_Share;
import com.belvador.auto.cut.background.changer.R;
import com.nabinbhandari.android.permissions.PermissionsActivity;
import com.telvivo.view.Act_Select_Photo;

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
public class BlurScreensTest {
    private ContentServer server;
    /**
     * Path of the 80 by 80 test picture; its black block spans (30,10) to (50,70), so both of its
     * vertical edges cross row 40.
     */
    private String photo;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.startAsSetting();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A dark person on a light background, with sharp edges to blur.
        photo = TestDevice.writePerson("me.png", 80, 80, Color.WHITE, new Rect(30, 10, 50, 70), Color.BLACK);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From Home: the tile, the storage step, the picker's photo, the cut-out; the screen it opens. */
    private <T extends Activity> T openFromHome(int tile, Class<T> screen) throws Exception {
        Act_Home home = Robolectric.buildActivity(Act_Home.class).setup().get();
        // The tile sets selectSingleImage and starts the permission request. Home's intent is run
        // in PermissionsActivity and Home then receives RESULT_OK, after which it asks the picker
        // for a photo.
        home.findViewById(tile).performClick();
        assertTrue(Act_Home.selectSingleImage);
        Intent ask = shadowOf(home).getNextStartedActivity();
        Robolectric.buildActivity(PermissionsActivity.class, ask).setup();
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Act_Select_Photo.class.getName(), pick.intent.getComponent().getClassName());
        // Clearing the queue means only activities started after the photo answer are read below.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", photo));
        TestDevice.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        assertEquals(photo, open.getStringExtra("path"));
        // Point (2,2) lies in the white background, so the cut-out must have made it transparent.
        assertEquals(Color.TRANSPARENT, Act_Home.foregroundBitmap.getPixel(2, 2));
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /** The largest jump between neighbouring pixels across the middle row: smaller when blurrier. */
    private static int sharpness(ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int largest = 0;
        // The x+1 < width bound keeps each pair in range. A white-to-black edge gives a jump of
        // 255, so 255 means no blur at all.
        for (int x = 0; x + 1 < shown.getWidth(); x++) {
            largest = Math.max(largest, Math.abs(Color.red(shown.getPixel(x, 40)) - Color.red(shown.getPixel(x + 1, 40))));
        }
        return largest;
    }

    private static int sharpnessAt(Act_Dslr dslr, int level) {
        SeekBar bar = dslr.sketchSeekBar;
        bar.setProgress(level);
        // The blur is applied through onStopTrackingTouch, called here directly, as when a drag on
        // the bar ends.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        return sharpness(dslr.blurView);
    }

    @Test
    public void dslrShowsTheCutOutOverTheBlurredPhotoAndTheBarSetsTheBlur() throws Exception {
        Act_Dslr dslr = openFromHome(R.id.tile_dslr, Act_Dslr.class);
        TestDevice.idleUntil(() -> dslr.originalBitmap != null && dslr.blurView.getDrawable() != null);
        assertSame(Act_Home.foregroundBitmap, ((BitmapDrawable) dslr.cutPhotoView.getDrawable()).getBitmap());
        // Level 0 keeps the full 255 jump, level 5 lowers it, and level 25 lowers it further.
        assertEquals(255, sharpnessAt(dslr, 0));
        int light = sharpnessAt(dslr, 5);
        int strong = sharpnessAt(dslr, 25);
        assertTrue(light < 255);
        assertTrue(strong < light);
        // The original is left as it was.
        assertEquals(Color.BLACK, dslr.originalBitmap.getPixel(40, 40));

        dslr.btnSave.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestDevice.idleUntil(() -> shadowOf(dslr).peekNextStartedActivity() != null);
        assertEquals(Act_Share.class.getName(), shadowOf(dslr).getNextStartedActivity().getComponent().getClassName());

        // Storage that takes no file: the user is told, and no share screen opens.
        try (AutoCloseable unwritable = TestDevice.unwritableAppFolder()) {
            dslr.btnSave.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The progress dialog closes even when the write fails.
            TestDevice.idleUntil(() -> !dslr.progressDialog.isShowing());
        }
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dslr).getNextStartedActivity());
    }

    @Test
    public void anEmojiTapDownloadsItIntoEmojiDirAndShowsIt() throws Exception {
        TestDevice.online();
        // The emoji strip loads from the server, so the device is set online before the screen
        // opens.
        Act_Dslr_Smiley smiley = openFromHome(R.id.tile_emoji, Act_Dslr_Smiley.class);
        TestDevice.idleUntil(() -> smiley.originalBitmap != null && smiley.emojiImage.getDrawable() != null);
        RecyclerView strip = smiley.findViewById(R.id.recyleview_Emoji);
        TestDevice.idleUntil(() -> strip.getAdapter() != null && strip.getChildCount() == 3);
        // Item 1 is heart.png; the shown emoji turns reddish, with red above 200 and green below
        // 100 at (32,32).
        strip.getChildAt(1).findViewById(R.id.imgStickerItem).performClick();
        File heart = new File(BgEraserApplication.emojiDir, "heart.png");
        TestDevice.idleUntil(() -> heart.exists() && !smiley.downloadDialog.isShowing());
        TestDevice.idleUntil(() -> smiley.emojiImage.getDrawable() instanceof BitmapDrawable
                && Color.red(((BitmapDrawable) smiley.emojiImage.getDrawable()).getBitmap().getPixel(32, 32)) > 200
                && Color.green(((BitmapDrawable) smiley.emojiImage.getDrawable()).getBitmap().getPixel(32, 32)) < 100);

        // With the server gone, a tap says so and stores nothing.
        server.stop();
        strip.getChildAt(2).findViewById(R.id.imgStickerItem).performClick();
        TestDevice.idleUntil(() -> !smiley.downloadDialog.isShowing());
        assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(BgEraserApplication.emojiDir, "star.png").exists());
        server = ContentServer.startAsSetting();
    }

    @Test
    public void emojiBlurSavesTheContentWithItsLastColumnAndRow() throws Exception {
        Act_Dslr_Smiley smiley = Robolectric.buildActivity(Act_Dslr_Smiley.class, new Intent().putExtra("path", photo)).setup().get();
        // cutoutBitmap is replaced with TestDevice.croppable's bitmap, and the saved file must
        // keep its full 40 by 25 content.
        smiley.cutoutBitmap = TestDevice.croppable();
        Bitmap saved = BitmapFactory.decodeFile(Act_Dslr_Smiley.saveBitmap(smiley));
        assertEquals(40, saved.getWidth());
        assertEquals(25, saved.getHeight());
        // With the app folder unwritable, saveBitmap must report failure through its return value
        // rather than throw.
        try (AutoCloseable unwritable = TestDevice.unwritableAppFolder()) {
            assertEquals("", Act_Dslr_Smiley.saveBitmap(smiley));
        }
    }
}
