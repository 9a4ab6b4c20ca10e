/*
 * Robolectric tests of four picker screens (Act_Frames, Act_Frame_Type, Act_Magic and Act_Labs)
 * and of the route to them from Act_Home through the Act_Frame_BG hub and Act_Select_Photo. setUp
 * starts a ContentServer, grants storage, registers a MediaProvider and adds one "Camera" picture,
 * whose path every screen should pass on as "GalleryPhotoPath". A tap on a grid item should
 * download the item and its preview into BgEraserApplication directories and then open Act_Editor
 * with the local file. A second tap should reuse the stored file, a failed download should keep
 * nothing, and offline the screens list stored items or show rel_nointernet. Tests that stop the
 * server start it again, so tearDown always has one to stop.
 */
package com.bramerel.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.belvador.auto.cut.background.changer.Act_Frame_BG;
import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.R;
import com.nabinbhandari.android.permissions.PermissionsActivity;
import com.telvivo.view.Act_Select_Photo;
import com.telvivo.view.ActSelectPhotoTest;

import com.belvador.auto.cut.background.changer.Act_Creation;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;
import testing.TestDevice;
import ui.listeners.BgEraserApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FramePickersTest {
    private ContentServer server;
    private String photo;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.startAsSetting();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        photo = TestDevice.addPicture("Camera", "me.jpg", Color.GRAY, 10);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Pops the next started intent and fails unless it targets the expected class.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void fromHomeTheHubAndThePickerOpenEachOfTheFourScreens() throws Exception {
        Act_Home home = Robolectric.buildActivity(Act_Home.class).setup().get();
        home.findViewById(R.id.tile_frames).performClick();
        // The frames tile first launches PermissionsActivity. The test runs it and hands RESULT_OK
        // back to home, after which home starts the hub.
        Intent ask = next(home, PermissionsActivity.class);
        Robolectric.buildActivity(PermissionsActivity.class, ask).setup();
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, null);
        Act_Frame_BG hub = Robolectric.buildActivity(Act_Frame_BG.class, next(home, Act_Frame_BG.class)).setup().get();

        // Tiles and screens are paired by index: tile i should lead to screens[i].
        int[] tiles = {R.id.img_PhotoFrame1, R.id.img_Typography, R.id.img_CrazyEffect, R.id.img_PhotoLab};
        Class<?>[] screens = {Act_Frames.class, Act_Frame_Type.class, Act_Magic.class, Act_Labs.class};
        for (int i = 0; i < tiles.length; i++) {
            hub.findViewById(tiles[i]).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(hub).getNextStartedActivityForResult();
            assertEquals(Act_Select_Photo.class.getName(), pick.intent.getComponent().getClassName());
            Act_Select_Photo picker = Robolectric.buildActivity(Act_Select_Photo.class, pick.intent).setup().get();
            RecyclerView photos = picker.findViewById(R.id.ovr_rv_img_album);
            // Waits for the album thumbnails, so child 0 exists before it is tapped.
            ActSelectPhotoTest.awaitThumbnails(photos, R.id.img_folders_main);
            photos.getChildAt(0).findViewById(R.id.viewclikers).performClick();
            // Passes the picker's own result code and intent back to the hub, as the framework
            // would on return.
            shadowOf(hub).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // The hub should forward exactly the picked photo's path to the chosen screen.
            assertEquals(photo, next(hub, screens[i]).getStringExtra("GalleryPhotoPath"));
        }
    }

    private Activity openScreen(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("GalleryPhotoPath", photo)).setup().get();
    }

    private static GridView awaitGrid(Activity screen, int count) throws InterruptedException {
        GridView grid = screen.findViewById(R.id.gridViewDialog);
        TestDevice.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == count);
        return grid;
    }

    /** A tap downloads the item and its preview, the editor gets the local file; the next tap reuses it. */
    private void tapDownloadsThenReuses(Class<? extends Activity> screen, File itemDir, File showDir, String item, String preview) throws Exception {
        Activity activity = openScreen(screen);
        // Two children are the two items the server lists for this screen.
        GridView grid = awaitGrid(activity, 2);
        grid.getChildAt(0).findViewById(R.id.imgStickerItem).performClick();
        // A started activity is the sign that the download finished, so the test waits for one
        // before reading it.
        TestDevice.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = next(activity, Act_Editor.class);
        File local = new File(itemDir, item);
        assertEquals(local.getAbsolutePath(), editor.getStringExtra("PhotoFrame"));
        assertEquals(photo, editor.getStringExtra("GalleryPhotoPath"));
        assertTrue(local.exists());
        assertTrue(new File(showDir, preview).exists());

        // Stored now: the same path comes at once, with no download.
        server.stop();
        grid.getChildAt(0).findViewById(R.id.imgStickerItem).performClick();
        assertEquals(local.getAbsolutePath(), next(activity, Act_Editor.class).getStringExtra("PhotoFrame"));
        // Restarted so the next call and tearDown find a running server.
        server = ContentServer.startAsSetting();
    }

    @Test
    public void onlineATapDownloadsTheItemAndOpensTheEditorWithTheLocalFile() throws Exception {
        TestDevice.online();
        // Each screen keeps the item and its preview under different names and extensions in two
        // directories.
        tapDownloadsThenReuses(Act_Frames.class, BgEraserApplication.photoFrameDir, BgEraserApplication.photoFrameShowDir, "frame1.png", "frame1.jpg");
        tapDownloadsThenReuses(Act_Frame_Type.class, BgEraserApplication.typographyDir, BgEraserApplication.typographyShowDir, "type1.webp", "type1.jpg");
        tapDownloadsThenReuses(Act_Labs.class, BgEraserApplication.photoLabDir, BgEraserApplication.photoLabShowDir, "lab1.webp", "lab1.jpg");

        // Magic Frame hands the editor the effect's address, which the editor loads.
        Activity magic = openScreen(Act_Magic.class);
        // Child 1 is the second effect, which the expected address names as magic2.webp.
        awaitGrid(magic, 2).getChildAt(1).findViewById(R.id.imgStickerItem).performClick();
        // Unlike the other three screens, this one passes the server address plus the effect's
        // path, not a local file.
        assertEquals(server.address() + "CrazyEffect/Use/magic2.webp", next(magic, Act_Editor.class).getStringExtra("PhotoFrame"));
    }

    /** Waits out a tap's download: no editor opens, the user is told, and no file is kept. */
    private static void tapFails(Activity activity, File local) throws Exception {
        awaitGrid(activity, 2).getChildAt(0).findViewById(R.id.imgStickerItem).performClick();
        // Waits until the latest dialog has closed, which marks the end of the download attempt.
        TestDevice.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(local.exists());
    }

    @Test
    public void aDownloadCutOffOrWithTheServerGoneOpensNoEditorAndKeepsNoFile() throws Exception {
        TestDevice.online();
        server.stop();
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer cut = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cut.createContext("/", exchange -> {
            // A response length of 0 makes HttpServer send a chunked body. The handler writes 5000
            // bytes and then throws, so the client sees a body cut off partway.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[5000]);
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        cut.start();
        // Points the app's content address at the cut server through the system property
        // Act_Creation.CONTENT_SERVER_SETTING.
        System.setProperty(Act_Creation.CONTENT_SERVER_SETTING, "http://127.0.0.1:" + cut.getAddress().getPort() + "/");
        Class<?>[] screens = {Act_Frames.class, Act_Frame_Type.class, Act_Labs.class};
        File[] stored = {new File(BgEraserApplication.photoFrameDir, "frame1.png"), new File(BgEraserApplication.typographyDir, "type1.webp"), new File(BgEraserApplication.photoLabDir, "lab1.webp")};
        for (int i = 0; i < screens.length; i++) {
            tapFails(openScreen(screens[i].asSubclass(Activity.class)), stored[i]);
        }
        // With the cut server stopped, the second round meets a closed port, which is the case
        // where the server is gone.
        cut.stop(0);
        for (int i = 0; i < screens.length; i++) {
            tapFails(openScreen(screens[i].asSubclass(Activity.class)), stored[i]);
        }
        // Both servers are stopped by now, so a new one is started for tearDown.
        server = ContentServer.startAsSetting();
    }

    @Test
    public void offlineTheStoredItemsShowOrThePanelWhenThereAreNone() throws Exception {
        // Nothing is stored and online() is not called, so Act_Frames has nothing to list and
        // shows the no-internet panel.
        Activity empty = openScreen(Act_Frames.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rel_nointernet).getVisibility());

        // Only a preview is stored. The tap below is expected to map preview lab2.jpg to item path
        // lab2.webp in photoLabDir.
        TestDevice.writePicture(new File(BgEraserApplication.photoLabShowDir, "lab2.jpg"), 20, 20, Color.BLUE);
        Activity labs = openScreen(Act_Labs.class);
        assertEquals(View.GONE, labs.findViewById(R.id.rel_nointernet).getVisibility());
        awaitGrid(labs, 1).getChildAt(0).findViewById(R.id.imgStickerItem).performClick();
        assertEquals(new File(BgEraserApplication.photoLabDir, "lab2.webp").getAbsolutePath(), next(labs, Act_Editor.class).getStringExtra("PhotoFrame"));
    }
}
