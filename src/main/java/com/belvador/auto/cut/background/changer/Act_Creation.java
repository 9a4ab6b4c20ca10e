/*
 * Lists the JPEGs the editors saved in appDir whose names start with the address_file string and
 * end in ".jpg", newest first, in a grid. Tapping one opens Act_Share with its path. saveAndShare
 * is the static save step the editors call; it writes the file this screen lists. The list is
 * rebuilt in onResume, and the adapter reads the same creations list, so the grid follows it.
 */
package com.belvador.auto.cut.background.changer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.data.StickerRepository;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ui.listeners.BgEraserApplication;
import ui.listeners.CreationBackHandler;
import ui.listeners.CreationListener;

/**
 * "My creations": the pictures the editors saved in BgEraserApplication.appDir, newest first. A
 * tap opens Act_Share on that picture, as the editors do after a save.
 */
public class Act_Creation extends Activity {

    /** The system property that holds the content server's address. */
    public static final String CONTENT_SERVER_SETTING = "bgchanger.content.server";

    public final ArrayList<File> creations = new ArrayList<>();
    public GridView gridView;
    public UnifiedNativeAd nativeAd;

    /**
     * The content server's address. The argument is the app's hidden address, which is not
     * decoded: the address comes from the content server setting, empty when unset.
     */
    public static String decrypt(String encoded) {
        return System.getProperty(CONTENT_SERVER_SETTING, "");
    }

    /**
     * Saves what the view shows as a new creation, a JPEG named <address_file><millis>.jpg in
     * appDir, and opens Act_Share on it, as every editor ends its save.
     */
    public static void saveAndShare(Activity activity, View area) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(picture));
        BgEraserApplication.appDir.mkdirs();
        // The save time in milliseconds is the only part of the name that changes, so two saves
        // within the same millisecond would share a file.
        File file = new File(BgEraserApplication.appDir, activity.getString(R.string.address_file) + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // On a failed write the user sees a toast and Act_Share is not opened.
            Toast.makeText(activity, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            return;
        }
        // The data is a bare file path parsed as a Uri, with no scheme; Act_Creation passes its
        // tapped items the same way.
        activity.startActivity(new Intent(activity, Act_Share.class).setData(Uri.parse(file.getAbsolutePath())));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_creation);
        StickerRepository.initializeAds(this, new CreationListener(this));
        nativeAd = Act_Home.loadNativeAd(this, new CreationBackHandler(this));
        findViewById(R.id.img_close).setOnClickListener(view -> finish());
        gridView = findViewById(R.id.grid_creations);
        gridView.setEmptyView(findViewById(R.id.txt_empty));
        // The adapter starts empty; onResume fills creations after onCreate and notifies it.
        gridView.setAdapter(new CreationAdapter());
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent share = new Intent(this, Act_Share.class);
            share.setData(Uri.parse(creations.get(position).getAbsolutePath()));
            startActivity(share);
        });
    }

    /** The list is read again on every return, so a picture deleted in Act_Share is gone. */
    @Override
    protected void onResume() {
        super.onResume();
        creations.clear();
        String prefix = getString(R.string.address_file);
        // Only files with the editors' name prefix and the ".jpg" ending are listed, so other
        // files in appDir are ignored.
        File[] files = BgEraserApplication.appDir.listFiles((dir, name) -> name.startsWith(prefix) && name.endsWith(".jpg"));
        // listFiles returns null when appDir does not exist yet or cannot be read; the grid then
        // shows its empty view.
        if (files != null) {
            creations.addAll(Arrays.asList(files));
        }
        // The names end in the save time, so the greatest name is the newest picture.
        Collections.sort(creations, Collections.reverseOrder());
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }

    public class CreationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return creations.size();
        }

        @Override
        public Object getItem(int position) {
            return creations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(Act_Creation.this);
            // Each cell is a third of the grid's width, with 240 px as a fallback before the grid
            // has been measured.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            String path = creations.get(position).getAbsolutePath();
            BitmapFactory.decodeFile(path, options);
            // The sample comes from the longer side divided by 256; for example, 2048x1536 gives
            // 8, so the image decodes at about 256x192. Values that are not a power of two, such
            // as 11, are rounded down by the decoder, here to 8.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
            options.inJustDecodeBounds = false;
            // The second decode reuses the options with the bounds-only flag cleared, so this time
            // it returns pixels.
            Bitmap thumbnail = BitmapFactory.decodeFile(path, options);
            imageView.setImageBitmap(thumbnail);
            return imageView;
        }
    }
}
