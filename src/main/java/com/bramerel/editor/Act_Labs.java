/*
 * Shows a grid of photo-lab frame previews and opens the editor with the one the user picks.
 * onCreate shows a blocking progress dialog and saves the incoming photo path in a static field.
 * Online, LoadLabsTask fills the shared StickerRepository preview and url lists from a bundled
 * JSON asset. Offline, onCreate fills the same lists from preview files cached on storage. The
 * grid adapter shows stickerPreviews and calls back onItemClick with a url, which is forwarded
 * with the saved photo path to Act_Editor; the refresh button reruns the JSON load once a
 * connection exists.
 */
package com.bramerel.editor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.appcompat.app.AppCompatActivity;
import app.data.StickerRepository;

import ui.listeners.BgEraserApplication;

import app.editor.ui.ItemClickListener;
import app.editor.ui.StickerAdapter;
import app.editor.ui.WebpStickerDownloadAdapter;

import com.belvador.auto.cut.background.changer.Act_Creation;
import com.belvador.auto.cut.background.changer.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ItemClickListener so both grid adapters can report the tapped item's url back through
 * onItemClick.
 */
public class Act_Labs extends AppCompatActivity implements ItemClickListener {
    /**
     * Prefix joined to each relative "Preview" and "BG" entry; it is set in onCreate before
     * LoadLabsTask can start, so the task always sees it.
     */
    public String baseUrl;
    /**
     * Set only after an online load; offline it stays null, which is why onItemClick checks it.
     */
    public WebpStickerDownloadAdapter gridAdapter;
    public GridView gridView;
    public AppCompatTextView guideText;
    public StickerAdapter localAdapter;
    /**
     * Replaced by a new dialog on every refresh; whichever instance is current is the one
     * dismissed when loading ends.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        supportRequestWindowFeature(1);
        setContentView(R.layout.echo_background);
        String unused = BgEraserApplication.encodedKeyValue;
        this.baseUrl = Act_Creation.decrypt("/3uNPkh016kkh6mtVjor+bq4qEdiG4ZqeSmadnNTgze+we3wTNJO3g==");
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Act_Labs.this.finish();
            }
        });
        // The dialog cannot be cancelled, so it stays up until onPostExecute or the offline branch
        // dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.AlertDialogDanger);
        this.progressDialog = progressDialog;
        progressDialog.setMessage("Please Wait....");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        // Kept static so onItemClick can pass it on later; if the activity was started without
        // extras, getExtras() returns null and this line throws.
        BgEraserApplication.currentImagePath = getIntent().getExtras().getString("GalleryPhotoPath");
        // Both folders are created up front so the offline listing has a directory to read; mkdirs
        // also creates missing parents.
        if (!new File(BgEraserApplication.photoLabDir.toString()).exists()) {
            new File(BgEraserApplication.photoLabDir.toString()).mkdirs();
        }
        if (!new File(BgEraserApplication.photoLabShowDir.toString()).exists()) {
            new File(BgEraserApplication.photoLabShowDir.toString()).mkdirs();
        }
        this.guideText = (AppCompatTextView) findViewById(R.id.txtGuide);
        this.gridView = (GridView) findViewById(R.id.gridViewDialog);
        if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
            new LoadLabsTask().execute(new String[0]);
        } else {
            // Without a connection, fall back to the previews cached on storage
            try {
                StickerRepository.stickerPreviews = new ArrayList<>();
                StickerRepository.stickerUrls = new ArrayList<>();
                // listFiles returns null for an unreadable folder; the loop then throws, the catch
                // below absorbs it, and the lists stay empty.
                File[] list = new File(BgEraserApplication.photoLabShowDir + "/").listFiles();
                for (File f : list) {
                    StickerRepository.stickerPreviews.add(f.getAbsolutePath());
                    // Swaps folder name and extension to reach the full-size file, e.g.
                    // ".../PhotoLab_Show/a.jpg" becomes ".../PhotoLab/a.webp".
                    StickerRepository.stickerUrls.add(f.getAbsolutePath().toString().replace("PhotoLab_Show", "PhotoLab").replace(".jpg", ".webp"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (StickerRepository.stickerPreviews.size() == 0) {
                    // The panel appears only when no cached preview exists.
                    findViewById(R.id.rel_nointernet).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                }
                // Offline the grid uses StickerAdapter over local file paths, while online it uses
                // WebpStickerDownloadAdapter over URLs.
                this.localAdapter = new StickerAdapter(this, R.layout.items_editor_2, StickerRepository.stickerPreviews, this);
                this.gridView.setAdapter(this.localAdapter);
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e2) {
            }
        }
        this.guideText.setText("Photo Lab");
        findViewById(R.id.txt_Reffresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry starts only when a connection is present; otherwise the user gets a
                // toast and the no-internet panel stays as it is.
                if (BgEraserApplication.isNetworkAvailable(Act_Labs.this.getApplicationContext())) {
                    Act_Labs.this.findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                    Act_Labs.this.progressDialog = new ProgressDialog(Act_Labs.this, R.style.AlertDialogDanger);
                    Act_Labs.this.progressDialog.setMessage("Please Wait....");
                    Act_Labs.this.progressDialog.setCancelable(false);
                    Act_Labs.this.progressDialog.show();
                    new LoadLabsTask().execute(new String[0]);
                    return;
                }
                Toast.makeText(Act_Labs.this, "To get more effects? Please enable data or wifi connection.", Toast.LENGTH_LONG).show();
            }
        });
    }

    public class LoadLabsTask extends AsyncTask<String, Integer, String> {
        public JSONArray applications = null;

        public LoadLabsTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // The entry list comes from an app asset, so only the URL strings are built here.
                JSONObject json = new JSONObject(BgEraserApplication.readAssetText(Act_Labs.this, "dripart/PhotoLab.json"));
                // New lists replace the old ones, so a refresh starts from empty; if a
                // JSONException stops parsing partway, the entries added so far remain.
                StickerRepository.stickerPreviews = new ArrayList<>();
                StickerRepository.stickerUrls = new ArrayList<>();
                this.applications = json.getJSONArray("Applications");
                for (int i = 0; i < this.applications.length(); i++) {
                    JSONObject c = this.applications.getJSONObject(i);
                    // No separator is inserted: a "Preview" value of "x.jpg" becomes baseUrl +
                    // "x.jpg".
                    StickerRepository.stickerPreviews.add(Act_Labs.this.baseUrl + c.getString("Preview"));
                    StickerRepository.stickerUrls.add(Act_Labs.this.baseUrl + c.getString("BG"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // Runs on the UI thread after doInBackground; the grid is rebuilt from whatever
                // stickerPreviews holds, so a failed parse yields an empty or partial grid.
                Act_Labs.this.gridAdapter = new WebpStickerDownloadAdapter(Act_Labs.this, R.layout.items_editor_2, StickerRepository.stickerPreviews, Act_Labs.this);
                Act_Labs.this.gridView.setAdapter(Act_Labs.this.gridAdapter);
                if (Act_Labs.this.progressDialog.isShowing()) {
                    Act_Labs.this.progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onItemClick(String url) {
        // Only the online adapter is refreshed; offline, gridAdapter is null and this step is
        // skipped.
        WebpStickerDownloadAdapter webpStickerDownloadAdapter = this.gridAdapter;
        if (webpStickerDownloadAdapter != null) {
            webpStickerDownloadAdapter.notifyDataSetChanged();
        }
        // Act_Editor receives the tapped url as "PhotoFrame" and the photo path saved in onCreate
        // as "GalleryPhotoPath".
        Intent editId = new Intent(this, Act_Editor.class);
        editId.putExtra("PhotoFrame", url);
        editId.putExtra("GalleryPhotoPath", BgEraserApplication.currentImagePath);
        startActivity(editId);
    }
}
