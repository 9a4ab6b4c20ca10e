/*
 * Robolectric tests drive the drip feature end to end: Home's category list starts Act_Drips,
 * whose access button downloads and unpacks a style pack and asks Act_Select_Photo for a photo,
 * and the cut-out of that photo opens the Act_Drips2 editor. Every test starts from setUp's fresh
 * content server, online device, granted storage permission, media provider and Home screen. Most
 * tests reach the editor through openEditor, which asserts each hand-off on the way. Shared state
 * lives in statics such as Act_Drips.foregroundBitmap, BgEraserApplication.isFirstLaunch and
 * Act_Drips2's views and folderPath, so setUp clears the first two before each test.
 */
package com.ralvono.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.Act_Share;
import com.belvador.auto.cut.background.changer.R;
import com.google.android.material.tabs.TabLayout;
import com.telvivo.view.Act_Select_Photo;

import java.io.File;
import java.io.FileOutputStream;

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
public class DripsTest {
    /**
     * Started in every setUp and stopped in tearDown; a test that stops it itself starts a
     * replacement before returning, so tearDown always has a running server to stop.
     */
    private ContentServer server;
    private Act_Home home;

    @Before
    public void setUp() throws Exception {
        // The server comes up before Home is built below, so Home finds it running from its first
        // screen.
        server = ContentServer.startAsSetting();
        TestDevice.online();
        // The permission is granted up front, so no permission request stands between the clicks
        // below and the file writes they start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers MediaProvider under the "media" authority, so calls resolved through that
        // authority reach a real provider rather than none.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        home = Robolectric.buildActivity(Act_Home.class).setup().get();
        // Cleared before each test, so openEditor's cut-out checks read the bitmap made from this
        // test's photo and not one left behind by an earlier test.
        Act_Drips.foregroundBitmap = null;
        // The pick-mode flag starts false;
        // aReplacedPersonAndANewBackgroundPackSurviveTheNextStyleTap checks that it turns true
        // when the editor opens the pack screen and false once the pack screen answers.
        BgEraserApplication.isFirstLaunch = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A person on a plain background: a dark block in the middle of a light picture. */
    private static String person(String name, int color) throws Exception {
        // Writes a 60 by 80 light grey picture with a block from (20,20) to (40,60) in the given
        // colour and returns its path; point (2,2) lies in the background and (30,40) inside the
        // person, the two points openEditor samples.
        return TestDevice.writePerson(name, 60, 80, Color.rgb(230, 230, 230), new Rect(20, 20, 40, 60), color);
    }

    /**
     * Pops one intent from the shadow's started-activity queue and fails unless it targets the
     * expected class; with nothing queued the intent is null and the component lookup throws.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Home's second Neon item, its pack downloaded and unpacked, the picked person cut out: the editor. */
    private Act_Drips2 openEditor() throws Exception {
        // Row 0 of Home's category list is Neon; item 1 of its nested list is the second style,
        // which must send Cat_ID 101 and position 1.
        RecyclerView categories = home.findViewById(R.id.rv_categories);
        RecyclerView neon = categories.getChildAt(0).findViewById(R.id.child_recyclerview);
        neon.getChildAt(1).findViewById(R.id.click).performClick();
        Intent drips = next(home, Act_Drips.class);
        assertEquals("101", drips.getStringExtra("Cat_ID"));
        assertEquals(1, drips.getIntExtra("position", -1));

        Act_Drips packs = Robolectric.buildActivity(Act_Drips.class, drips).setup().get();
        // The access button starts the download and unpack in the background; the picker request
        // is queued only once that finishes, hence the wait.
        packs.findViewById(R.id.get_access_btn).performClick();
        TestDevice.idleUntil(() -> shadowOf(packs).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(packs).getNextStartedActivityForResult();
        assertEquals(Act_Select_Photo.class.getName(), pick.intent.getComponent().getClassName());
        // The pack must be unpacked into Neon/neon2 under tempZipDir with its bg and blend layers
        // present, and the downloaded zip must be gone afterwards.
        File pack = new File(BgEraserApplication.tempZipDir, "Neon/neon2");
        assertTrue(new File(pack, "bg.webp").exists());
        assertTrue(new File(pack, "blend.webp").exists());
        assertFalse(new File(BgEraserApplication.tempZipDir, "Neon/neon2.zip").exists());

        // Answering the picker with a dark blue person starts the cut-out, and the editor intent
        // appears only after that finishes.
        shadowOf(packs).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", person("me.png", Color.rgb(20, 20, 120))));
        TestDevice.idleUntil(() -> shadowOf(packs).peekNextStartedActivity() != null);
        Intent editor = next(packs, Act_Drips2.class);
        // The editor is told category index 0, the Home row the style was tapped in, even though
        // the style's own position was 1.
        assertEquals(0, editor.getIntExtra("Position_Category", -1));
        // The cut-out: the background is gone, the person stays.
        assertEquals(Color.TRANSPARENT, Act_Drips.foregroundBitmap.getPixel(2, 2));
        assertEquals(255, Color.alpha(Act_Drips.foregroundBitmap.getPixel(30, 40)));

        // The editor loads its background and neon layers asynchronously, so the helper returns
        // only once both views have drawables. It then clears the started-activity queue, so each
        // test reads only what it triggers itself.
        Act_Drips2 drips2 = Robolectric.buildActivity(Act_Drips2.class, editor).setup().get();
        TestDevice.idleUntil(() -> Act_Drips2.bgImage.getDrawable() != null && Act_Drips2.neonImage.getDrawable() != null);
        shadowOf(drips2).clearNextStartedActivities();
        return drips2;
    }

    @Test
    public void homeListsTheDripCategories() {
        RecyclerView categories = home.findViewById(R.id.rv_categories);
        // Home lists two categories. Category 102 counts three products, and the first item kept
        // for it has sortOrder 1.
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals("Neon Drip", ((TextView) categories.getChildAt(0).findViewById(R.id.parent_item_title)).getText().toString());
        assertEquals(3, Act_Home.countProducts("102"));
        assertEquals(1, BgEraserApplication.itemsByCategory.get("102").get(0).sortOrder);
    }

    @Test
    public void thePackIsUnpackedAndTheCutOutPersonShowsOverItsLayers() throws Exception {
        Act_Drips2 drips2 = openEditor();
        // The editor shows the very bitmap instance that the pack screen cut out.
        assertSame(Act_Drips.foregroundBitmap, ((BitmapDrawable) Act_Drips2.cutImageCopy.getDrawable()).getBitmap());
        // neon2 has a blend mask: the person shows through it.
        assertEquals(View.VISIBLE, Act_Drips2.pipFrame.getVisibility());
        assertEquals(View.GONE, Act_Drips2.cutImage.getVisibility());
        assertEquals(View.VISIBLE, Act_Drips2.sketchSeekBar.getVisibility());
    }

    @Test
    public void asOpenedTheMaskCoversTheWholeFrameAndTheControlsAreOnScreen() throws Exception {
        Act_Drips2 drips2 = openEditor();
        View frame = drips2.findViewById(R.id.main_frame);
        // The frame keeps a 1080 by 1440 aspect with integer division: a frame 540 px wide must be
        // 720 px tall. The blend mask must match the frame exactly on both sides.
        assertEquals(frame.getWidth() * 1440 / 1080, frame.getHeight());
        assertEquals(frame.getWidth(), Act_Drips2.pipFrame.mask.getWidth());
        assertEquals(frame.getHeight(), Act_Drips2.pipFrame.mask.getHeight());
        View styles = drips2.findViewById(R.id.recyclerView123);
        int[] at = new int[2];
        styles.getLocationInWindow(at);
        // The style list's bottom, in window coordinates, must not pass the root view's height, so
        // the 3:4 frame does not push it off the 640dp screen.
        assertTrue(at[1] + styles.getHeight() <= styles.getRootView().getHeight());
    }

    @Test
    public void aFingerDragsThePersonAndTapsAStyleAndTheChangeBackgroundBox() throws Exception {
        Act_Drips2 drips2 = openEditor();
        View frame = drips2.findViewById(R.id.main_frame);
        // A touch at the frame centre with a last argument of 40 must leave the person's copy
        // translated 40 px down, within half a pixel.
        TestDevice.touch(frame, frame.getWidth() / 2f, frame.getHeight() / 2f, 40);
        assertEquals(40, Act_Drips2.cutImageCopy.getTranslationY(), 0.5f);

        RecyclerView styles = drips2.findViewById(R.id.recyclerView123);
        // A tap on the third visible style switches the pack to Neon/neon3; the test waits for
        // folderPath to change and the loading dialog to close.
        TestDevice.touch(styles.getChildAt(2), 20, 20, 0);
        TestDevice.idleUntil(() -> Act_Drips2.folderPath.endsWith("Neon/neon3") && !Act_Drips2.loadingDialog.isShowing());

        // The box's label, right of its icon.
        View box = (View) drips2.findViewById(R.id.img_editor_background).getParent();
        // The tap lands 20 px from the box's right end, on the label rather than the icon, and
        // must still start Act_Drips for a result.
        TestDevice.touch(box, box.getWidth() - 20, box.getHeight() / 2f, 0);
        assertEquals(Act_Drips.class.getName(), shadowOf(drips2).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aStyleInAnotherCategorySwitchesTheTabAndLoadsItsPack() throws Exception {
        Act_Drips2 drips2 = openEditor();
        TabLayout tabs = drips2.findViewById(R.id.tabLayout);
        assertEquals(0, tabs.getSelectedTabPosition());
        RecyclerView styles = drips2.findViewById(R.id.recyclerView123);
        // The list shows three styles; the last ones leave the Color styles first in view.
        styles.scrollToPosition(5);
        // Scrolling alone moves the tab selection from Neon (0) to Color (1); the tabs are never
        // tapped.
        TestDevice.idleUntil(() -> tabs.getSelectedTabPosition() == 1);
        // Adapter position 4 is then a Color style, whose pack must end up unpacked into
        // Color/color2.
        View color2 = styles.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.img);
        color2.performClick();
        TestDevice.idleUntil(() -> new File(BgEraserApplication.tempZipDir, "Color/color2/bg.webp").exists() && !Act_Drips2.loadingDialog.isShowing());
        // The layout is the reverse of neon2's: the masked frame is hidden and the plain cut-out
        // is shown.
        assertEquals(View.GONE, Act_Drips2.pipFrame.getVisibility());
        assertEquals(View.VISIBLE, Act_Drips2.cutImage.getVisibility());
    }

    @Test
    public void aReplacedPersonAndANewBackgroundPackSurviveTheNextStyleTap() throws Exception {
        Act_Drips2 drips2 = openEditor();
        // The pulse button asks for a new photo. After the answer, whatever foregroundBitmap holds
        // is kept as the replaced person for the identity check after the next style tap.
        drips2.findViewById(R.id.pulsator).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(drips2).getNextStartedActivityForResult();
        shadowOf(drips2).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", person("other.png", Color.rgb(150, 20, 20))));
        TestDevice.idleUntil(() -> drips2.foregroundBitmap != null);
        Bitmap replaced = drips2.foregroundBitmap;

        // Change background: the pack screen opens on the selected tab's category, in pick mode.
        drips2.findViewById(R.id.img_editor_background).performClick();
        ShadowActivity.IntentForResult change = shadowOf(drips2).getNextStartedActivityForResult();
        // Cat_ID 101 is the editor's selected Neon tab, and isFirstLaunch turns true, which puts
        // the pack screen in pick mode.
        assertEquals("101", change.intent.getStringExtra("Cat_ID"));
        assertTrue(BgEraserApplication.isFirstLaunch);
        Act_Drips packs = Robolectric.buildActivity(Act_Drips.class, change.intent).setup().get();
        packs.findViewById(R.id.get_access_btn).performClick();
        // In pick mode the access button finishes the pack screen instead of opening the picker.
        // Its result code and intent are passed back to the editor by hand, because these two
        // activities are built separately and nothing routes the result between them.
        TestDevice.idleUntil(packs::isFinishing);
        shadowOf(drips2).receiveResult(change.intent, shadowOf(packs).getResultCode(), shadowOf(packs).getResultIntent());
        // The answer ends pick mode and makes folderPath the absolute path of Neon/neon1.
        assertFalse(BgEraserApplication.isFirstLaunch);
        assertEquals(new File(BgEraserApplication.tempZipDir, "Neon/neon1").getAbsolutePath(), Act_Drips2.folderPath);

        // The next style tap keeps the replaced person.
        RecyclerView styles = drips2.findViewById(R.id.recyclerView123);
        // Tapping the style at adapter position 1 must keep showing the replaced bitmap, not the
        // one Act_Drips cut out earlier.
        styles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img).performClick();
        assertSame(replaced, ((BitmapDrawable) Act_Drips2.cutImageCopy.getDrawable()).getBitmap());

        // Backing out of the pack screen also ends pick mode.
        drips2.findViewById(R.id.img_editor_background).performClick();
        // A cancelled answer carrying no data must still clear isFirstLaunch.
        shadowOf(drips2).receiveResult(shadowOf(drips2).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(BgEraserApplication.isFirstLaunch);
    }

    @Test
    public void saveOpensShareWithTheWholeFrame() throws Exception {
        Act_Drips2 drips2 = openEditor();
        // Save asks for confirmation first; only the positive button starts the write, which
        // completes later, hence the wait for Share.
        drips2.findViewById(R.id.btnSave).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestDevice.idleUntil(() -> shadowOf(drips2).peekNextStartedActivity() != null);
        Intent share = next(drips2, Act_Share.class);
        // Share receives a file URI. The decoded picture must be exactly the frame's width and
        // height, so the whole frame is saved at on-screen size.
        Bitmap saved = BitmapFactory.decodeFile(share.getData().getPath());
        View frame = drips2.findViewById(R.id.main_frame);
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());
    }

    @Test
    public void aPackDownloadThatFailsSaysSoAndASaveThatCannotWriteOpensNoShareScreen() throws Exception {
        Act_Drips2 drips2 = openEditor();
        // With the server stopped the download fails; the Color pack at position 2 is requested
        // through a direct intent rather than from Home.
        server.stop();
        Intent color3 = new Intent().putExtra("Cat_ID", "102").putExtra("cat_name", "Color").putExtra("position", 2);
        Act_Drips packs = Robolectric.buildActivity(Act_Drips.class, color3).setup().get();
        packs.findViewById(R.id.get_access_btn).performClick();
        TestDevice.idleUntil(() -> !packs.downloadDialog.isShowing());
        assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(packs).getNextStartedActivityForResult());
        // A failed download opens no picker and leaves no color3 folder under lastPath.
        assertFalse(new File(BgEraserApplication.lastPath, "color3").exists());

        // The app folder cannot be written while this block runs; closing the resource ends that
        // state before the assertions.
        try (AutoCloseable unwritable = TestDevice.unwritableAppFolder()) {
            drips2.findViewById(R.id.btnSave).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestDevice.idleUntil(() -> drips2.saveProgressDialog != null && !drips2.saveProgressDialog.isShowing());
        }
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(drips2).getNextStartedActivity());
        server = ContentServer.startAsSetting();
    }

