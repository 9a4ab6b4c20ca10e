/*
 * Runs Robolectric tests of the single-photo picker Act_Select_Photo and provides two static
 * helpers that CollageTest also calls. setUp registers the media provider, adds one picture to a
 * "camera" album and two to "Zoo" while keeping the path of z1.jpg, then sets up Act_Home. Each
 * test opens the picker with or without the extra_from_preview flag, waits for thumbnails, and
 * clicks cells by index. It then checks the album list, the returned result, the selection in
 * GlobalAppData, the sliding panel, back handling and a timer that outlives the activity.
 */
package com.telvivo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.R;

import java.time.Duration;
import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import testing.TestDevice;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActSelectPhotoTest {

    /** Idles the main looper until every cell of the list shows its thumbnail (Glide decodes off it). */
    public static void awaitThumbnails(RecyclerView list, int imageId) throws InterruptedException {
        // all starts false for a list with no children, so an empty list keeps the wait going
        // instead of passing at once. After that, every bound cell needs a non-null drawable in
        // imageId.
        TestDevice.idleUntil(() -> {
            boolean all = list.getChildCount() > 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                all &= ((ImageView) list.getChildAt(i).findViewById(imageId)).getDrawable() != null;
            }
            return all;
        });
    }

    /**
     * Path that addPicture returned for z1.jpg, compared against the picker's "imgUrl" result.
     */
    private String zooPhoto;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        TestDevice.addPicture("camera", "c1.jpg", Color.RED, 100);
        zooPhoto = TestDevice.addPicture("Zoo", "z1.jpg", Color.GREEN, 300);
        TestDevice.addPicture("Zoo", "z2.jpg", Color.BLUE, 200);
        Robolectric.buildActivity(Act_Home.class).setup();
    }

    /**
     * Building from the given intent lets each test choose its own extras.
     */
    private static Act_Select_Photo open(Intent intent) {
        return Robolectric.buildActivity(Act_Select_Photo.class, intent).setup().get();
    }

    @Test
    public void tappedAlbumShowsItsPhotosAndATappedPhotoIsReturned() throws Exception {
        Act_Select_Photo picker = open(new Intent());
        RecyclerView albums = picker.findViewById(R.id.ovr_rv_album);
        awaitThumbnails(albums, R.id.img_folders_main);
        // Two albums are listed, and camera comes first with its checkbox ticked, so it is the
        // album shown at start.
        assertEquals(2, albums.getChildCount());
        assertEquals("camera", ((TextView) albums.getChildAt(0).findViewById(R.id.folders_txt_main)).getText().toString());
        assertTrue(((CheckBox) albums.getChildAt(0).findViewById(R.id.folder_checkbox_select)).isChecked());

        // Clicking the second album, Zoo, switches the photo list to its two pictures and moves
        // the tick to that row.
        albums.getChildAt(1).findViewById(R.id.viewclikers).performClick();
        RecyclerView photos = picker.findViewById(R.id.ovr_rv_img_album);
        awaitThumbnails(photos, R.id.img_folders_main);
        assertEquals(2, photos.getChildCount());
        assertTrue(((CheckBox) albums.getChildAt(1).findViewById(R.id.folder_checkbox_select)).isChecked());

        // Without extra_from_preview, one tap finishes the picker with RESULT_OK and the photo's
        // path under "imgUrl". The expected path being zooPhoto fixes z1.jpg as the first cell.
        photos.getChildAt(0).findViewById(R.id.viewclikers).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(zooPhoto, shadowOf(picker).getResultIntent().getStringExtra("imgUrl"));
        // GlobalAppData.instance is shared, and checking it is empty shows that a returned single
        // pick does not stay selected.
        assertEquals(0, GlobalAppData.instance.selectedImages.size());
    }

    @Test
    public void aSecondPhotoIsRefused() throws Exception {
        // With extra_from_preview, a tap selects instead of returning. The second tap is refused
        // with a toast, leaving one selection and the picker open.
        Act_Select_Photo picker = open(new Intent().putExtra("extra_from_preview", true));
        RecyclerView albums = picker.findViewById(R.id.ovr_rv_album);
        awaitThumbnails(albums, R.id.img_folders_main);
        albums.getChildAt(1).findViewById(R.id.viewclikers).performClick();
        RecyclerView photos = picker.findViewById(R.id.ovr_rv_img_album);
        awaitThumbnails(photos, R.id.img_folders_main);
        photos.getChildAt(0).findViewById(R.id.viewclikers).performClick();
        photos.getChildAt(1).findViewById(R.id.viewclikers).performClick();
        assertEquals("Only One Photo Allow!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, GlobalAppData.instance.selectedImages.size());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void theArrowFitsItsBoxAndTheEmptyViewFollowsARemoval() throws Exception {
        Act_Select_Photo picker = open(new Intent().putExtra("extra_from_preview", true));
        RecyclerView photos = picker.findViewById(R.id.ovr_rv_img_album);
        awaitThumbnails(photos, R.id.img_folders_main);
        photos.getChildAt(0).findViewById(R.id.viewclikers).performClick();
        View empty = picker.findViewById(R.id.linear_list_empty);
        // Opens the panel, where the one selected photo keeps the empty view hidden.
        picker.findViewById(R.id.ovr_setting_header).performClick();
        assertEquals(View.GONE, empty.getVisibility());
        // The item is removed from the data before the single removal is announced, so the
        // observer sees zero items and swaps in the empty view.
        picker.appData.removeSelectedImage(0);
        picker.selectedAdapter.notifyItemRemoved(0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, picker.selectedList.getVisibility());

        assertArmsFit(picker.expandIcon, () -> picker.expandIcon.rightPoint.x - picker.expandIcon.leftPoint.x);
    }

    /** A sixth of the arrow's width pads each side of its arms' span, also after a resize. */
    public static void assertArmsFit(View arrow, IntSupplier span) {
        // Two sizes show that the arms are recomputed on each measure. At 48, size / 6 = 8 pads
        // each side, giving a span of 32; at 96, 16 pads each side, giving 64.
        for (int size : new int[] {48, 96}) {
            int exactly = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
            arrow.measure(exactly, exactly);
            assertEquals(size - 2 * (size / 6), span.getAsInt());
        }
    }

    @Test
    public void backWithThePanelOpenOnlyClosesIt() {
        Act_Select_Photo picker = open(new Intent());
        // Clicking the header expands the sliding panel.
        picker.findViewById(R.id.ovr_setting_header).performClick();
        assertTrue(picker.slidingPanel.isPanelExpanded());
        // The first back press only collapses the open panel and leaves the activity running. The
        // second, with the panel closed, finishes it.
        picker.onBackPressed();
        assertFalse(picker.slidingPanel.isPanelExpanded());
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aQuickPickOutlivesTheAdLoadingDialogsTimer() throws Exception {
        // selectSingleImage is a static flag on Act_Home. It is set here and must read false once
        // the pick and the dialog's timer are done.
        Act_Home.selectSingleImage = true;
        ActivityController<Act_Select_Photo> controller = Robolectric.buildActivity(Act_Select_Photo.class, new Intent()).setup();
        RecyclerView photos = controller.get().findViewById(R.id.ovr_rv_img_album);
        awaitThumbnails(photos, R.id.img_folders_main);
        photos.getChildAt(0).findViewById(R.id.viewclikers).performClick();
        // The activity goes through pause, stop and destroy before the timer is due.
        controller.pause().stop().destroy();
        // The dialog's five-second timer fires after the picker has gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(Act_Home.selectSingleImage);
    }
}
