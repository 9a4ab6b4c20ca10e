/*
 * Builds one thumbnail row per search hit in Act_Blend's online strip and turns a tap on a row
 * into a download. The hits are also appended to activity.pixabayItems. Glide loads each hit's
 * previewURL into its row. A tap starts a DownloadTask for largeImageURL, which saves the file in
 * the offline folder off the main thread. Back on the main thread, it either sets the decoded
 * picture as the background or shows a toast.
 */
package com.velvavo.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvador.auto.cut.background.changer.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvavo.acts.Act_Blend;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import ui.listeners.BgEraserApplication;

/**
 * Fills the online strip with the pictures a search found. A tap downloads the picture, keeps it
 * in the offline folder and sets it as the background.
 */
public class PixabayListener {
    public final Act_Blend activity;

    public PixabayListener(Act_Blend activity) {
        this.activity = activity;
    }

    /** The offline folder: the pictures already downloaded. */
    public static File offlineFolder(Act_Blend activity) {
        // Lies under the app's external files directory, inside the folder named by
        // BgEraserApplication.appFolderName.
        return new File(activity.getApplicationContext().getExternalFilesDir(null), BgEraserApplication.appFolderName + "/Blender/imgs");
    }

    public void onLoaded(List<JSONObject> hits) {
        // Appended, not replaced, so each loaded page adds to both the list and the strip.
        activity.pixabayItems.addAll(hits);
        LinearLayout strip = activity.findViewById(R.id.lin_bottom_bg_online);
        for (JSONObject hit : hits) {
            // Inflated against the strip to get its layout params but not attached; addView below
            // attaches it.
            View row = LayoutInflater.from(activity).inflate(R.layout.blender_f_item, strip, false);
            ImageView image = row.findViewById(R.id.imageView_bg);
            View loading = row.findViewById(R.id.image_bg_loading_container);
            loading.setVisibility(View.VISIBLE);
            Glide.with(activity).load(hit.optString("previewURL")).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure itself; the loading view stays
                    // visible.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    loading.setVisibility(View.GONE);
                    // Returning false lets Glide still set the drawable into the image.
                    return false;
                }
            }).into(image);
            // Each tap starts a new download, even for a picture that was already fetched.
            image.setOnClickListener(view -> new DownloadTask().execute(hit.optString("largeImageURL")));
            strip.addView(row);
        }
    }

    public class DownloadTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... address) {
            File folder = offlineFolder(activity);
            folder.mkdirs();
            // The name comes from the address through getFileNameFromPath, so two hits with the
            // same name share one file, which REPLACE_EXISTING overwrites.
            File kept = new File(folder, BgEraserApplication.getFileNameFromPath(address[0]));
            try (InputStream in = new URL(address[0]).openStream()) {
                Files.copy(in, kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                // A failed copy leaves no partial file behind in the offline folder.
                kept.delete();
                return null;
            }
            // A file that is not a decodable image gives null, so the toast shows but the file
            // stays in the folder.
            return BitmapFactory.decodeFile(kept.getAbsolutePath());
        }

        @Override
        protected void onPostExecute(Bitmap picture) {
            // Runs on the main thread, so it may touch the activity's views.
            if (picture == null) {
                Toast.makeText(activity, "Download failed.", Toast.LENGTH_SHORT).show();
            } else {
                Act_Blend.setBackgroundBitmap(activity, picture);
            }
        }
    }
}
