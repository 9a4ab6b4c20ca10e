/*
 * Builds a collage from picked photos. onCreate reads the photos' media store ids and orientations
 * from the intent. It arranges them in rows inside the grid layout, and each cell's bitmap is
 * loaded and rotated by loadPhoto. The colour button opens a picker whose callback sets the grid's
 * background, and save hands that same grid to Act_Creation.saveAndShare.
 */
package com.telvivo.act;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.collage.colorpick.ColorPickerDialog;
import app.collage.colorpick.ColorSelectionCallback;

import com.belvador.auto.cut.background.changer.Act_Creation;
import com.belvador.auto.cut.background.changer.R;

/**
 * The collage: the photos picked in the multi picker ("photo_id_list" holds each one's media store id,
 * "photo_orientation_list" its orientation) together in one frame, a grid that fits their number,
 * on a background colour; Save writes the frame and opens Act_Share.
 */
public class Act_Collage extends Activity implements ColorSelectionCallback {
    /**
     * Target longest side when choosing the decode sample size.
     */
    public static final int MAX_SIDE = 720;

    public LinearLayout frame;
    public boolean scrapBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.collage);
        frame = findViewById(R.id.collage_grid);
        scrapBook = getIntent().getBooleanExtra("is_scrap_book", false);
        long[] ids = getIntent().getLongArrayExtra("photo_id_list");
        int[] orientations = getIntent().getIntArrayExtra("photo_orientation_list");
        // 5 photos give ceil(sqrt(5)) = 3 columns, so rows of 3 and 2; in the shorter row each
        // cell's weight makes its 2 cells split the full width.
        int columns = (int) Math.ceil(Math.sqrt(ids.length));
        LinearLayout row = null;
        for (int i = 0; i < ids.length; i++) {
            // A new row starts every columns cells; each row has height 0 and weight 1, so all
            // rows share the grid's height equally.
            if (i % columns == 0) {
                row = new LinearLayout(this);
                frame.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            ImageView cell = new ImageView(this);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The padding lets the background colour chosen later show between the cells.
            cell.setPadding(4, 4, 4, 4);
            // orientations is indexed in step with ids, so both extras must have the same length.
            cell.setImageBitmap(loadPhoto(ids[i], orientations[i]));
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        findViewById(R.id.img_close).setOnClickListener(view -> finish());
        findViewById(R.id.txt_colour).setOnClickListener(view -> {
            ColorPickerDialog dialog = new ColorPickerDialog(this);
            // Setting the callback routes the chosen colour to onColorSelected.
            dialog.callback = this;
            dialog.show();
        });
        findViewById(R.id.txt_save).setOnClickListener(view -> save());
    }

    /** The media store's picture of that id, turned by its orientation; null if none. */
    public Bitmap loadPhoto(long id, int orientation) {
        String path = null;
        // The query matches the one row with this _ID; try-with-resources closes the cursor.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media._ID + "=?",
                new String[]{String.valueOf(id)}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        }
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first decode reads only the image size into options, without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        // A 4000 by 3000 photo gives 4000 / 720 = 5; the decoder uses the largest power of 2 not
        // above that, 4, giving 1000 by 750. Photos under 1440 pixels on their longest side decode
        // at full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
        options.inJustDecodeBounds = false;
        Bitmap photo = BitmapFactory.decodeFile(path, options);
        // Orientations 0 and 360 need no turn.
        if (photo == null || orientation % 360 == 0) {
            return photo;
        }
        Matrix turn = new Matrix();
        turn.setRotate(orientation);
        // The turned copy uses filtering to smooth the result.
        return Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), turn, true);
    }

    @Override
    public void onColorSelected(int color) {
        frame.setBackgroundColor(color);
    }

    public void save() {
        Act_Creation.saveAndShare(this, frame);
    }
}
