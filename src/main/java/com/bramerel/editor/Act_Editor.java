/*
 * Runs the photo editor. Glide loads the gallery photo into originalBitmap and the overlay into
 * frameView, and applyFilters always rebuilds the shown photo from the untouched original, so
 * adjustments never stack. The mode buttons choose which of the seven level fields the seek bar
 * shows. A sticker dialog lists stickers from the bundled JSON when online or from stickerDir when
 * offline, downloads a chosen sticker that is not yet stored, and places it over the canvas. save
 * checks write permission, asking for it and retrying through onRequestPermissionsResult, before
 * Act_Creation.saveAndShare writes canvasView.
 */
package com.bramerel.editor;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvador.auto.cut.background.changer.Act_Creation;
import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import app.editor.ui.AlbumColorAdapter;
import app.editor.ui.ColorAdapter;
import app.editor.ui.DialogActivity;
import app.editor.ui.DimensionUtils;
import app.editor.ui.EditorActionListener;
import app.editor.ui.EditorCallbackListener;
import app.editor.ui.EditorDismissListener;
import app.editor.ui.EditorSeekBarListener;
import app.editor.ui.ItemClickListener;
import app.editor.ui.NoInternetRetryListener;
import app.editor.ui.PermissionRequestListener;
import app.editor.ui.StickerAdapter;
import app.editor.ui.StickerView;
import app.data.StickerRepository;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import ui.listeners.BgEraserApplication;

/**
 * The photo editor: the user's photo ("GalleryPhotoPath") under the chosen overlay ("PhotoFrame"),
 * seven adjustments, stickers over both, a canvas colour, and save.
 */
