/*
 * Boots the app in Robolectric the way a device would before a user sees it. It registers a media
 * store provider, starts the ContentServer and grants storage. It then launches the activity the
 * manifest marks for launch, and captures that screen and the one its start button opens.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.android.providers.media.MediaProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ContentServer;
import testing.TestDevice;

/**
 * Starts the app in Robolectric as its host would: grants storage as a user would, launches the
 * manifest's launcher activity, taps start and writes each screen to target/screens/.
 * Run only by the README's start command (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before any activity is built, so queries made while screens are created find
        // the media store.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ContentServer.startAsSetting();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent, so whatever activity the manifest
        // marks is started without naming it here.
        Activity start = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        screenshot(start, "start");
        // Looked up by name at run time; with no img_app_start in the layout the id is 0,
        // findViewById gives null and the click fails.
        start.findViewById(start.getResources().getIdentifier("img_app_start", "id", app.getPackageName())).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        // Robolectric does not start the next screen by itself, so it is built from the intent the
        // click queued.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        screenshot(home, "home");
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        Bitmap bitmap = TestDevice.screen(activity);
        File dir = new File("target/screens");
        // The folder is relative to the working directory; mkdirs does nothing when it already
        // exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
