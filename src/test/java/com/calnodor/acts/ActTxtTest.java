/*
 * Robolectric tests of Act_Txt, which lays text and gallery pictures over textFrame. Text typed
 * into editPanel's first EditText should reach previewText, and the font strip, the size bar, the
 * colour dialog and the alignment dialog should each change it. Other tests check that
 * right-aligned text is fully visible while pickImageButton still takes a touch, and that done
 * stores a capture of textFrame in BgEraserApplication.originalBitmap. They also check that a
 * picked media row becomes the focused StickerView, and that share sends the saved image through
 * the app's FileProvider authority.
 */
package com.calnodor.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import app.editor.ui.StickerView;

import com.android.providers.media.MediaProvider;
import com.belvador.auto.cut.background.changer.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import testing.TestDevice;
import ui.listeners.BgEraserApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActTxtTest {

    private static Act_Txt open() {
        return Robolectric.buildActivity(Act_Txt.class).setup().get();
    }

    private static void tap(View view, float x) {
        // Sends a down and then an up 50 ms later at (x, 10) on the strip itself, so
        // HorizontalView must pick its child by touch position.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void typingAFontTheSizeBarAColourAndAnAlignmentShapeThePreview() {
        Act_Txt txt = open();
        ((EditText) txt.editPanel.getChildAt(0)).setText("Hello");
        assertEquals("Hello", txt.previewText.getText().toString());

        Typeface before = txt.previewText.getTypeface();
        HorizontalView fonts = txt.findViewById(R.id.hscview1);
        // The font strip is expected to hold ten entries.
        assertEquals(10, fonts.getChildCount());
        View third = fonts.getChildAt(2);
        // Taps the middle of the third entry: a child with left 200 and width 100 would be tapped
        // at x = 250.
        tap(fonts, third.getLeft() + third.getWidth() / 2f);
        assertNotSame(before, txt.previewText.getTypeface());

        for (int i = 0; i < txt.rootLayout.getChildCount(); i++) {
            View child = txt.rootLayout.getChildAt(i);
            // The size bar is found as the rootLayout SeekBar whose max is 200.
            if (child instanceof SeekBar && ((SeekBar) child).getMax() == 200) {
                ((SeekBar) child).setProgress(30);
            }
        }
        // Progress 30 is expected to become 30 sp. At xhdpi with the default font scale,
        // scaledDensity is 2, so the text size is 60 px, within 0.5.
        assertEquals(30 * txt.getResources().getDisplayMetrics().scaledDensity, txt.previewText.getTextSize(), 0.5f);

        txt.colorIcon.performClick();
        // Accepts the colour dialog without picking, and the test expects that to give the fixed
        // colour asserted below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog posted before the text colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xffac3342, txt.previewText.getCurrentTextColor());

        txt.gravityIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mask strips the vertical bits, so only the horizontal choice made by the neutral
        // button is compared.
        assertEquals(Gravity.LEFT, txt.previewText.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    private static int whitePixels(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Counts only exact white pixels, so anti-aliased edges do not count.
                count += bitmap.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void rightAlignedTextShowsWholeOverThePictureButtonsWhichStillTakeAFinger() throws Exception {
        Act_Txt txt = open();
        txt.gravityIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The white text as the frame draws it, and as the screen shows it.
        Bitmap frame = Bitmap.createBitmap(txt.textFrame.getWidth(), txt.textFrame.getHeight(), Bitmap.Config.ARGB_8888);
        txt.textFrame.draw(new Canvas(frame));
        int[] at = new int[2];
        txt.textFrame.getLocationInWindow(at);
        // Crops the whole-window capture at textFrame's window position and size, so it covers the
        // same area as the frame's own drawing.
        Bitmap shown = Bitmap.createBitmap(TestDevice.screen(txt), at[0], at[1], frame.getWidth(), frame.getHeight());
        // More than 100 white pixels proves the text was drawn at all, and equal counts mean
        // nothing on screen hides any of it.
        assertTrue(whitePixels(frame) > 100);
        assertEquals(whitePixels(frame), whitePixels(shown));

        // A touch at (10, 10) should still reach pickImageButton and start the picture chooser for
        // a result.
        TestDevice.touch(txt.pickImageButton, 10, 10, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(txt).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void doneLeavesTheCapturedFrameInOriginalBitmap() throws Exception {
        // Cleared first, so a value found after done must come from this run.
        BgEraserApplication.originalBitmap = null;
        Act_Txt txt = open();
        txt.doneIcon.performClick();
        // The capture is checked only once the activity is finishing.
        TestDevice.idleUntil(txt::isFinishing);
        assertEquals(txt.textFrame.getWidth(), BgEraserApplication.originalBitmap.getWidth());
        assertEquals(txt.textFrame.getHeight(), BgEraserApplication.originalBitmap.getHeight());
    }

    @Test
    public void aGalleryPictureBecomesAStickerOnTheFrame() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File picture = TestDevice.writePicture(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "sticker.jpg"), 60, 40, Color.GREEN);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picture.getAbsolutePath());
        // The inserted row's DATA column holds the file path, so the returned URI can be resolved
        // back to the picture.
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        Act_Txt txt = open();
        // The button is expected to sit directly in rootLayout.
        assertSame(txt.rootLayout, txt.pickImageButton.getParent());
        txt.pickImageButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(txt).getNextStartedActivityForResult();
        shadowOf(txt).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The newest view is the last child of textFrame, and it should also be the static
        // currentSticker.
        View sticker = txt.textFrame.getChildAt(txt.textFrame.getChildCount() - 1);
        assertTrue(sticker instanceof StickerView);
        assertSame(sticker, Act_Txt.currentSticker);
        assertTrue(sticker.isFocusable());

        // A picture the media store no longer holds adds nothing.
        int shown = txt.textFrame.getChildCount();
        txt.pickImageButton.performClick();
        pick = shadowOf(txt).getNextStartedActivityForResult();
        // Row 999 was never inserted, so this URI points at nothing the media store holds.
        shadowOf(txt).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999")));
        assertEquals(shown, txt.textFrame.getChildCount());
    }

    @Test
    public void shareSendsTheSavedTextImage() throws Exception {
        // Starts from fresh storage, so the saved file this test checks can only come from this
        // share.
        TestDevice.freshExternalStorage();
        Act_Txt txt = open();
        txt.shareButton.performClick();
        TestDevice.idleUntil(() -> shadowOf(txt).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(txt).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is expected to be a content URI under the app's FileProvider authority, not a
        // file URI.
        assertEquals("com.belvador.auto.cut.background.changer.fileprovider", stream.getAuthority());
        assertTrue(new File(txt.sharePath).exists());
        // sharePath should hold a real, non-empty path to the saved image.
        assertNotEquals("", txt.sharePath);
    }
}
