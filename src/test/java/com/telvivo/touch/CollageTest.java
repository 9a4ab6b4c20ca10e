/*
 * Runs Robolectric tests of the multi-photo picker and the collage screen on a 360 by 640 dp xhdpi
 * screen with native graphics. setUp grants storage permissions, registers the media provider,
 * adds three camera pictures in red, green and blue, and sets up Act_Home before any picker opens.
 * Each test drives the picker through clicks on its photo list, then follows the started intent
 * into Act_Collage and on to Act_Share. Along the way it checks the kept selection, the frame's
 * sizing, the chosen colour and the pixels of the saved file. openPicker waits until every bound
 * thumbnail has loaded, so cells exist by index before they are clicked.
 */
package com.telvivo.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.Act_Share;
import com.belvador.auto.cut.background.changer.R;
import com.telvivo.act.Act_Collage;
import com.telvivo.view.ActSelectPhotoTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.TestDevice;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollageTest {

    @Before
    public void setUp() throws Exception {
        // Permissions are granted first so that the provider and every activity set up later in
        // this method and in the tests already run with them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers MediaProvider under the "media" authority, so resolver calls on that authority
        // reach it during this test run.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // A batch arrives in one second: the three share their date added.
        TestDevice.addPicture("Camera", "a.jpg", Color.RED, 300);
        TestDevice.addPicture("Camera", "b.jpg", Color.GREEN, 300);
        TestDevice.addPicture("Camera", "c.jpg", Color.BLUE, 300);
        Robolectric.buildActivity(Act_Home.class).setup();
    }

    /**
     * Builds and fully sets up a fresh picker, then blocks until every bound cell of the photo
     * list shows its thumbnail, so callers can click children by index.
     */
    private static Act_Select_PhotoMulti openPicker() throws Exception {
        Act_Select_PhotoMulti picker = Robolectric.buildActivity(Act_Select_PhotoMulti.class).setup().get();
        ActSelectPhotoTest.awaitThumbnails(picker.findViewById(R.id.ovr_rv_img_album), R.id.img_folders_main);
        return picker;
    }

    @Test
    public void aRotationKeepsTheSelectionAndTheListAndArrowFollowTheirChanges() throws Exception {
        // The controller is kept so that the activity can later be recreated, as happens on a
        // rotation.
        ActivityController<Act_Select_PhotoMulti> controller = Robolectric.buildActivity(Act_Select_PhotoMulti.class).setup();
        RecyclerView photos = controller.get().findViewById(R.id.ovr_rv_img_album);
        ActSelectPhotoTest.awaitThumbnails(photos, R.id.img_folders_main);
        photos.getChildAt(0).findViewById(R.id.viewclikers).performClick();
        photos.getChildAt(1).findViewById(R.id.viewclikers).performClick();
        // recreate destroys the activity and builds a new instance. The count label and appData on
        // that new instance must both still show the two photos clicked before.
        Act_Select_PhotoMulti picker = controller.recreate().get();
        assertEquals("2", ((android.widget.TextView) picker.findViewById(R.id.ovr_txt_count)).getText().toString());
        assertEquals(2, picker.appData.selectedImages.size());

        // A refresh sets the adapter again; in the open panel a removal told as a range shows the empty view.
        picker.selectedList.setAdapter(picker.selectedAdapter);
        // Opens the sliding panel, so the selected-photos list is the one whose empty state is
        // observed.
        picker.findViewById(R.id.ovr_setting_header).performClick();
        // The backing list is cleared before the range removal is announced, so the adapter
        // already reports zero items when its observer reacts.
        picker.appData.selectedImages.clear();
        picker.selectedAdapter.notifyItemRangeRemoved(0, 2);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.linear_list_empty).getVisibility());
        assertEquals(View.GONE, picker.selectedList.getVisibility());

        // The arrow's span is the x distance between its right and left end points, which
        // assertArmsFit checks at two measured sizes.
        ActSelectPhotoTest.assertArmsFit(picker.expandIcon, () -> picker.expandIcon.rightPoint.x - picker.expandIcon.leftPoint.x);
    }

    @Test
    public void twoFramesKeepTheirOwnDesignRatios() {
        // A 640 by 640 design gives a 1:1 ratio. The wide frame below uses 640 by 360.
        AttributeSet square = Robolectric.buildAttributeSet().addAttribute(R.attr.designWidth, "640").addAttribute(R.attr.designHeight, "640").build();
        AttributeSet wide = Robolectric.buildAttributeSet().addAttribute(R.attr.designWidth, "640").addAttribute(R.attr.designHeight, "360").build();
        Multi_ScaleRelativeLayout first = new Multi_ScaleRelativeLayout(RuntimeEnvironment.getApplication(), square);
        Multi_ScaleRelativeLayout second = new Multi_ScaleRelativeLayout(RuntimeEnvironment.getApplication(), wide);
        // The width is fixed at 640 and the height may reach 1000, so each height follows 640 *
        // designHeight / designWidth: 640 * 640 / 640 = 640 and 640 * 360 / 640 = 360, both under
        // the cap. Measuring both frames shows that neither frame's attributes affect the other.
        int width = View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        first.measure(width, height);
        second.measure(width, height);
        assertEquals(640, first.getMeasuredHeight());
        assertEquals(360, second.getMeasuredHeight());
    }

    /** A JPEG's pixel with each channel taken as full or none. */
    private static int plain(int pixel) {
        // Integer division by 128 maps 0–127 to 0 and 128–255 to 1, and multiplying by 255 gives 0
        // or 255. For example, a decoded 254, 1, 0 becomes 255, 0, 0, so compression noise still
        // compares equal to Color.RED.
        return Color.rgb(Color.red(pixel) / 128 * 255, Color.green(pixel) / 128 * 255, Color.blue(pixel) / 128 * 255);
    }

    @Test
    public void nothingSelectedOnlyToasts() throws Exception {
        Act_Select_PhotoMulti picker = openPicker();
        // With no photo selected, the start button must only toast and must start no activity, so
        // getNextStartedActivity returns null.
        picker.findViewById(R.id.txt_start).performClick();
        assertEquals("Select at list 1 photo for create layout", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void threeSelectedPhotosMakeACollageThatTakesAColourAndIsSaved() throws Exception {
        Act_Select_PhotoMulti picker = openPicker();
        RecyclerView photos = picker.findViewById(R.id.ovr_rv_img_album);
        // Clicking the first three bound cells selects all three pictures added in setUp.
        for (int i = 0; i < 3; i++) {
            photos.getChildAt(i).findViewById(R.id.viewclikers).performClick();
        }
        assertEquals("3", ((android.widget.TextView) picker.findViewById(R.id.ovr_txt_count)).getText().toString());
        picker.findViewById(R.id.txt_start).performClick();
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(Act_Collage.class.getName(), open.getComponent().getClassName());
        // The default of true makes this check fail when the extra is absent, so the extra must be
        // present and false.
        assertFalse(open.getBooleanExtra("is_scrap_book", true));

        // The picker's intent is handed to a new Act_Collage, so the collage reads exactly the
        // extras the picker sent.
        Act_Collage collage = Robolectric.buildActivity(Act_Collage.class, open).setup().get();
        LinearLayout grid = collage.findViewById(R.id.collage_grid);
        // The frame keeps its square design ratio.
        assertEquals(grid.getWidth(), grid.getHeight());

        collage.findViewById(R.id.txt_colour).performClick();
        GridView colours = ShadowDialog.getLatestDialog().findViewById(R.id.gridViewColors);
        // Clicks item 0 of the colour grid in the most recent dialog. The assertion fixes that
        // first entry as pure red on the grid's background.
        colours.performItemClick(colours.getChildAt(0), 0, 0);
        assertEquals(Color.rgb(255, 0, 0), ((ColorDrawable) grid.getBackground()).getColor());

        // Saving must start Act_Share with the written file's path as the intent data, which is
        // then decoded below.
        collage.findViewById(R.id.txt_save).performClick();
        Intent share = shadowOf(collage).getNextStartedActivity();
        assertEquals(Act_Share.class.getName(), share.getComponent().getClassName());
        // Each cell shows a picked photo, and the saved picture holds it at the cell's centre.
        Bitmap saved = BitmapFactory.decodeFile(share.getData().getPath());
        // shown is a list, so its size counts the cells. kept is a set of the saved picture's
        // colours sampled at each cell's centre.
        List<Integer> shown = new ArrayList<>();
        Set<Integer> kept = new HashSet<>();
        for (int r = 0; r < grid.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                ImageView cell = (ImageView) row.getChildAt(c);
                // Reads pixel 30, 20 of each cell's own bitmap, flattened by plain so JPEG noise
                // does not matter.
                shown.add(plain(((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(30, 20)));
                // Cell bounds are relative to their row, so the row's top is added to get a y in
                // grid coordinates, and the saved bitmap is sampled there.
                kept.add(plain(saved.getPixel(cell.getLeft() + cell.getWidth() / 2, row.getTop() + cell.getTop() + cell.getHeight() / 2)));
            }
        }
        Set<Integer> picked = new HashSet<>(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE));
        // Three cells whose colours equal the three picked colours, both on screen and in the
        // file, means each photo appears exactly once.
        assertEquals(3, shown.size());
        assertEquals(picked, new HashSet<>(shown));
        assertEquals(picked, kept);
    }
}
