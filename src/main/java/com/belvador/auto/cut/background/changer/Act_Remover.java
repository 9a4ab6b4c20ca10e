/*
 * Runs the background-changer screen, with the cut-out, background and stickers layered in
 * overlayLayout. On a fresh start it sends the incoming "path" to RestorePic, and onActivityResult
 * turns each returning screen into an edit. The cut-out and Act_Txt's bitmap become stickers, a
 * picked background fills backgroundView, and a picked sticker picture is decoded by
 * StickerLoader. newSticker keeps a single sticker in edit mode through selectedView, and save
 * turns edit mode off before the area is written.
 */
package com.belvador.auto.cut.background.changer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import app.editor.ui.StickerView;

import com.calnodor.acts.Act_Txt;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.telvivo.view.Act_Select_Photo;
import com.zalratec.restore.RestorePic;

import java.util.ArrayList;

import ui.listeners.BgEraserApplication;
import ui.listeners.RemoverBackHandler;
import ui.listeners.RemoverInnerItemListener;
import ui.listeners.RemoverItemListener;

/**
 * The background changer: the photo ("path") is cut out in RestorePic, and the cut-out becomes a
 * sticker on the picture area; a picture behind the stickers, text from Act_Txt and gallery
 * pictures join as more stickers, and Save writes the picture area and opens Act_Share.
 */
public class Act_Remover extends Activity {
    /**
     * Tells onActivityResult which screen has returned.
     */
    public static final int REQUEST_CUT_OUT = 1;
    public static final int REQUEST_BACKGROUND = 2;
    public static final int REQUEST_TEXT = 3;
    public static final int REQUEST_STICKER = 4;

    /**
     * Every sticker added, in order. selectedView is the one in edit mode and stays null until the
     * first sticker.
     */
    public final ArrayList<StickerView> overlayViews = new ArrayList<>();
    public ViewGroup overlayLayout;
    public StickerView selectedView;
    public ImageView backgroundView;
    public UnifiedNativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.remover);
        overlayLayout = findViewById(R.id.rel_overlay);
        backgroundView = findViewById(R.id.img_background);
        nativeAd = Act_Home.loadNativeAd(this, new RemoverBackHandler(this));
        findViewById(R.id.img_close).setOnClickListener(view -> finish());
        findViewById(R.id.txt_background).setOnClickListener(view -> pick(REQUEST_BACKGROUND));
        findViewById(R.id.txt_sticker).setOnClickListener(view -> pick(REQUEST_STICKER));
        findViewById(R.id.txt_text).setOnClickListener(view -> {
            // Cleared first, so onActivityResult only adds a bitmap that Act_Txt left in the
            // shared field during this visit.
            BgEraserApplication.originalBitmap = null;
            startActivityForResult(new Intent(this, Act_Txt.class), REQUEST_TEXT);
        });
        findViewById(R.id.txt_save).setOnClickListener(view -> save());
        // Only on a fresh start; after the activity is recreated, the cut-out step is not started
        // again.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, RestorePic.class).putExtra("path", getIntent().getStringExtra("path")), REQUEST_CUT_OUT);
        }
    }

    private void pick(int requestCode) {
        // Cleared before the picker opens, unlike Home's single-photo tiles, which set it.
        Act_Home.selectSingleImage = false;
        startActivityForResult(new Intent(this, Act_Select_Photo.class), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the result code, so a text bitmap is added even when Act_Txt returns
        // without RESULT_OK.
        if (requestCode == REQUEST_TEXT && BgEraserApplication.originalBitmap != null) {
            addSticker(BgEraserApplication.originalBitmap);
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // RestorePic passes its cut-out back through the static resultBitmap, not through the
        // Intent.
        if (requestCode == REQUEST_CUT_OUT && RestorePic.resultBitmap != null) {
            addSticker(RestorePic.resultBitmap);
        } else if (requestCode == REQUEST_BACKGROUND && data != null) {
            // Decoded on the UI thread and replaces the previous background; a null decode clears
            // the view.
            backgroundView.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("imgUrl")));
        } else if (requestCode == REQUEST_STICKER && data != null) {
            // The sticker picture is decoded off the UI thread.
            new StickerLoader(this).execute(data.getStringExtra("imgUrl"));
        }
    }

    /** Puts the bitmap on the picture area as the sticker in edit mode. */
    public StickerView newSticker(Bitmap bitmap) {
        StickerView sticker = new StickerView(this);
        sticker.setImageBitmap(bitmap);
        // Each sticker fills the overlay area, and later stickers lie on top.
        overlayLayout.addView(sticker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayViews.add(sticker);
        // The previous selection leaves edit mode, so only one sticker is in edit mode.
        if (selectedView != null) {
            selectedView.setInEdit(false);
        }
        selectedView = sticker;
        sticker.setInEdit(true);
        return sticker;
    }

    public void addSticker(Bitmap bitmap) {
        StickerView sticker = newSticker(bitmap);
        // Cut-out and text stickers get RemoverItemListener; gallery stickers get
        // RemoverInnerItemListener in StickerLoader.
        sticker.setStickerViewListener(new RemoverItemListener(this, sticker));
    }

    /** Saves the picture area and opens Act_Share with it. */
    public void save() {
        // Edit mode is turned off before the area is written.
        if (selectedView != null) {
            selectedView.setInEdit(false);
        }
        Act_Creation.saveAndShare(this, overlayLayout);
    }

    /** Decodes a gallery picture off the UI thread and adds it as a sticker. */
    public static class StickerLoader extends AsyncTask<String, Void, Bitmap> {
        public final Act_Remover remover;

        public StickerLoader(Act_Remover remover) {
            this.remover = remover;
        }

        @Override
        protected Bitmap doInBackground(String... path) {
            // Returns null for an unreadable path; onPostExecute handles that case.
            return BitmapFactory.decodeFile(path[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                Toast.makeText(remover, R.string.please_select_picture, Toast.LENGTH_SHORT).show();
                return;
            }
            StickerView sticker = remover.newSticker(bitmap);
            sticker.setStickerViewListener(new RemoverInnerItemListener(this, sticker));
        }
    }
}
