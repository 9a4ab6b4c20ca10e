/*
 * Test helpers that play the device around the app: they make pictures and media-store rows, fake
 * the network, break or reset external storage, feed touches to a window, capture it and pump the
 * main looper. Everything runs on the test thread. touch, screen and idleUntil each idle the main
 * looper, so posted work lands before a check.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import ui.listeners.BgEraserApplication;

/** What the device does around the app in tests: its network, its pictures, its main looper. */
public class TestDevice {

    /** Gives the device a validated network, as the app asks for. */
    public static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Only the validated capability is set, on whatever network is active, so code that checks
        // for a validated connection sees one.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Points what the app and the FileProvider keep from an earlier test at this test's external
     * storage: the app's folder is fixed when its class loads, and the FileProvider caches its
     * roots, both in statics that outlive a test here but not a device's process.
     */
    public static void freshExternalStorage() throws Exception {
        BgEraserApplication.appDir = new File(Environment.getExternalStorageDirectory(), BgEraserApplication.appFolderName);
        // Reads FileProvider's private sCache by name; clearing it makes the next Uri lookup build
        // its roots again from the current storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Storage that takes no new files, as a full or read-only card: a plain file stands where the
     * app's folder goes, until the returned handle is closed.
     */
    public static AutoCloseable unwritableAppFolder() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), BgEraserApplication.appFolderName);
        File kept = new File(folder.getPath() + ".kept");
        // The real folder moves aside to the .kept name and an empty file takes its path, so
        // creating files inside it fails; closing deletes that file and moves the folder back. If
        // no folder existed, both renames do nothing.
        folder.renameTo(kept);
        new FileOutputStream(folder).close();
        return () -> {
            folder.delete();
            kept.renameTo(folder);
        };
    }

    /** Writes a plain picture of one colour. */
    public static File writePicture(File file, int width, int height, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the name: only a lowercase .png ending gives PNG, and any other
            // name gives JPEG at quality 90.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * A picture of one colour with a block of another in it, as a PNG in the app's files: a person
     * on a plain background.
     */
    public static String writePerson(String name, int width, int height, int background, Rect person, int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(background);
        // drawRect fills left..right-1 and top..bottom-1, so Rect(30, 20, 70, 90) makes a 40 by 70
        // block.
        new Canvas(picture).drawRect(person, paintOf(color));
        // The file lands in the app's external files folder; the returned absolute path is what
        // the tests hand to screens as a picture path.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** 80 by 60, transparent but for content in columns 10..49 and rows 5..29: cropped, 40 by 25. */
    public static Bitmap croppable() {
        Bitmap content = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        new Canvas(content).drawRect(new Rect(10, 5, 50, 30), paintOf(Color.RED));
        return content;
    }

    private static Paint paintOf(int color) {
        // A default Paint fills without anti-aliasing, so the block's edges are exact pixels.
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    /** Puts a picture file in a folder and its row in the media store, as the device would. */
    public static String addPicture(String folder, String name, int color, long dateAdded) throws Exception {
        // A 60 by 40 picture under the external files folder; its row goes through the content
        // resolver, so it lands in whatever provider answers the media authority.
        File file = writePicture(new File(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), folder), name), 60, 40, color);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    /**
     * A finger on the screen: down at (x, y) in the view, moved by dy, then up, all given to the
     * view's window, so that whatever is on top there takes it.
     */
    public static void touch(View view, float x, float y, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Events go to the root view in window coordinates, so hit testing picks the topmost view
        // under the point rather than the given one.
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, at[0] + x, at[1] + y + dy, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, at[0] + x, at[1] + y + dy, 0));
        // Runs what the touch posted before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the screen shows: the activity's window, drawn. */
    public static Bitmap screen(Activity activity) {
        // Idles first so pending layout and drawing have run; a window not yet laid out has size
        // 0, and createBitmap would throw.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        Bitmap shown = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shown));
        return shown;
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds with 10 ms sleeps, about 10 s of waiting; a condition already true
        // returns after one idle, without sleeping.
        for (int round = 0; round < 1000; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep gives other threads time to finish and post back before the next idle.
            Thread.sleep(10);
        }
        throw new AssertionError("the app did not get there in time");
    }
}