public class Act_Editor extends DialogActivity implements ItemClickListener, AlbumColorAdapter.ColorSelectListener,
        ColorAdapter.ColorPickListener {
    /**
     * onRequestPermissionsResult matches this code to retry the save.
     */
    public static final int REQUEST_SAVE = 2;
    /**
     * Hex colours shared by both palettes; each must parse with Color.parseColor.
     */
    public static final String[] PALETTE = {"#FFFFFF", "#000000", "#F44336", "#FF9800", "#FFEB3B", "#4CAF50",
            "#2196F3", "#9C27B0", "#795548", "#607D8B"};
    /**
     * Order matters: index i is mode i + 1, and selectMode builds its levels array in the same
     * order.
     */
    private static final int[] MODE_BUTTONS = {R.id.txt_exposure, R.id.txt_contrast, R.id.txt_sharpen,
            R.id.txt_highlight, R.id.txt_shadow, R.id.txt_temperature, R.id.txt_vintage};

    /**
     * Static, so there is one value for all instances, replaced by each onCreate.
     */
    public static ViewGroup stickerContainer;

    /** 1 exposure, 2 contrast, 3 sharpen, 4 highlight, 5 shadow, 6 temperature, 7 vintage. */
    public int editMode = 1;
    /** 50 is neutral for these five, 0 for sharpen and vintage. */
    public int exposureLevel = 50;
    public int contrastLevel = 50;
    public int sharpenLevel = 0;
    public int highlightLevel = 50;
    public int shadowLevel = 50;
    public int temperatureLevel = 50;
    public int vintageLevel = 0;

    /**
     * Set only when Glide delivers the photo; applyFilters does nothing while it is null.
     */
    public Bitmap originalBitmap;
    public ImageView photoView;
    public ImageView frameView;
    /**
     * The area that save writes and that onColorPicked colours.
     */
    public View canvasView;
    public SeekBar levelBar;
    public TextView levelText;
    public Dialog stickerDialog;
    public GridView stickerGrid;
    /** The shared lists of the picker that opened the editor, given back when the sticker list closes. */
    private ArrayList<String> pickerPreviews, pickerItems;
    public UnifiedNativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photo_editor);
        StickerRepository.initializeAds(this, new EditorCallbackListener(this));
        nativeAd = Act_Home.loadNativeAd(this, new EditorActionListener(this));

        canvasView = findViewById(R.id.rel_canvas);
        photoView = findViewById(R.id.img_photo);
        frameView = findViewById(R.id.img_frame);
        stickerContainer = findViewById(R.id.sticker_container);
        levelBar = findViewById(R.id.seek_level);
        levelText = findViewById(R.id.txt_level);
        levelBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this));

        // Loads asynchronously, so the first applyFilters runs in onResourceReady and applies
        // whatever levels are set when the photo arrives.
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("GalleryPhotoPath")).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                originalBitmap = resource;
                applyFilters();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        // The overlay goes straight into frameView and is never touched by the filters.
        Glide.with(this).load(getIntent().getStringExtra("PhotoFrame")).into(frameView);

        for (int i = 0; i < MODE_BUTTONS.length; i++) {
            // Copied to a final local so each lambda captures its own mode, from 1 to 7.
            final int mode = i + 1;
            findViewById(MODE_BUTTONS[i]).setOnClickListener(view -> selectMode(mode));
        }
        // Starts on exposure, selecting its button and showing its level.
        selectMode(1);

        // 48 dp converted to pixels for this screen and passed to the tint adapter.
        int swatchSize = DimensionUtils.dpToPx(this, 48);
        // Both palettes show the same colours. AlbumColorAdapter reports through
        // ColorSelectListener, and ColorAdapter reports through ColorPickListener, whose
        // onColorPicked sets the canvas colour.
        AlbumColorAdapter tintAdapter = new AlbumColorAdapter(PALETTE, this, swatchSize);
        tintAdapter.listener = this;
        setPalette(R.id.rv_tint, tintAdapter);
        ColorAdapter canvasAdapter = new ColorAdapter(PALETTE, this);
        canvasAdapter.listener = this;
        setPalette(R.id.rv_canvas_color, canvasAdapter);

        findViewById(R.id.img_close).setOnClickListener(view -> finish());
        findViewById(R.id.txt_sticker).setOnClickListener(view -> openStickerDialog());
        findViewById(R.id.txt_save).setOnClickListener(view -> save());
    }

    private void setPalette(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    /** Makes the bar adjust the mode's level, showing its value. */
    public void selectMode(int mode) {
        editMode = mode;
        // A snapshot of the current levels in mode order; mode 3, for example, reads levels[2],
        // which is sharpenLevel.
        int[] levels = {exposureLevel, contrastLevel, sharpenLevel, highlightLevel, shadowLevel, temperatureLevel, vintageLevel};
        for (int i = 0; i < MODE_BUTTONS.length; i++) {
            // Marks only the chosen mode's button as selected.
            findViewById(MODE_BUTTONS[i]).setSelected(i == mode - 1);
        }
        // Valid modes are 1 to 7; any other value falls outside the array.
        levelBar.setProgress(levels[mode - 1]);
        updateSliderValue(this, levels[mode - 1]);
    }

    /**
     * Writes the number as plain text, such as "50", and leaves the level fields unchanged.
     */
    public static void updateSliderValue(Act_Editor editor, int value) {
        editor.levelText.setText(String.valueOf(value));
    }

    /**
     * Truncates toward zero within 0 to 255: -3.2 gives 0, 127.9 gives 127 and 300 gives 255.
     */
    private static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }

    /** Recomputes the photo from the original with all seven levels. */
    public void applyFilters() {
        // When called before Glide delivers the photo, it returns without touching the view.
        if (originalBitmap == null) {
            return;
        }
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        // One ARGB int per pixel, row by row; a 1000x800 photo needs 800,000 ints.
        int[] pixels = new int[width * height];
        originalBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Sharpening runs first, so the colour steps below work on the sharpened values; level 0
        // skips it.
        if (sharpenLevel > 0) {
            pixels = sharpen(pixels, width, height, sharpenLevel / 100f);
        }
        // For levels 0 to 100, exposure doubles every 50 steps: level 100 gives 2 and level 0
        // gives 0.5. Contrast runs from 0 to 2, highlight and shadow from -1 to 1, warmth from -30
        // to +30 channel units, and vintage from 0 to 1.
        float exposure = (float) Math.pow(2, (exposureLevel - 50) / 50f);
        float contrast = 1 + (contrastLevel - 50) / 50f;
        float highlight = (highlightLevel - 50) / 50f;
        float shadow = (shadowLevel - 50) / 50f;
        float warmth = (temperatureLevel - 50) * 0.6f;
        float vintage = vintageLevel / 100f;
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            float[] rgb = {Color.red(pixel), Color.green(pixel), Color.blue(pixel)};
            // Luminance is taken once from the colour before exposure, so the highlight and shadow
            // weights depend on the incoming pixel.
            float luminance = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
            for (int c = 0; c < 3; c++) {
                float v = rgb[c] * exposure;
                // Contrast scales the distance from mid-grey 128: with contrast 2, 100 becomes 72
                // and 160 becomes 192.
                v = (v - 128) * contrast + 128;
                // Highlight lifts only pixels brighter than 128, and shadow only darker ones;
                // luminance 228 with highlight 1 adds 50.
                v += highlight * Math.max(0, luminance - 128) * 0.5f;
                v += shadow * Math.max(0, 128 - luminance) * 0.5f;
                rgb[c] = v;
            }
            // Warmth shifts red against blue: +30 adds 30 to red and takes 30 from blue, leaving
            // green unchanged.
            rgb[0] += warmth;
            rgb[2] -= warmth;
            // Each channel is blended toward the faded sepia by the vintage fraction, so 0.5 gives
            // the average of the two.
            if (vintage > 0) {
                // A faded sepia: the sepia tone, lifted towards grey.
                float sepiaR = 0.393f * rgb[0] + 0.769f * rgb[1] + 0.189f * rgb[2];
                float sepiaG = 0.349f * rgb[0] + 0.686f * rgb[1] + 0.168f * rgb[2];
                float sepiaB = 0.272f * rgb[0] + 0.534f * rgb[1] + 0.131f * rgb[2];
                float[] sepia = {sepiaR, sepiaG, sepiaB};
                for (int c = 0; c < 3; c++) {
                    // Sepia is capped at 255 and then mapped into 40 to 244: 255 gives 244, and 0
                    // gives 40.
                    float faded = Math.min(255, sepia[c]) * 0.8f + 40;
                    rgb[c] = rgb[c] * (1 - vintage) + faded * vintage;
                }
            }
            // Alpha is kept from the original pixel; only the colour channels are clamped.
            pixels[i] = Color.argb(Color.alpha(pixel), clamp(rgb[0]), clamp(rgb[1]), clamp(rgb[2]));
        }
        // A new bitmap is made on every call, so originalBitmap is never written and repeated
        // calls do not compound.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        photoView.setImageBitmap(result);
    }

    /** A 3x3 sharpening kernel: each pixel pushed away from its four neighbours by amount. */
    private static int[] sharpen(int[] pixels, int width, int height, float amount) {
        // Working on a copy keeps border pixels as they were, and every neighbour is read from the
        // unsharpened input.
        int[] out = pixels.clone();
        // Border rows and columns are skipped because they lack four neighbours; an image narrower
        // or shorter than 3 pixels comes back unchanged.
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int i = y * width + x;
                int[] around = {pixels[i - 1], pixels[i + 1], pixels[i - width], pixels[i + width]};
                float[] rgb = new float[3];
                for (int c = 0; c < 3; c++) {
                    // shift is 16, 8 and 0 for red, green and blue.
                    int shift = 16 - 8 * c;
                    float sum = 0;
                    for (int p : around) {
                        sum += (p >> shift) & 0xFF;
                    }
                    // centre*(1+4a) - sum*a: with a = 0.5, a centre of 100 and four neighbours of
                    // 80, this gives 300 - 160 = 140.
                    rgb[c] = ((pixels[i] >> shift) & 0xFF) * (1 + 4 * amount) - sum * amount;
                }
                out[i] = Color.argb(Color.alpha(pixels[i]), clamp(rgb[0]), clamp(rgb[1]), clamp(rgb[2]));
            }
        }
        return out;
    }

    /** The canvas colour behind the photo. */
    @Override
    public void onColorPicked(View view, String color) {
        canvasView.setBackgroundColor(Color.parseColor(color));
    }

    public void openStickerDialog() {
        // Built once and reused; later opens only refresh the lists and show it again.
        if (stickerDialog == null) {
            stickerDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            stickerDialog.setContentView(R.layout.items_editor_background);
            ((TextView) stickerDialog.findViewById(R.id.txtGuide)).setText("Stickers");
            // The dialog's ad area is collapsed to zero height.
            stickerDialog.findViewById(R.id.relAds).getLayoutParams().height = 0;
            stickerDialog.findViewById(R.id.img_close).setOnClickListener(new EditorDismissListener(this));
            stickerDialog.findViewById(R.id.txt_Reffresh).setOnClickListener(new NoInternetRetryListener(this));
            stickerGrid = stickerDialog.findViewById(R.id.gridViewDialog);
            // On close, the picker's saved lists are put back into StickerRepository, undoing the
            // swap made below.
            stickerDialog.setOnDismissListener(dialog -> {
                StickerRepository.stickerPreviews = pickerPreviews;
                StickerRepository.stickerUrls = pickerItems;
            });
        }
        // The sticker list borrows the shared lists that the picker's grid reads.
        pickerPreviews = StickerRepository.stickerPreviews;
        pickerItems = StickerRepository.stickerUrls;
        stickerDialog.show();
        // Online, LoadStickersTask fills the grid. Offline, the grid lists the files already in
        // stickerDir and the no-internet panel stays visible.
        if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
            stickerDialog.findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
            new LoadStickersTask().execute();
        } else {
            // Offline: the stickers already on storage.
            StickerRepository.stickerPreviews = new ArrayList<>();
            StickerRepository.stickerUrls = new ArrayList<>();
            // listFiles returns null when stickerDir is missing or unreadable; the loop condition
            // then leaves an empty grid.
            File[] stored = BgEraserApplication.stickerDir.listFiles();
            for (int i = 0; stored != null && i < stored.length; i++) {
                // Offline, preview and item are the same local path, so onItemClick finds the
                // stored file by its name.
                StickerRepository.stickerPreviews.add(stored[i].getAbsolutePath());
                StickerRepository.stickerUrls.add(stored[i].getAbsolutePath());
            }
            stickerDialog.findViewById(R.id.rel_nointernet).setVisibility(View.VISIBLE);
            stickerGrid.setAdapter(new StickerAdapter(this, R.layout.items_editor_2, StickerRepository.stickerPreviews, this));
        }
    }

    /** Lists the stickers of the bundled list, their addresses on the content server. */
    public class LoadStickersTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... unused) {
            // Runs off the UI thread and reads only the bundled asset, with no network access.
            String basePath = Act_Creation.decrypt(BgEraserApplication.encodedKeyValue);
            ArrayList<String> previews = new ArrayList<>();
            ArrayList<String> items = new ArrayList<>();
            try {
                JSONArray applications = new JSONObject(BgEraserApplication.readAssetText(Act_Editor.this, "dripart/Sticker.json")).getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    // Both lists stay in step: index i of each refers to the same sticker.
                    previews.add(basePath + applications.getJSONObject(i).getString("Preview"));
                    items.add(basePath + applications.getJSONObject(i).getString("BG"));
                }
            } catch (JSONException e) {
                // On a parse error the shared lists keep their previous contents, and the task
                // returns false.
                return false;
            }
            // Assigned only after the whole array has been read.
            StickerRepository.stickerPreviews = previews;
            StickerRepository.stickerUrls = items;
            return true;
        }

        @Override
        protected void onPostExecute(Boolean loaded) {
            // The result flag is not read; the grid is rebuilt from whatever the shared lists
            // hold.
            stickerGrid.setAdapter(new StickerAdapter(Act_Editor.this, R.layout.items_editor_2, StickerRepository.stickerPreviews, Act_Editor.this));
        }
    }

    /** A sticker was chosen: its stored file, or its address to download into stickerDir first. */
    @Override
    public void onItemClick(String item) {
        // A local path and a download address both map to the same stickerDir file through
        // getFileNameFromPath, so a sticker already downloaded is not fetched again.
        File stored = new File(BgEraserApplication.stickerDir, BgEraserApplication.getFileNameFromPath(item));
        if (stored.exists()) {
            addSticker(stored);
        } else if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
            new DownloadStickerTask().execute(item);
        } else {
            Toast.makeText(this, "To get more effects? Please enable data or wifi connection.", Toast.LENGTH_SHORT).show();
        }
    }

    public class DownloadStickerTask extends AsyncTask<String, Void, File> {
        @Override
        protected File doInBackground(String... address) {
            // Uses the same file-name rule as onItemClick, so the next click finds the stored
            // file.
            File stored = new File(BgEraserApplication.stickerDir, BgEraserApplication.getFileNameFromPath(address[0]));
            // Creates stickerDir when it is absent; an existing directory is left as it is.
            BgEraserApplication.stickerDir.mkdirs();
            try (InputStream in = new URL(address[0]).openStream()) {
                // REPLACE_EXISTING overwrites any file left by an earlier attempt.
                Files.copy(in, stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return stored;
            } catch (IOException e) {
                // The partial file is deleted so a later click does not treat it as stored.
                stored.delete();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File stored) {
            if (stored == null) {
                Toast.makeText(Act_Editor.this, "Download failed.", Toast.LENGTH_SHORT).show();
            } else {
                addSticker(stored);
            }
        }
    }

    /** Adds the sticker over the canvas as the selected one and closes the sticker list. */
    public void addSticker(File file) {
        // A file that cannot be decoded is ignored, and the dialog stays open.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return;
        }
        StickerView sticker = new StickerView(this);
        sticker.setImageBitmap(bitmap);
        // Full size over the canvas, with later stickers on top.
        stickerContainer.addView(sticker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sticker.select();
        // Dismissing fires the dialog's dismiss listener, which restores the picker's lists.
        if (stickerDialog != null && stickerDialog.isShowing()) {
            stickerDialog.dismiss();
        }
    }

    /** Saves the canvas, or first asks for storage when it may not be written. */
    public void save() {
        // Without write permission nothing is saved now; the Allow button asks for it under
        // REQUEST_SAVE, and a grant runs save again.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            dialog = new AlertDialog.Builder(this)
                    .setMessage("Storage permission is needed to save your picture.")
                    .setPositiveButton("Allow", new PermissionRequestListener(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_SAVE))
                    .show();
            return;
        }
        // Every sticker is made non-focusable before the canvas is written.
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            stickerContainer.getChildAt(i).setFocusable(false);
        }
        Act_Creation.saveAndShare(this, canvasView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant runs save again; a refusal does nothing more.
        if (requestCode == REQUEST_SAVE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            save();
        }
    }
}