    @Test
    public void cropAndSaveKeepsTheLastColumnAndRowOfTheContent() throws Exception {
        Act_Drips2 drips2 = openEditor();
        // TestDevice.croppable's content crops to 40 by 25, so a saved file of that size shows the
        // crop keeps the content's right column and bottom row.
        drips2.finalBitmap = TestDevice.croppable();
        // cropAndSave returns the path of the written file, which is decoded back to check its
        // size.
        Bitmap saved = BitmapFactory.decodeFile(Act_Drips2.cropAndSave(drips2));
        assertEquals(40, saved.getWidth());
        assertEquals(25, saved.getHeight());
    }

    @Test
    public void aPhotoThatCannotBeDecodedAsksForAPicture() throws Exception {
        Intent drips = new Intent().putExtra("Cat_ID", "101").putExtra("cat_name", "Neon").putExtra("position", 0);
        Act_Drips packs = Robolectric.buildActivity(Act_Drips.class, drips).setup().get();
        File notAPicture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "note.png");
        // An empty file with a .png name cannot be decoded as a picture.
        new FileOutputStream(notAPicture).close();
        // The result is delivered straight to onActivityResult with the pack screen's own request
        // code, so no picker runs. The screen must toast please_select_picture and still have its
        // preview view.
        packs.onActivityResult(packs.selectPhotoRequestCode, Activity.RESULT_OK, new Intent().putExtra("imgUrl", notAPicture.getAbsolutePath()));
        assertEquals(packs.getString(R.string.please_select_picture), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNotNull(packs.previewImageView);

        // The editor's own pick: the same answer, and its dialog closes.
        Act_Drips2 editor = Robolectric.buildActivity(Act_Drips2.class, new Intent().putExtra("pathlink", "Drip/Neon/neon1.zip")).setup().get();
        editor.onActivityResult(editor.requestCodeSelect, Activity.RESULT_OK, new Intent().putExtra("imgUrl", notAPicture.getAbsolutePath()));
        assertEquals(packs.getString(R.string.please_select_picture), ShadowToast.getTextOfLatestToast());
        // The progress dialog opened for the pick must also close on this failure path.
        assertFalse(editor.progressDialog.isShowing());
    }
}
