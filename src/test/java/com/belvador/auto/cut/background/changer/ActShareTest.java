/*
 * Robolectric tests for the Act_Share screen. Each test writes a JPEG into
 * BgEraserApplication.appDir through savePicture, opens Act_Share with the file's path as the
 * intent data, and checks what the screen shows or does. setUp registers a MediaProvider under the
 * "media" authority so that sharing can find a media row for the file. It also sets launchCount to
 * 1, which keeps the rating dialog away except in the test that puts it back to 0. Clicks on
 * linCreation and linTutorials then share or delete, and the results are read through Robolectric
 * shadows.
 */
package com.belvador.auto.cut.background.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.android.providers.media.MediaProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ui.listeners.BgEraserApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActShareTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        BgEraserApplication.launchCount = 1;
    }

    /** Saves a 40x20 picture, red on the left half, as an editor does, with an EXIF orientation. */
    static File savePicture(String name, int orientation) throws Exception {
        // The directory may not exist yet, and FileOutputStream cannot create a file in a missing
        // directory.
        BgEraserApplication.appDir.mkdirs();
        File file = new File(BgEraserApplication.appDir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Paints columns 0 to 19 across all 20 rows, which is exactly the left half of the
        // 40-pixel width.
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the JPEG colour loss small, so the later checks that a channel is
            // above 200 still hold.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // With orientation 0 no EXIF tag is written at all, so the file carries no orientation.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return file;
    }

    static Act_Share open(File file) {
        // Uri.parse on a bare absolute path gives a URI with no scheme, whose path is the file
        // path.
        Intent intent = new Intent().setData(Uri.parse(file.getAbsolutePath()));
        return Robolectric.buildActivity(Act_Share.class, intent).setup().get();
    }

    private static Bitmap shown(Act_Share share) {
        // The casts expect imgShare to hold a BitmapDrawable after setup, and they throw if it
        // does not.
        return ((BitmapDrawable) ((ImageView) share.findViewById(R.id.imgShare)).getDrawable()).getBitmap();
    }

    @Test
    public void showsThePictureTurnedByItsExifOrientation() throws Exception {
        Bitmap plain = shown(open(savePicture("plain.jpg", 0)));
        assertEquals(40, plain.getWidth());
        assertEquals(20, plain.getHeight());

        // Orientation 6: turned 90 degrees clockwise, so the red left half ends at the top.
        Bitmap turned = shown(open(savePicture("turned.jpg", ExifInterface.ORIENTATION_ROTATE_90)));
        // A 90-degree turn swaps the sides, so 40x20 becomes 20 wide and 40 high. A source pixel
        // (x, y) lands at (19 - y, x), so the red columns 0 to 19 become rows 0 to 19. That makes
        // (10, 5) red and (10, 35) blue.
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        assertTrue(Color.red(turned.getPixel(10, 5)) > 200);
        assertTrue(Color.blue(turned.getPixel(10, 35)) > 200);
    }

    @Test
    public void shareSendsTheMediaStreamThroughAChooser() throws Exception {
        Act_Share share = open(savePicture("share.jpg", 0));
        share.findViewById(R.id.linCreation).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // This is the authority registered in setUp, so the stream points at a media-store row
        // rather than a file URI.
        assertEquals("media", stream.getAuthority());
        // The same picture always has the same row.
        assertEquals(stream, Act_Share.getMediaUri(share, new File(share.imagePath)));
    }

    @Test
    public void deleteRemovesTheFileAndCloses() throws Exception {
        File file = savePicture("delete.jpg", 0);
        Act_Share share = open(file);
        share.findViewById(R.id.linTutorials).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirms the delete dialog that the linTutorials click opened.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the toast, the finish and the broadcast have
        // all happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals("Creation deleted.", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
        // Index 0 means the scan broadcast has to be the first broadcast the application sent.
        Intent scan = shadowOf(share.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
    }

    @Test
    public void ratingDialogShowsOnTheFirstShareScreenOnly() throws Exception {
        // At 0 the first open is expected to show the rating dialog. The second open of the same
        // file is expected to show none, so the first open has to change what the second one sees.
        BgEraserApplication.launchCount = 0;
        File file = savePicture("rate.jpg", 0);
        open(file);
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(rating);
        assertTrue(rating.isShowing());
        rating.dismiss();
        // Clears the shadow's memory of dialogs, so the assertNull below only sees dialogs from
        // the second open.
        ShadowAlertDialog.reset();
        open(file);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
