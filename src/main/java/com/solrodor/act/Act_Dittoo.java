/*
 * Lets the user pick a photo, cuts the subject out with an image segmentation analyzer, and
 * repeats that cutout across many preset ImageView arrangements that can be captured and saved as
 * a JPEG. onActivityResult decodes the picked file and segments it. cropToContent then trims the
 * zero-valued margin, scaleToFit shrinks the result and flipHorizontal mirrors it, and
 * showBitmapsInViews pushes scaledBitmap and mirroredBitmap into the arrangement views. selectBgs
 * makes one of 32 arrangement groups visible, pinch and drag gestures scale and move zoomLayout,
 * and the save flow captures crop_rel1, writes it on a worker thread and hands the path to
 * Act_Share. The effect list is read through the static lists in StickerRepository, filled from a
 * bundled JSON file when a network is available and otherwise from files already in echoMirrorDir.
 * onCreate has to bind the views and build scaledBitmap before showBitmapsInViews or resetZoom
 * run, since both read those fields without null checks.
 */
package com.solrodor.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.StickerRepository;
import app.util.image.ImageUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RequestConfiguration;

import com.telvivo.view.Act_Select_Photo;
import com.telvivo.view.EmptyRecyclerView;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.solrodor.adapter.FestivalAdapter;
import com.solrodor.ads.AdInitListener;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;
import com.belvador.auto.cut.background.changer.Act_Creation;
import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.Act_Share;
import ui.listeners.BgEraserApplication;
import com.belvador.auto.cut.background.changer.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NewApi is suppressed for the whole class, so lint raises no API-level warnings for calls
 * anywhere in it, including those inside its inner classes.
 */
@SuppressLint("NewApi")
public class Act_Dittoo extends Activity {
    /**
     * Static, so the last picked photo's Uri outlives this instance and is shared with any other
     * instance of this screen. onActivityResult sets it from the picker's imgUrl path, and
     * onSaveInstanceState writes it under KEY_CUTCUT_URI.
     */
    public static Uri photoUri;
    /**
     * Created anew in onActivityResult for each accepted pick; it turns sourceBitmap into the
     * foreground cutout that feeds the rest of the display chain.
     */
    public MLImageSegmentationAnalyzer segmenter;
    /**
     * Shown while a picked photo is decoded and segmented; the result branches in onActivityResult
     * check isShowing before dismissing it.
     */
    public ProgressDialog progressDialog;
    /**
     * Null until the first accepted pick, when onActivityResult measures the width of
     * previewView's parent; later picks reuse that first measurement. It is boxed so that null can
     * mean not measured, which onSaveInstanceState also relies on to skip its key.
     */
    public Integer maxWidth;
    /**
     * Height counterpart of maxWidth, measured and reused the same way.
     */
    public Integer maxHeight;
    /**
     * Request code passed to the photo picker; onActivityResult ignores any result whose code
     * differs. That method's own parameter of the same name shadows this field, which is why it
     * reads this.requestCode.
     */
    public int requestCode = 2020;
    public PulsatorLayout pulsator;
    public RelativeLayout zoomLayout;
    /**
     * originalBitmap holds the full-size subject (the echo1 drawable at start, then the cropped
     * cutout), scaledBitmap its thumbnail-sized copy shown in the views, mirroredBitmap the
     * horizontal flip of scaledBitmap, and bitmapToSave the capture that SaveImageTask writes.
     * FlipClickListener flips scaledBitmap and mirroredBitmap together so the second stays the
     * mirror of the first.
     */
    public Bitmap originalBitmap, scaledBitmap, mirroredBitmap, bitmapToSave;
    /**
     * Background picker panel. BackgroundToggleListener toggles it and MirrorToggleListener hides
     * it, so those two buttons don't leave it open at the same time as scrollView.
     */
    public LinearLayout bgScroll;
    /**
     * First of three layout families; together with the twelve rel_ groups and the fifteen frame
     * groups they make the 32 arrangements selectBgs switches between. Only First_17Layout is
     * visible after onCreate.
     */
    public RelativeLayout First_17Layout, First_18Layout, First_19Layout, First_20Layout, First_21Layout;
    /**
     * Twelve mirror arrangements, shown one per case by mirror_img_1 to mirror_img_12 in
     * selectBgs, in the order declared here.
     */
    public RelativeLayout rel_for_backLayout, rel_series2Layout, rel_series3Layout, rel_series4Layout, rel_series_5Layout, rel_series_backLayout, rel_series_back1Layout, rel_series_back3Layout, rel_series_back4Layout, rel_series_back5Layout, rel_series_back6Layout, rel_series_back7Layout;
    /**
     * Fifteen frame arrangements: ditto_img_6 to ditto_img_15 show frame1 to frame10, and
     * ditto_img_17 to ditto_img_21 show frame11 to frame15.
     */
    public RelativeLayout frame1Layout, frame2Layout, frame3Layout, frame4Layout, frame5Layout, frame6Layout, frame7Layout, frame8Layout, frame9Layout, frame10Layout, frame11Layout,frame12Layout, frame13Layout, frame14Layout, frame15Layout;
    /**
     * Preferences file HELP, holding the Close flag that decides whether the close button appears.
     */
    public SharedPreferences prefs;
    /**
     * Toolbar buttons bound in onCreate: save asks for confirmation and captures crop_rel1, flip
     * mirrors the cutout, and mirror and background toggle their scroll panels.
     */
    public LinearLayout saveButton;
    public LinearLayout flipButton;
    public LinearLayout mirrorButton;
    public LinearLayout backgroundButton;
    /**
     * Bounding box used by scaleToFit for each cutout, worked out in onCreate from the screen
     * width alone; the height bound comes out at about two thirds of the width bound because both
     * divide the same amount, by 6 and by 4.
     */
    public int thumbWidth, thumbHeight;
    /**
     * ImageViews inside the frame arrangements. showBitmapsInViews fills them from scaledBitmap,
     * except frame11_2 to frame11_5, which end up with tinted copies.
     */
    public ImageView frame1_1View, frame1_2View, frame1_3View, frame1_4View;
    public ImageView frame2_1View, frame2_2View, frame2_3View;
    public ImageView frame3_1View, frame3_2View, frame3_3View;
    public ImageView frame4_1View, frame4_2View, frame4_3View;
    public ImageView frame5_1View, frame5_2View, frame5_3View, frame5_4View;
    public ImageView frame6_1View, frame6_2View, frame6_3View;
    public ImageView frame7_1View, frame7_2View, frame7_3View, frame7_4View;
    public ImageView frame8_1View, frame8_2View, frame8_3View, frame8_4View, frame8_5View;
    public ImageView frame9_1View;
    public ImageView frame10_1View, frame10_2View;
    public ImageView frame11_1View, frame11_2View, frame11_3View, frame11_4View, frame11_5View;
    public ImageView frame12_1View, frame12_2View, frame12_3View, frame12_4View, frame12_5View;
    public ImageView frame13_1View, frame13_2View;
    public ImageView frame14_1View, frame14_2View, frame14_3View, frame14_4View, frame14_5View;
    public ImageView frame15_1View, frame15_2View, frame15_3View;
    /**
     * ImageViews of the First_17 to First_21 arrangements, each given scaledBitmap by
     * showBitmapsInViews.
     */
    public ImageView imagef17_1View, imagef17_2View, imagef17_3View, imagef17_4View, imagef17_5View, imagef17_6View;
    public ImageView imagef18_1View, imagef18_2View, imagef18_3View, imagef18_4View, imagef18_5View, imagef18_6View, imagef18_7View;
    public ImageView imagef19_1View, imagef19_2View, imagef19_3View, imagef19_4View, imagef19_5View, imagef19_6View, imagef19_7View, imagef19_8View;
    public ImageView imagef20_1View, imagef20_2View, imagef20_3View, imagef20_4View, imagef20_5View, imagef20_6View;
    public ImageView imagef21_1View, imagef21_2View, imagef21_3View, imagef21_4View, imagef21_5View;
    /**
     * ImageViews of the mirror series. In several series the later views get falling alpha values
     * in showBitmapsInViews, and img_series_9 and img_series_10 show mirroredBitmap in their last
     * three views.
     */
    public ImageView img_series_11View, img_series_2View, img_series_3View,img_series_4View,img_series_5View, img_series_6View;
    public ImageView img_series_2_22View, img_series_2_2View, img_series_2_3View, img_series_2_4View, img_series_2_5View, img_series_2_6View;
    public ImageView img_series_3_33View, img_series_3_2View, img_series_3_3View, img_series_3_4View,img_series_3_1View;
    public ImageView img_series_4_1View, img_series_4_2View, img_series_4_3View, img_series_4_4View,img_series_4_5View;

    public ImageView img_series_5_1View, img_series_5_22View, img_series_5_3View, img_series_5_4View,img_series_5_6View, img_series_5_5View,img_series_5_7View, img_series_5_8View,img_series_5_9View;
    public ImageView img_series_6_1View,img_series_6_2View,img_series_6_3View;
    public ImageView img_series_7_1View, img_series_7_2View, img_series_7_3View;
    public ImageView img_series_8_1View, img_series_8_2View, img_series_8_3View, img_series_8_4View, img_series_8_5View, img_series_8_6View, img_series_8_7View, img_series_8_8View, img_series_8_9View;
    public ImageView img_series_9_1View, img_series_9_2View, img_series_9_3View,img_series_9_4View, img_series_9_5View, img_series_9_6View;
    public ImageView img_series_10_1View, img_series_10_2View, img_series_10_3View,img_series_10_4View, img_series_10_5View, img_series_10_6View;

    public ImageView img_series_11_1View, img_series_11_2View, img_series_11_3View,img_series_11_4View, img_series_11_5View, img_series_11_6View, img_series_11_7View, img_series_11_8View,img_series_11_91View;
    public ImageView img_series_12_1View, img_series_12_2View, img_series_12_3View,img_series_12_4View, img_series_12_5View, img_series_12_6View, img_series_12_7View, img_series_12_8View,img_series_12_9View;
    /**
     * Background picture behind the arrangements. It is loaded by Glide from the PhotoFrame extra
     * in onCreate and replaced by DownloadImageTask with the file that task downloads.
     */
    public ImageView imgBg;
    /**
     * Receives every touch event from onTouchEvent and reports its callbacks to ZoomScaleListener.
     */
    public ScaleGestureDetector scaleDetector;
    /**
     * Scale of zoomLayout. 1 means not zoomed, and onTouchEvent pans only while it differs from 1;
     * resetZoom puts it back to 1.
     */
    public float zoomScale = 1f;
    /**
     * Raw screen position of the latest ACTION_DOWN seen while zoomed; pan offsets are measured
     * from it. It is null until the first such touch, and onTouchEvent checks for that before
     * using it.
     */
    public PointF touchStart;
    /**
     * Current pan offset, applied to zoomLayout by applyTranslation. resetZoom creates it, so
     * resetZoom must run before any touch reaches onTouchEvent.
     */
    public PointF translation;
    /**
     * isZooming marks a pinch in progress and blocks panning; gestureEnded is set by onScaleEnd so
     * that onTouchEvent can clear both on the following ACTION_POINTER_UP.
     */
    public boolean isZooming;
    public boolean gestureEnded;
    public HorizontalScrollView scrollView;
    public ImageView previewView;
    /**
     * Progress dialog of SaveImageTask, created in its onPreExecute.
     */
    public ProgressDialog saveDialog;
    /**
     * Written by SaveImageTask.doInBackground with saveBitmapToStorage's result and read in
     * onPostExecute; an empty string means the save failed.
     */
    public String savedPath;
    /**
     * Interstitial requested in onCreate and shown by SaveImageTask after the share screen starts,
     * but only once isLoaded reports true.
     */
    public InterstitialAd interstitialAd;
    /**
     * Dismissed by DownloadImageTask.onPostExecute when it is showing; that method reads it
     * without a null check.
     */
    public ProgressDialog downloadDialog;
    /**
     * Prefix that LoadConfigTask puts before each Preview and BG value; onCreate sets it before
     * that task starts.
     */
    public String basePath;
    /**
     * sourceBitmap is the decoded picked photo sent to segmentation, foregroundRaw the analyzer's
     * foreground, and foregroundBitmap that foreground after cropToContent.
     */
    public Bitmap sourceBitmap, foregroundBitmap, foregroundRaw;
    /**
     * Display size in pixels, read in onCreate; screenWidth also sets the thumbnail bounds.
     */
    public int screenWidth, screenHeight;
    /**
     * Pixels per dp, used to turn the 76 dp of gaps into pixels.
     */
    public float density;
    /**
     * Rebuilt by setupRecycler over StickerRepository.echoPreviews; DownloadImageTask refreshes it
     * after a download.
     */
    public FestivalAdapter adapter;
    public EmptyRecyclerView recyclerView;
    /**
     * Confirmation dialog builder, replaced on each save click.
     */
    public AlertDialog.Builder alertBuilder;
    /**
     * Fills the effect lists from the "Applications" array read from dripart/echo_mirror.json. For
     * each entry, StickerRepository.echoPreviews gets basePath plus "Preview" and
     * StickerRepository.echoBackgrounds gets basePath plus "BG", at the same index. onCreate starts
     * this only when a network is available.
     */
    public class LoadConfigTask extends AsyncTask<String, Integer, String> {
        /**
         * Holds the parsed Applications array after doInBackground; it stays null when the file or
         * the key fails to parse.
         */
        public JSONArray applications = null;

        public LoadConfigTask() {
        }

        /**
         * Nothing runs before the background step; the lists are reset inside doInBackground
         * instead.
         */
        @Override
        public void onPreExecute() {
        }

        /**
         * Runs on a worker thread and writes the shared static lists that setupRecycler later
         * reads on the UI thread; the value it returns is null and goes unused.
         */
        @Override
        public String doInBackground(String... args) {
            try {
                // If the text isn't a valid JSON object, control jumps to the outer catch before
                // the lists are replaced, so they keep whatever an earlier run or the offline
                // branch left in them.
                JSONObject json = new JSONObject(BgEraserApplication.readAssetText(Act_Dittoo.this, "dripart/echo_mirror.json"));
                try {
                    // Fresh lists replace the old ones, so entries from an earlier run don't pile
                    // up; the empty catch keeps a failure here from stopping the parse.
                    StickerRepository.echoPreviews = new ArrayList();
                    StickerRepository.echoBackgrounds = new ArrayList();
                } catch (Exception e) {
                }
                try {
                    // A missing Applications key throws JSONException here and leaves both lists
                    // empty.
                    applications = json.getJSONArray("Applications");
                    // Entries are added in array order, and the shared index ties a preview to its
                    // background. A JSONException on one entry ends the loop there and keeps the
                    // earlier entries. If Preview was read but BG is missing, echoPreviews ends
                    // one item longer than echoBackgrounds: entries A, B, C where C lacks BG give
                    // previews A, B, C and backgrounds A, B.
                    for (int i = 0; i < applications.length(); i++) {
                        JSONObject catObj = applications.getJSONObject(i);
                        // Plain string concatenation: nothing is inserted between basePath and the
                        // stored value, so any separator has to come from one of them.
                        StickerRepository.echoPreviews.add(basePath + catObj.getString("Preview"));
                        StickerRepository.echoBackgrounds.add(basePath  + catObj.getString("BG"));
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, also when parsing hit a JSONException, so
         * the list is rebuilt from whatever the lists hold; any exception from the rebuild is
         * swallowed.
         */
        @Override
        public void onPostExecute(String file_url) {
            try {
                reloadRecycler(Act_Dittoo.this);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Registers one file with the media scanner. The constructor connects, the connection callback
     * starts the scan, and the completion callback disconnects, so creating an instance is enough
     * to run the whole sequence.
     */
    public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection connection;
        public String path;

        public MediaScanClient(Context context, File file) {
            // Stored because the scan starts later, in onMediaScannerConnected, not in the
            // constructor.
            path = file.getAbsolutePath();
            connection = new MediaScannerConnection(context, this);
            // connect returns before the scanner service is bound; onMediaScannerConnected is
            // called once it is.
            connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension, here .jpg.
            connection.scanFile(path, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Each client scans a single file, so the connection is closed as soon as that scan
            // reports back.
            connection.disconnect();
        }
    }

    /**
     * Writes bitmapToSave to storage off the UI thread behind a progress dialog. On success it
     * registers the file with the media scanner, opens Act_Share with the path and shows the
     * interstitial if it has loaded. bitmapToSave must be set before execute, as SaveClickListener
     * does.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public SaveImageTask() {
        }

        /**
         * Runs on the UI thread before the background step, so the dialog is already visible while
         * saveBitmapToStorage runs; tapping outside doesn't close it.
         */
        @Override
        public void onPreExecute() {
            saveDialog = new ProgressDialog(Act_Dittoo.this, R.style.AlertDialogDanger);
            saveDialog.setMessage("Please wait ...");
            saveDialog.setCanceledOnTouchOutside(false);
            saveDialog.show();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // The result travels through the savedPath field because the task's result type is
            // Void.
            savedPath = saveBitmapToStorage(Act_Dittoo.this);
            return null;
        }

        /**
         * Runs on the UI thread once the save has finished.
         */
        @Override
        public void onPostExecute(Void result) {
            // The dialog is dismissed first so it doesn't stay over Act_Share or the toast.
            if (saveDialog != null && saveDialog.isShowing()) {
                saveDialog.dismiss();
            }
            // saveBitmapToStorage returns an empty string on failure, which selects the error
            // toast.
            if (savedPath.equals("")) {
                Toast.makeText(Act_Dittoo.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                // The scan runs asynchronously through MediaScanClient's callbacks; nothing here
                // waits for it.
                new MediaScanClient(getApplicationContext(), new File(savedPath));
                Intent intent = new Intent().setClass(Act_Dittoo.this, Act_Share.class);
                // The data is the bare file path parsed as a Uri, with no file scheme, so
                // Act_Share receives the path string itself as the Uri.
                intent.setData(Uri.parse(savedPath));
                startActivity(intent);
                // Shown after startActivity, over the share screen, and only when loading has
                // finished; otherwise no ad appears for this save.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Builds the screen: window flags and layout, the effect list (remote config or local files),
     * thumbnail bounds, ads, view references, the default echo1 cutout, button listeners and the
     * pinch detector. The order matters: views are found before they are hidden or filled,
     * scaledBitmap exists before mirroredBitmap, and zoomLayout is bound before resetZoom runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Value and mask are the same bit, so no other window flag changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Each findViewById below depends on this layout having been set.
        setContentView(R.layout.echo_mirror);
        String text = BgEraserApplication.encodedKeyValue;
        // basePath comes from Act_Creation.decrypt applied to a fixed string, and must be set
        // here, before LoadConfigTask is started further down.
        basePath = Act_Creation.decrypt("/3uNPkh016kkh6mtVjor+bq4qEdiG4ZqeSmadnNTgze+we3wTNJO3g==");
        try {
            // Mode 0 is Context.MODE_PRIVATE. The Close flag read from this file later decides
            // whether the close button shows.
            prefs = getSharedPreferences("HELP", 0);
            // echoMirrorDir is created when absent, so the offline branch below has a folder to
            // list.
            String imageSavePath = BgEraserApplication.echoMirrorDir.getAbsolutePath().toString();
            File file = new File(imageSavePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // previewView shows the decoded photo, and its parent's size bounds the decode in
            // onActivityResult.
            previewView = (ImageView) findViewById(R.id.previewPane);
        } catch (Exception e) {
        }
        try {
            // Starts the pulsating animation. A failure here is swallowed, but the click listener
            // set just below still needs pulsator to be non-null.
            pulsator = (PulsatorLayout) findViewById(R.id.pulsator);
            pulsator.start();
        } catch (Exception e2) {
        }
        // Tapping the pulsator opens the photo picker.
        pulsator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Static flag in Act_Home, cleared before the picker starts.
                Act_Home.selectSingleImage = false;
                // The pick comes back through onActivityResult, where this request code is
                // matched.
                startActivityForResult(new Intent(Act_Dittoo.this, Act_Select_Photo.class), requestCode);
            }
        });
        try {
            // A network selects the JSON config; without one the list is built from files already
            // stored in echoMirrorDir.
            if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
                // Lifts the StrictMode thread policy for this thread, so disk and network work on
                // the main thread no longer triggers StrictMode penalties such as
                // NetworkOnMainThreadException.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                // The task ignores its arguments, so an empty array is passed; the RecyclerView is
                // then set up from the task's onPostExecute.
                new LoadConfigTask().execute(new String[0]);
            } else {
                try {
                    // Both lists are replaced before the folder listing adds to them.
                    StickerRepository.echoPreviews = new ArrayList();
                    StickerRepository.echoBackgrounds = new ArrayList();
                } catch (Exception e3) {
                }
                try {
                    // Offline, the list comes from files already in echoMirrorDir, and each file
                    // serves as both preview and background, so StickerRepository.echoPreviews and
                    // StickerRepository.echoBackgrounds get the same path at each index. listFiles
                    // gives null when the folder is missing or unreadable, and then the RecyclerView
                    // is never set up. An empty folder still gives an empty list.
                    File[] mediaFiles = new File(BgEraserApplication.echoMirrorDir + "/").listFiles();
                    if (mediaFiles != null) {
                        for (File file2 : mediaFiles) {
                            StickerRepository.echoPreviews.add(file2.getAbsolutePath());
                            StickerRepository.echoBackgrounds.add(file2.getAbsolutePath().toString());
                        }
                        // Called only when the listing succeeded; in the online branch
                        // LoadConfigTask sets up the list instead.
                        setupRecycler();
                    }
                } catch (Exception e4) {
                }
                // Shown whenever this offline branch runs, whether or not local files were found.
                Toast.makeText(getApplicationContext(), "To get more effects? Please enable data or wifi connection.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e5) {
        }
        // Pixel size of the display, used for the thumbnail bounds and passed to ZoomClass.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = getResources().getDisplayMetrics().density;
        // 76 dp of total horizontal gaps, converted to pixels.
        float totalGaps = (76.0f * density);
        // Worked example: a 1080-pixel-wide screen at density 3 has 228 px of gaps, so thumbWidth
        // = (1080 − 228) / 4 = 213 and thumbHeight = 852 / 6 = 142. The screen height plays no
        // part in either bound.
        thumbWidth = (int) ((((float) screenWidth) - totalGaps) / 4.0f);
        thumbHeight = (int) ((((float) screenWidth) - totalGaps) / 6.0f);
        // ZoomClass receives the activity and the screen size; the instance isn't stored anywhere
        // in this class.
        new ZoomClass(this, this.screenWidth, this.screenHeight);
        // The ad unit id comes from the admob_interstial string resource.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstial));
        // A newly created InterstitialAd hasn't loaded anything, so this block runs on each
        // onCreate.
        if (!interstitialAd.isLoaded()) {
            // An empty test-device list goes into the request configuration before ads are
            // initialized and the interstitial load is requested.
            List<String> testDevices = new ArrayList();
            StickerRepository.setRequestConfiguration(new RequestConfiguration(1, -1, null, testDevices, null));
            StickerRepository.initializeAds(this, new AdInitListener(this));
            interstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));
        }
        // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE throughout this class; invisible
        // views still take up layout space. The mirror panel starts hidden until
        // MirrorToggleListener shows it.
        scrollView = (HorizontalScrollView) findViewById(R.id.hz_for_mirror);
        scrollView.setVisibility(4);
        // The 32 arrangement groups are looked up here so that selectBgs can switch them.
        frame1Layout = (RelativeLayout) findViewById(R.id.frame1);
        frame2Layout = (RelativeLayout) findViewById(R.id.frame2);
        frame3Layout = (RelativeLayout) findViewById(R.id.frame3);
        frame4Layout = (RelativeLayout) findViewById(R.id.frame4);
        frame5Layout = (RelativeLayout) findViewById(R.id.frame5);
        frame6Layout = (RelativeLayout) findViewById(R.id.frame6);
        frame7Layout = (RelativeLayout) findViewById(R.id.frame7);
        frame8Layout = (RelativeLayout) findViewById(R.id.frame8);
        frame9Layout = (RelativeLayout) findViewById(R.id.frame9);
        frame10Layout = (RelativeLayout) findViewById(R.id.frame10);
        frame11Layout = (RelativeLayout) findViewById(R.id.frame11);
        frame12Layout = (RelativeLayout) findViewById(R.id.frame12);
        frame13Layout = (RelativeLayout) findViewById(R.id.frame13);
        frame14Layout = (RelativeLayout) findViewById(R.id.frame14);
        frame15Layout = (RelativeLayout) findViewById(R.id.frame15);

        First_17Layout = (RelativeLayout) findViewById(R.id.First_17);
        First_18Layout = (RelativeLayout) findViewById(R.id.First_18);
        First_19Layout = (RelativeLayout) findViewById(R.id.First_19);
        First_20Layout = (RelativeLayout) findViewById(R.id.First_20);
        First_21Layout = (RelativeLayout) findViewById(R.id.First_21);
        rel_for_backLayout = (RelativeLayout) findViewById(R.id.rel_for_back);
        rel_series2Layout = (RelativeLayout) findViewById(R.id.rel_series2);
        rel_series3Layout = (RelativeLayout) findViewById(R.id.rel_series3);
        rel_series4Layout = (RelativeLayout) findViewById(R.id.rel_series4);
        rel_series_5Layout = (RelativeLayout) findViewById(R.id.rel_series_5);
        rel_series_backLayout = (RelativeLayout) findViewById(R.id.rel_series_back);
        rel_series_back1Layout = (RelativeLayout) findViewById(R.id.rel_series_back1);
        rel_series_back3Layout = (RelativeLayout) findViewById(R.id.rel_series_back3);
        rel_series_back4Layout = (RelativeLayout) findViewById(R.id.rel_series_back4);
        rel_series_back5Layout = (RelativeLayout) findViewById(R.id.rel_series_back5);
        rel_series_back6Layout = (RelativeLayout) findViewById(R.id.rel_series_back6);
        rel_series_back7Layout = (RelativeLayout) findViewById(R.id.rel_series_back7);
        // Start-up state matches the ditto_img_1 case of selectBgs: each group hidden except
        // First_17Layout.
        rel_for_backLayout.setVisibility(4);
        rel_series2Layout.setVisibility(4);
        rel_series3Layout.setVisibility(4);
        rel_series4Layout.setVisibility(4);
        rel_series_5Layout.setVisibility(4);
        rel_series_backLayout.setVisibility(4);
        rel_series_back1Layout.setVisibility(4);
        rel_series_back3Layout.setVisibility(4);
        rel_series_back4Layout.setVisibility(4);
        rel_series_back5Layout.setVisibility(4);
        rel_series_back6Layout.setVisibility(4);
        rel_series_back7Layout.setVisibility(4);
        frame1Layout.setVisibility(4);
        frame2Layout.setVisibility(4);
        frame3Layout.setVisibility(4);
        frame4Layout.setVisibility(4);
        frame5Layout.setVisibility(4);
        frame6Layout.setVisibility(4);
        frame7Layout.setVisibility(4);
        frame8Layout.setVisibility(4);
        frame9Layout.setVisibility(4);
        frame10Layout.setVisibility(4);
        frame11Layout.setVisibility(4);
        frame12Layout.setVisibility(4);
        frame13Layout.setVisibility(4);
        frame14Layout.setVisibility(4);
        frame15Layout.setVisibility(4);

        First_17Layout.setVisibility(0);
        First_18Layout.setVisibility(4);
        First_19Layout.setVisibility(4);
        First_20Layout.setVisibility(4);
        First_21Layout.setVisibility(4);
        // Background image loaded from the PhotoFrame extra, with full disk caching and the memory
        // cache skipped.
        imgBg = (ImageView) findViewById(R.id.img_bg);
        Glide.with(this).load(getIntent().getStringExtra("PhotoFrame")).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(imgBg);

        // These ImageViews must be bound before showBitmapsInViews runs near the end of onCreate,
        // since it calls setImageBitmap on each one without null checks.
        frame1_1View = (ImageView) findViewById(R.id.frame1_1); frame1_2View = (ImageView) findViewById(R.id.frame1_2); frame1_3View = (ImageView) findViewById(R.id.frame1_3); frame1_4View = (ImageView) findViewById(R.id.frame1_4); frame2_1View = (ImageView) findViewById(R.id.frame2_1); frame2_2View = (ImageView) findViewById(R.id.frame2_2); frame2_3View = (ImageView) findViewById(R.id.frame2_3);
        frame3_1View = (ImageView) findViewById(R.id.frame3_1);
        frame3_2View = (ImageView) findViewById(R.id.frame3_2);
        frame3_3View = (ImageView) findViewById(R.id.frame3_3);
        frame4_1View = (ImageView) findViewById(R.id.frame4_1);
        frame4_2View = (ImageView) findViewById(R.id.frame4_2);
        frame4_3View = (ImageView) findViewById(R.id.frame4_3);
        frame5_1View = (ImageView) findViewById(R.id.frame5_1);
        frame5_2View = (ImageView) findViewById(R.id.frame5_2);
        frame5_3View = (ImageView) findViewById(R.id.frame5_3);
        frame5_4View = (ImageView) findViewById(R.id.frame5_4);
        frame6_1View = (ImageView) findViewById(R.id.frame6_1);
        frame6_2View = (ImageView) findViewById(R.id.frame6_2);
        frame6_3View = (ImageView) findViewById(R.id.frame6_3);
        frame7_1View = (ImageView) findViewById(R.id.frame7_1);
        frame7_2View = (ImageView) findViewById(R.id.frame7_2);
        frame7_3View = (ImageView) findViewById(R.id.frame7_3);
        frame7_4View = (ImageView) findViewById(R.id.frame7_4);
        frame8_1View = (ImageView) findViewById(R.id.frame8_1);
        frame8_2View = (ImageView) findViewById(R.id.frame8_2);
        frame8_3View = (ImageView) findViewById(R.id.frame8_3);
        frame8_4View = (ImageView) findViewById(R.id.frame8_4);
        frame8_5View = (ImageView) findViewById(R.id.frame8_5);
        frame9_1View = (ImageView) findViewById(R.id.frame9_1);
        frame10_1View = (ImageView) findViewById(R.id.frame10_1);
        frame10_2View = (ImageView) findViewById(R.id.frame10_2);
        frame11_1View = (ImageView) findViewById(R.id.frame11_1);
        frame11_2View = (ImageView) findViewById(R.id.frame11_2);
        frame11_3View = (ImageView) findViewById(R.id.frame11_3);
        frame11_4View = (ImageView) findViewById(R.id.frame11_4);
        frame11_5View = (ImageView) findViewById(R.id.frame11_5);
        frame12_1View = (ImageView) findViewById(R.id.frame12_1);
        frame12_2View = (ImageView) findViewById(R.id.frame12_2);
        frame12_3View = (ImageView) findViewById(R.id.frame12_3);
        frame12_4View = (ImageView) findViewById(R.id.frame12_4);
        frame12_5View = (ImageView) findViewById(R.id.frame12_5);
        frame13_1View = (ImageView) findViewById(R.id.frame13_1);
        frame13_2View = (ImageView) findViewById(R.id.frame13_2);
        frame14_1View = (ImageView) findViewById(R.id.frame14_1);
        frame14_2View = (ImageView) findViewById(R.id.frame14_2);
        frame14_3View = (ImageView) findViewById(R.id.frame14_3);
        frame14_4View = (ImageView) findViewById(R.id.frame14_4);
        frame14_5View = (ImageView) findViewById(R.id.frame14_5);
        frame15_1View = (ImageView) findViewById(R.id.frame15_1);
        frame15_2View = (ImageView) findViewById(R.id.frame15_2);
        frame15_3View = (ImageView) findViewById(R.id.frame15_3);

        // Views of the First_17 to First_21 arrangements.
        imagef17_1View = (ImageView) findViewById(R.id.imagef17_1);
        imagef17_2View = (ImageView) findViewById(R.id.imagef17_2);
        imagef17_3View = (ImageView) findViewById(R.id.imagef17_3);
        imagef17_4View = (ImageView) findViewById(R.id.imagef17_4);
        imagef17_5View = (ImageView) findViewById(R.id.imagef17_5);
        imagef17_6View = (ImageView) findViewById(R.id.imagef17_6);
        imagef18_1View = (ImageView) findViewById(R.id.imagef18_1);
        imagef18_2View = (ImageView) findViewById(R.id.imagef18_2);
        imagef18_3View = (ImageView) findViewById(R.id.imagef18_3);
        imagef18_4View = (ImageView) findViewById(R.id.imagef18_4);
        imagef18_5View = (ImageView) findViewById(R.id.imagef18_5);
        imagef18_6View = (ImageView) findViewById(R.id.imagef18_6);
        imagef18_7View = (ImageView) findViewById(R.id.imagef18_7);
        imagef19_1View = (ImageView) findViewById(R.id.imagef19_1);
        imagef19_2View = (ImageView) findViewById(R.id.imagef19_2);
        imagef19_3View = (ImageView) findViewById(R.id.imagef19_3);
        imagef19_4View = (ImageView) findViewById(R.id.imagef19_4);
        imagef19_5View = (ImageView) findViewById(R.id.imagef19_5); imagef19_6View = (ImageView) findViewById(R.id.imagef19_6); imagef19_7View = (ImageView) findViewById(R.id.imagef19_7);
         imagef19_8View = (ImageView) findViewById(R.id.imagef19_8);
         imagef20_1View = (ImageView) findViewById(R.id.imagef20_1);
         imagef20_2View = (ImageView) findViewById(R.id.imagef20_2);
        imagef20_3View = (ImageView) findViewById(R.id.imagef20_3);
        imagef20_4View = (ImageView) findViewById(R.id.imagef20_4);
        imagef20_5View = (ImageView) findViewById(R.id.imagef20_5);
        imagef20_6View = (ImageView) findViewById(R.id.imagef20_6);

        imagef21_1View = (ImageView) findViewById(R.id.imagef21_1);
        imagef21_2View = (ImageView) findViewById(R.id.imagef21_2);
        imagef21_3View = (ImageView) findViewById(R.id.imagef21_3);
        imagef21_4View = (ImageView) findViewById(R.id.imagef21_4);
        imagef21_5View = (ImageView) findViewById(R.id.imagef21_5);


        // First mirror series: img_series_11 keeps full opacity while img_series_2 to img_series_6
        // get lower alpha in showBitmapsInViews.
        img_series_11View = (ImageView) findViewById(R.id.img_series_11);
        img_series_2View = (ImageView) findViewById(R.id.img_series_2);
        img_series_3View = (ImageView) findViewById(R.id.img_series_3);
        img_series_4View = (ImageView) findViewById(R.id.img_series_4);
        img_series_5View = (ImageView) findViewById(R.id.img_series_5);
        img_series_6View = (ImageView) findViewById(R.id.img_series_6);

        // Second series: img_series_2_22 keeps full opacity while img_series_2_2 to img_series_2_6
        // fade.
        img_series_2_22View = (ImageView) findViewById(R.id.img_series_2_22);
        img_series_2_2View = (ImageView) findViewById(R.id.img_series_2_2);
        img_series_2_3View = (ImageView) findViewById(R.id.img_series_2_3);
        img_series_2_4View = (ImageView) findViewById(R.id.img_series_2_4);
        img_series_2_5View = (ImageView) findViewById(R.id.img_series_2_5); img_series_2_6View = (ImageView) findViewById(R.id.img_series_2_6);
         // Third series: img_series_3_33 stays opaque, and 3_2, 3_3, 3_4 and 3_1 fade in that
         // order.
         img_series_3_33View = (ImageView) findViewById(R.id.img_series_3_33);
         img_series_3_2View = (ImageView) findViewById(R.id.img_series_3_2);
         img_series_3_3View = (ImageView) findViewById(R.id.img_series_3_3);
        img_series_3_4View = (ImageView) findViewById(R.id.img_series_3_4);
        img_series_3_1View = (ImageView) findViewById(R.id.img_series_3_1);

        // Fourth series: img_series_4_1 stays opaque while 4_2 to 4_5 fade.
        img_series_4_1View = (ImageView) findViewById(R.id.img_series_4_1);
        img_series_4_2View = (ImageView) findViewById(R.id.img_series_4_2);
        img_series_4_3View = (ImageView) findViewById(R.id.img_series_4_3);
        img_series_4_4View = (ImageView) findViewById(R.id.img_series_4_4);
        img_series_4_5View = (ImageView) findViewById(R.id.img_series_4_5);

        // Fifth series: 5_1 is drawn at half opacity, 5_22 to 5_6 rise from 180 to 240, and 5_7 to
        // 5_9 stay opaque.
        img_series_5_1View = (ImageView) findViewById(R.id.img_series_5_1);
        img_series_5_22View = (ImageView) findViewById(R.id.img_series_5_22);
        img_series_5_3View = (ImageView) findViewById(R.id.img_series_5_3);
        img_series_5_4View = (ImageView) findViewById(R.id.img_series_5_4); img_series_5_5View = (ImageView) findViewById(R.id.img_series_5_5); img_series_5_6View = (ImageView) findViewById(R.id.img_series_5_6);
        img_series_5_7View = (ImageView) findViewById(R.id.img_series_5_7);
        img_series_5_8View = (ImageView) findViewById(R.id.img_series_5_8);
        img_series_5_9View = (ImageView) findViewById(R.id.img_series_5_9);

        img_series_6_1View = (ImageView) findViewById(R.id.img_series_6_1);
        img_series_6_2View = (ImageView) findViewById(R.id.img_series_6_2);
        img_series_6_3View = (ImageView) findViewById(R.id.img_series_6_3);

        img_series_7_1View = (ImageView) findViewById(R.id.img_series_7_1);
        img_series_7_2View = (ImageView) findViewById(R.id.img_series_7_2);
        img_series_7_3View = (ImageView) findViewById(R.id.img_series_7_3);

        // Eighth series: the first three views stay opaque and the remaining six fade in pairs.
        img_series_8_1View = (ImageView) findViewById(R.id.img_series_8_1);
        img_series_8_2View = (ImageView) findViewById(R.id.img_series_8_2);
        img_series_8_3View = (ImageView) findViewById(R.id.img_series_8_3);
        img_series_8_4View = (ImageView) findViewById(R.id.img_series_8_4);
        img_series_8_5View = (ImageView) findViewById(R.id.img_series_8_5);
        img_series_8_6View = (ImageView) findViewById(R.id.img_series_8_6);
        img_series_8_7View = (ImageView) findViewById(R.id.img_series_8_7);
        img_series_8_8View = (ImageView) findViewById(R.id.img_series_8_8);
        img_series_8_9View = (ImageView) findViewById(R.id.img_series_8_9);

        // In series 9 and 10 the first three views get the thumbnail and the last three its mirror
        // image.
        img_series_9_1View = (ImageView) findViewById(R.id.img_series_9_1);
        img_series_9_2View = (ImageView) findViewById(R.id.img_series_9_2);
        img_series_9_3View = (ImageView) findViewById(R.id.img_series_9_3);
        img_series_9_4View = (ImageView) findViewById(R.id.img_series_9_4);
        img_series_9_5View = (ImageView) findViewById(R.id.img_series_9_5);
        img_series_9_6View = (ImageView) findViewById(R.id.img_series_9_6);

        img_series_10_1View = (ImageView) findViewById(R.id.img_series_10_1);
        img_series_10_2View = (ImageView) findViewById(R.id.img_series_10_2);
        img_series_10_3View = (ImageView) findViewById(R.id.img_series_10_3);
        img_series_10_4View = (ImageView) findViewById(R.id.img_series_10_4);
        img_series_10_5View = (ImageView) findViewById(R.id.img_series_10_5);
        img_series_10_6View = (ImageView) findViewById(R.id.img_series_10_6);

        img_series_11_1View = (ImageView) findViewById(R.id.img_series_11_1);
        img_series_11_2View = (ImageView) findViewById(R.id.img_series_11_2);
        img_series_11_3View = (ImageView) findViewById(R.id.img_series_11_3);
        img_series_11_4View = (ImageView) findViewById(R.id.img_series_11_4);
        img_series_11_5View = (ImageView) findViewById(R.id.img_series_11_5);
        img_series_11_6View = (ImageView) findViewById(R.id.img_series_11_6);
        img_series_11_7View = (ImageView) findViewById(R.id.img_series_11_7);
        img_series_11_8View = (ImageView) findViewById(R.id.img_series_11_8);
        img_series_11_91View = (ImageView) findViewById(R.id.img_series_11_91);

        img_series_12_1View = (ImageView) findViewById(R.id.img_series_12_1);
        img_series_12_2View = (ImageView) findViewById(R.id.img_series_12_2);
        img_series_12_3View = (ImageView) findViewById(R.id.img_series_12_3);
        img_series_12_4View = (ImageView) findViewById(R.id.img_series_12_4);
        img_series_12_5View = (ImageView) findViewById(R.id.img_series_12_5);
        img_series_12_6View = (ImageView) findViewById(R.id.img_series_12_6);
        img_series_12_7View = (ImageView) findViewById(R.id.img_series_12_7);
        img_series_12_8View = (ImageView) findViewById(R.id.img_series_12_8);
        img_series_12_9View = (ImageView) findViewById(R.id.img_series_12_9);

        // Background panel starts hidden until BackgroundToggleListener shows it.
        bgScroll = (LinearLayout) findViewById(R.id.hz_for_background);
        bgScroll.setVisibility(4);
        // The bundled echo1 image serves as the cutout until the user picks a photo.
        originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.echo1);
        // scaleToFit hands back its input when scaling fails, and null when the decode gave null,
        // which the check below covers.
        scaledBitmap = scaleToFit(originalBitmap, thumbWidth, thumbHeight);
        if (!(scaledBitmap == null || scaledBitmap.isRecycled())) {
            FileOutputStream out = null;
            // Fixed folder and file name on external storage, so each launch overwrites the same
            // abc.png; java.io.File collapses the doubled slash in the path.
            File fileDir = new File(Environment.getExternalStorageDirectory() + "/MyBgEraser//.Temp1");
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file3 = new File(fileDir, "abc.png");
            try {
                // If the file can't be opened, out stays null and the write is skipped without any
                // message.
                out = new FileOutputStream(file3);
            } catch (FileNotFoundException e6) {
            }
            if (out != null) {
                // PNG is lossless, so the quality argument 100 has no effect, and transparency in
                // the bitmap is kept.
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                BgEraserApplication.closeQuietly(out);
            }
        }
        saveButton = (LinearLayout) findViewById(R.id.imgbtn_save1);
        flipButton = (LinearLayout) findViewById(R.id.imgbtn_flip);
        mirrorButton = (LinearLayout) findViewById(R.id.imgbtn_mirror);
        backgroundButton = (LinearLayout) findViewById(R.id.imgbtn_background);
        zoomLayout = (RelativeLayout) findViewById(R.id.rel_for_zoom);
        // Close button: shown until tapped once, after which the stored Close flag keeps it hidden
        // on later launches.
        ImageButton cancelBtn = (ImageButton) findViewById(R.id.imgbtn_close);
        cancelBtn.setOnClickListener(new CloseButtonListener(cancelBtn));
        // Close defaults to true, so on first launch the button shows.
        if (!Boolean.valueOf(prefs.getBoolean("Close", true)).booleanValue()) {
            cancelBtn.setVisibility(4);
        }
        // mirroredBitmap has to exist before showBitmapsInViews, which puts it into the
        // img_series_9 and img_series_10 views.
        mirroredBitmap = flipHorizontal(scaledBitmap);
        showBitmapsInViews();
        saveButton.setOnClickListener(new SaveClickListener());
        mirrorButton.setOnClickListener(new MirrorToggleListener());
        backgroundButton.setOnClickListener(new BackgroundToggleListener());
        flipButton.setOnClickListener(new FlipClickListener());
        // The detector is fed from onTouchEvent and reports to ZoomScaleListener.
        scaleDetector = new ScaleGestureDetector(this, new ZoomScaleListener());
        // Sets pivot, scale and translation to their starting values and creates the translation
        // point that onTouchEvent writes into.
        resetZoom();
    }

    /**
     * Hides the close button and records that choice, so later launches hide it from the start.
     */
    public class CloseButtonListener implements View.OnClickListener {
        public final ImageButton button;

        public CloseButtonListener(ImageButton cancelBtn) {
            button = cancelBtn;
        }

        @Override
        public void onClick(View v) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("Close", false);
            // commit writes synchronously and returns only after the value is stored, so the flag
            // is in place before the button disappears.
            editor.commit();
            button.setVisibility(4);
        }
    }

    /**
     * Asks for confirmation, then captures crop_rel1 into bitmapToSave and starts SaveImageTask.
     */
    public class SaveClickListener implements View.OnClickListener {
        public SaveClickListener() {
        }

        @Override
        public void onClick(View v) {
            alertBuilder = new AlertDialog.Builder(Act_Dittoo.this, R.style.AlertDialogDanger);
            alertBuilder.setMessage("Are you sure want to save?");
            alertBuilder.setCancelable(true);
            alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                @SuppressLint({"InlinedApi"})
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        // Bitmap.createBitmap throws when crop_rel1 has zero width or height, for
                        // example before layout; the empty catch then drops the save without any
                        // message.
                        if (captureLayout(Act_Dittoo.this) != null) {
                            // A second capture is taken for bitmapToSave; the first one only
                            // served the null check.
                            bitmapToSave = captureLayout(Act_Dittoo.this);
                            new SaveImageTask().execute(new Void[0]);
                            return;
                        }
                        // Reached only when the capture returned null.
                        Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            });
            // No does nothing beyond the dialog closing itself.
            alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            alertBuilder.create().show();
        }
    }

    /**
     * Toggles the mirror panel scrollView and hides the background panel, so the two panels don't
     * stay open together. A panel in any state other than INVISIBLE, VISIBLE or GONE, takes the
     * else branch and becomes INVISIBLE.
     */
    public class MirrorToggleListener implements View.OnClickListener {
        public MirrorToggleListener() {
        }

        @Override
        public void onClick(View v) {
            bgScroll.setVisibility(4);
            if (scrollView.getVisibility() == 4) {
                scrollView.setVisibility(0);
            } else {
                scrollView.setVisibility(4);
            }
        }
    }

    /**
     * Same toggle as MirrorToggleListener with the two panels swapped.
     */
    public class BackgroundToggleListener implements View.OnClickListener {
        public BackgroundToggleListener() {
        }

        @Override
        public void onClick(View v) {
            scrollView.setVisibility(4);
            if (bgScroll.getVisibility() == 4) {
                bgScroll.setVisibility(0);
            } else {
                bgScroll.setVisibility(4);
            }
        }
    }

    /**
     * Flips both bitmaps so mirroredBitmap stays the mirror of scaledBitmap, then refreshes the
     * views, which also rebuilds the tinted frame11 copies. Each tap makes two new bitmaps, and
     * two taps return to the original orientation.
     */
    public class FlipClickListener implements View.OnClickListener {
        public FlipClickListener() {
        }

        @Override
        public void onClick(View v) {
            scaledBitmap = flipHorizontal(scaledBitmap);
            mirroredBitmap = flipHorizontal(mirroredBitmap);
            showBitmapsInViews();
        }
    }



    /**
     * Puts zoomLayout back to pivot (0, 0), scale 1 and no translation, and clears isZooming. It
     * runs at the end of onCreate and after each new cutout. With the pivot at (0, 0) a later
     * scale grows from the top-left corner until onScaleBegin moves the pivot to the fingers.
     */
    public final void resetZoom() {
        this.zoomLayout.setPivotX(0.0f);
        this.zoomLayout.setPivotY(0.0f);
        this.zoomScale = 1.0f;
        this.zoomLayout.setScaleX(this.zoomScale);
        this.zoomLayout.setScaleY(this.zoomScale);
        // A new point rather than zeroing the old one; onTouchEvent writes its offsets into this
        // object.
        this.translation = new PointF(0.0f, 0.0f);
        applyTranslation();
        this.isZooming = false;
    }

    /**
     * Pinch handling for zoomLayout; the detector calls onScaleBegin, then onScale repeatedly,
     * then onScaleEnd.
     */
    public class ZoomScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        public ZoomScaleListener() {
        }

        // Each scale step changes the zoom by a fixed amount
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Set on each step as well as in onScaleBegin, so panning in onTouchEvent stays
            // blocked for the whole pinch.
            isZooming = true;
            gestureEnded = false;
            // Only the direction of the factor matters: a callback reporting 1.3 and one reporting
            // 1.01 both add 0.02, so ten widening steps from 1.0 give 1.2. A factor of exactly 1
            // changes nothing, and this code sets no upper or lower limit on zoomScale.
            if (detector.getScaleFactor() < 1.0f) {
                zoomScale -= 0.02f;
            } else if (detector.getScaleFactor() > 1.0f) {
                zoomScale += 0.02f;
            }
            zoomLayout.setScaleX(zoomScale);
            zoomLayout.setScaleY(zoomScale);
            return true;
        }

        /**
         * Moves the pivot to the focal point between the fingers so the zoom centres there;
         * returning true lets the detector go on to onScale.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            zoomLayout.setPivotX(detector.getFocusX());
            zoomLayout.setPivotY(detector.getFocusY());
            isZooming = true;
            gestureEnded = false;
            return true;
        }

        /**
         * Only flags the end. isZooming stays true until onTouchEvent sees the ACTION_POINTER_UP
         * it checks for, so panning doesn't start while a finger is still lifting.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            gestureEnded = true;
        }
    }

    /**
     * The platform calls this persistable overload only for activities declared with
     * persistableMode persistAcrossReboots; here it just forwards to the superclass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Stores the picked photo's Uri and, once measured, the decode bounds. Each size key is
     * written only when its Integer is set, so an absent key means no photo had been processed
     * yet.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("KEY_CUTCUT_URI", photoUri);
        if (maxWidth != null) {
            outState.putInt("KEY_CUTCUT_MAX_WIDTH", maxWidth.intValue());
        }
        if (maxHeight != null) {
            outState.putInt("KEY_CUTCUT_MAX_HEIGHT", maxHeight.intValue());
        }
    }

    /**
     * Static helper run on SaveImageTask's worker thread. It writes activity.bitmapToSave, cropped
     * to its non-zero area, as a JPEG at quality 100 into the MyBgEraser folder on external
     * storage, and returns the file path, or an empty string on failure.
     */
    public static String saveBitmapToStorage(Act_Dittoo activity) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().toString() + "/MyBgEraser/");
        // The file name is the address_file string followed by the current time in milliseconds,
        // so saves made in different milliseconds don't overwrite each other.
        String captureFilePath = mediaStorageDir + "/" + activity.getString(R.string.address_file) + System.currentTimeMillis() + ".jpg";
        File captureFile = new File(captureFilePath);
        // Creates MyBgEraser when it doesn't exist; if that fails, the failure shows up as
        // FileNotFoundException when the stream opens.
        captureFile.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(captureFile);
            // JPEG has no alpha channel, so any transparent pixels left after cropping lose their
            // transparency. cropToContent scans each pixel here, on the worker thread.
            activity.cropToContent(activity.bitmapToSave).compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            // FileNotFoundException extends IOException, so it has to be caught before the
            // IOException clause; it means the stream never opened, so there is no file to remove.
            e.printStackTrace();
            // An empty path tells SaveImageTask that nothing was saved.
            captureFilePath = "";
        } catch (IOException e2) {
            e2.printStackTrace();
            // The stream did open, so a partly written file may exist, and it is deleted before
            // failure is reported.
            captureFile.delete();
            captureFilePath = "";
        }
        return captureFilePath;
    }

    /**
     * Renders crop_rel1 and its children into a new ARGB_8888 bitmap of the view's current size;
     * children that are INVISIBLE aren't drawn, so hidden arrangements inside it leave no trace.
     * Bitmap.createBitmap throws IllegalArgumentException when the size is zero, for instance
     * before the first layout pass.
     */
    public static Bitmap captureLayout(Act_Dittoo activity) {
        RelativeLayout relativeLayout = (RelativeLayout) activity.findViewById(R.id.crop_rel1);
        Bitmap newBitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
        relativeLayout.draw(new Canvas(newBitmap));
        return newBitmap;
    }

    /**
     * Static entry point used by LoadConfigTask.onPostExecute; it only calls setupRecycler on the
     * given screen.
     */
    public static void reloadRecycler(Act_Dittoo screen) {
        screen.setupRecycler();
    }

    /**
     * Builds a new adapter over the current StickerRepository.echoPreviews list on every call, so
     * StickerRepository.echoPreviews must be filled first. Only the preview paths in
     * StickerRepository.echoPreviews reach the adapter; StickerRepository.echoBackgrounds is not
     * passed to it.
     */
    public final void setupRecycler() {
        // The view is looked up on each call, so repeated calls rebind the same RecyclerView with
        // a new adapter.
        this.recyclerView = (EmptyRecyclerView) findViewById(R.id.recyleview_Festival);
        // Horizontal strip, not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter = new FestivalAdapter(this, StickerRepository.echoPreviews);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.invalidate();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Handles the photo picker result: decodes the picked file for previewView, runs segmentation
     * on it and, on success, rebuilds the cutout bitmaps and refreshes the views. A progress
     * dialog stays up while segmentation runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled pick, another request code or missing data returns
        // before any dialog appears.
        if (requestCode != this.requestCode || resultCode != -1 || data == null) {
            return;
        }
        progressDialog = new ProgressDialog(this, R.style.AlertDialogDanger);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.show();
        photoUri = Uri.fromFile(new File(data.getStringExtra("imgUrl")));
        if (photoUri != null) {
            // Measured from previewView's parent on the first accepted pick only; later picks
            // reuse the stored numbers even if the layout size changes.
            if (maxWidth == null) {
                maxWidth = ((View) previewView.getParent()).getWidth();
            }
            if (maxHeight == null) {
                maxHeight = ((View) previewView.getParent()).getHeight();
            }
            Log.i("CaptureImage", "height " + maxHeight + ", width " + maxWidth);
            // Decode bounds are twice the container size: a 1080 × 1500 container asks
            // ImageUtil.decodeSampled for up to 2160 × 3000. sourceBitmap takes the result even
            // when it is null, so a failed decode clears the previous photo.
            Bitmap bitmap = ImageUtil.decodeSampled(this, photoUri, maxWidth.intValue() * 2, maxHeight.intValue() * 2);
            this.sourceBitmap = bitmap;
            if (bitmap != null) {
                Log.i("CaptureImage", "width " + bitmap.getWidth() + ", height " + bitmap.getHeight());
            }
            // previewView shows the full decoded photo, not the cutout.
            previewView.setImageBitmap(bitmap);
        }
        // A new analyzer for each pick, built with analyzer type 0 and exact mode on.
        segmenter = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(new MLImageSegmentationSetting.Factory().setAnalyzerType(0).setExact(true).create());
        // Segmentation runs only when decoding produced a bitmap; otherwise the final branches
        // report please_select_picture.
        if (this.sourceBitmap != null) {
            // asyncAnalyseFrame returns at once; the listeners below run when the result is ready,
            // and the progress dialog stays up until then.
            segmenter.asyncAnalyseFrame(new MLFrame.Creator().setBitmap(this.sourceBitmap).create()).addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                @Override
                public void onSuccess(MLImageSegmentation mlImageSegmentationResults) {
                    // A null result object is reported as Fail further down.
                    if (mlImageSegmentationResults != null) {
                        // The raw foreground is kept in foregroundRaw; cropToContent removes the
                        // outer rows and columns whose pixels are all zero, so the subject fills
                        // the bitmap before scaling.
                        foregroundRaw = mlImageSegmentationResults.getForeground();
                        foregroundBitmap = cropToContent(foregroundRaw);
                        if (foregroundBitmap != null) {
                            try {
                                // The cropped cutout becomes the new full-size source, and the
                                // thumbnail and its mirror are rebuilt from it in that order,
                                // since flipHorizontal needs the new scaledBitmap.
                                originalBitmap = foregroundBitmap;
                                scaledBitmap = scaleToFit(foregroundBitmap, thumbWidth, thumbHeight);
                                mirroredBitmap = flipHorizontal(scaledBitmap);
                                // A new subject starts unzoomed and unpanned before the views are
                                // refilled.
                                resetZoom();
                                showBitmapsInViews();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    return;
                                }
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reached when the analyzer reported success with a null result object.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Called when the analysis task itself fails; the dialog is closed and Fail is
                    // shown.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), (int) R.string.please_select_picture, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), (int) R.string.please_select_picture, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scales bitmap to fit inside maxW × maxH while keeping its aspect ratio, using the smaller of
     * the two ratios; it can enlarge as well as shrink. Example: 1000 × 500 into 213 × 142 gives
     * ratios 0.213 and 0.284, so 0.213 wins and the result is 213 × 106. Any exception returns the
     * input unchanged.
     */
    public Bitmap scaleToFit(Bitmap bitmap, int maxW, int maxH) {
        float newWidth;
        float newHeight;
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // An exact size match skips the ratio arithmetic but still goes through
            // createScaledBitmap at the same size.
            if (h == maxH && w == maxW) {
                newHeight = (float) maxH;
                newWidth = (float) maxW;
            } else {
                float scaleWidth = ((float) maxW) / ((float) w);
                float scaleHeight = ((float) maxH) / ((float) h);
                // Keeps the smaller ratio in scaleWidth so the result fits both bounds.
                if (scaleWidth >= scaleHeight) {
                    scaleWidth = scaleHeight;
                }
                newHeight = scaleWidth * ((float) h);
                newWidth = scaleWidth * ((float) w);
            }
            try {
                // Float sizes are truncated toward zero. A very thin image can truncate to width
                // 0: 1 × 1000 into 213 × 142 gives ratio 0.142 and width 0, createScaledBitmap
                // throws, and the unscaled input comes back.
                return Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
            } catch (Exception e) {
                return bitmap;
            }
        } catch (Exception e2) {
            // Also reached for a null bitmap, which then comes back as null.
            return bitmap;
        }
    }

    /**
     * Returns a new bitmap mirrored left to right; the source is left as it was.
     */
    public Bitmap flipHorizontal(Bitmap sourceBitmap) {
        Matrix matrix = new Matrix();
        // preScale(-1, 1) negates x; Bitmap.createBitmap works out the transformed bounds and
        // shifts the result back to start at zero, so the output keeps the source's size.
        matrix.preScale(-1.0f, 1.0f);
        // With filter false, pixels are copied without smoothing, which is exact for a pure
        // mirror.
        Bitmap flippedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, false);
        // 160 is DisplayMetrics.DENSITY_DEFAULT. ImageView.setImageBitmap wraps the bitmap in a
        // BitmapDrawable that scales by display density over bitmap density, so on a 480 dpi
        // screen a flipped bitmap reports an intrinsic size three times its pixel size. After a
        // FlipClickListener tap, scaledBitmap carries this density too.
        flippedBitmap.setDensity(160);
        return flippedBitmap;
    }

    /**
     * Puts the current cutout into the arrangement ImageViews: most get scaledBitmap, the last
     * three views of img_series_9 and img_series_10 get mirroredBitmap, and frame11_2 to frame11_5
     * get tinted copies. It also sets the fading alpha values of the mirror series. It runs after
     * onCreate binds the views, after each flip and after each new cutout.
     */
    public void showBitmapsInViews() {
        // One bitmap instance is shared by many views, and changing its pixels would show in all
        // of them, which is why the tints below work on copies.
        frame1_1View.setImageBitmap(this.scaledBitmap);
        frame1_2View.setImageBitmap(this.scaledBitmap);
        frame1_3View.setImageBitmap(this.scaledBitmap);
        frame1_4View.setImageBitmap(this.scaledBitmap);

        frame2_1View.setImageBitmap(this.scaledBitmap);
        frame2_2View.setImageBitmap(this.scaledBitmap);
        frame2_3View.setImageBitmap(this.scaledBitmap);
        frame3_1View.setImageBitmap(this.scaledBitmap);
        frame3_2View.setImageBitmap(this.scaledBitmap);
        frame3_3View.setImageBitmap(this.scaledBitmap);
        frame4_1View.setImageBitmap(this.scaledBitmap);
        frame4_2View.setImageBitmap(this.scaledBitmap);
        frame4_3View.setImageBitmap(this.scaledBitmap);
        frame5_1View.setImageBitmap(this.scaledBitmap);
        frame5_2View.setImageBitmap(this.scaledBitmap);
        frame5_3View.setImageBitmap(this.scaledBitmap);
        frame5_4View.setImageBitmap(this.scaledBitmap);
        frame6_1View.setImageBitmap(this.scaledBitmap);
        frame6_2View.setImageBitmap(this.scaledBitmap);
        frame6_3View.setImageBitmap(this.scaledBitmap);
        frame7_1View.setImageBitmap(this.scaledBitmap);
        frame7_2View.setImageBitmap(this.scaledBitmap);
        frame7_3View.setImageBitmap(this.scaledBitmap);
        frame7_4View.setImageBitmap(this.scaledBitmap);
        frame8_1View.setImageBitmap(this.scaledBitmap);
        frame8_2View.setImageBitmap(this.scaledBitmap);
        frame8_3View.setImageBitmap(this.scaledBitmap);
        frame8_4View.setImageBitmap(this.scaledBitmap);
        frame8_5View.setImageBitmap(this.scaledBitmap);
        frame9_1View.setImageBitmap(this.scaledBitmap);
        frame10_1View.setImageBitmap(this.scaledBitmap);
        frame10_2View.setImageBitmap(this.scaledBitmap);
        frame11_1View.setImageBitmap(this.scaledBitmap);
        frame11_2View.setImageBitmap(this.scaledBitmap);
        frame11_3View.setImageBitmap(this.scaledBitmap);
        frame11_4View.setImageBitmap(this.scaledBitmap);
        frame11_5View.setImageBitmap(this.scaledBitmap);
        frame12_1View.setImageBitmap(this.scaledBitmap);
        frame12_2View.setImageBitmap(this.scaledBitmap);
        frame12_3View.setImageBitmap(this.scaledBitmap);
        frame12_4View.setImageBitmap(this.scaledBitmap);
        frame12_5View.setImageBitmap(this.scaledBitmap);
        frame13_1View.setImageBitmap(this.scaledBitmap);
        frame13_2View.setImageBitmap(this.scaledBitmap);
        frame14_1View.setImageBitmap(this.scaledBitmap);
        frame14_2View.setImageBitmap(this.scaledBitmap);
        frame14_3View.setImageBitmap(this.scaledBitmap);
        frame14_4View.setImageBitmap(this.scaledBitmap);
        frame14_5View.setImageBitmap(this.scaledBitmap);
        frame15_1View.setImageBitmap(this.scaledBitmap);
        frame15_2View.setImageBitmap(this.scaledBitmap);
        frame15_3View.setImageBitmap(this.scaledBitmap);

        // Blue- and orange-tinted copies for the frame 11 layout
        int hex = Color.parseColor("#4FC3F7");
        // LightingColorFilter(mul, add) multiplies each colour channel by mul's channel over 255
        // and then adds add's channel. With multiplier #4FC3F7 and add 1, a white pixel becomes
        // red 79, green 195 and blue 247 + 1 = 248.
        int hex2 = Color.parseColor("#FFA726");
        // copy with isMutable true gives a separate bitmap that a Canvas can draw into;
        // scaledBitmap itself is left alone.
        Bitmap mutableBitmap = this.scaledBitmap.copy(this.scaledBitmap.getConfig(), true);
        Paint paint = new Paint();
        paint.setColorFilter(new LightingColorFilter(hex, 1));
        // Draws the copy onto itself through the filtered paint, so its colours take the tint.
        new Canvas(mutableBitmap).drawBitmap(mutableBitmap, 0.0f, 0.0f, paint);
        Bitmap mutableBitmap2 = this.scaledBitmap.copy(this.scaledBitmap.getConfig(), true);
        Paint paint2 = new Paint();
        paint2.setColorFilter(new LightingColorFilter(hex2, 1));
        new Canvas(mutableBitmap2).drawBitmap(mutableBitmap2, 0.0f, 0.0f, paint2);
        // These come after the plain assignments to frame11_2 to frame11_5 above, so the tinted
        // bitmaps are what those views keep, while frame11_1 stays untinted. Both tints are
        // rebuilt on each call.
        this.frame11_2View.setImageBitmap(mutableBitmap);
        this.frame11_3View.setImageBitmap(mutableBitmap);
        this.frame11_4View.setImageBitmap(mutableBitmap2);
        this.frame11_5View.setImageBitmap(mutableBitmap2);

        // The First_17 to First_21 views show the untinted, unmirrored thumbnail.
        imagef17_1View.setImageBitmap(this.scaledBitmap);
        imagef17_2View.setImageBitmap(this.scaledBitmap);
        imagef17_3View.setImageBitmap(this.scaledBitmap);
        imagef17_4View.setImageBitmap(this.scaledBitmap);
        imagef17_5View.setImageBitmap(this.scaledBitmap);
        imagef17_6View.setImageBitmap(this.scaledBitmap);
        imagef18_1View.setImageBitmap(this.scaledBitmap);
        imagef18_2View.setImageBitmap(this.scaledBitmap);
        imagef18_3View.setImageBitmap(this.scaledBitmap);
        imagef18_4View.setImageBitmap(this.scaledBitmap);
        imagef18_5View.setImageBitmap(this.scaledBitmap);
        imagef18_6View.setImageBitmap(this.scaledBitmap);imagef18_7View.setImageBitmap(this.scaledBitmap);
        imagef19_1View.setImageBitmap(this.scaledBitmap);imagef19_2View.setImageBitmap(this.scaledBitmap);imagef19_3View.setImageBitmap(this.scaledBitmap);imagef19_4View.setImageBitmap(this.scaledBitmap);imagef19_5View.setImageBitmap(this.scaledBitmap);imagef19_6View.setImageBitmap(this.scaledBitmap);imagef19_7View.setImageBitmap(this.scaledBitmap);imagef19_8View.setImageBitmap(this.scaledBitmap);imagef20_1View.setImageBitmap(this.scaledBitmap);imagef20_2View.setImageBitmap(this.scaledBitmap);imagef20_3View.setImageBitmap(this.scaledBitmap);imagef20_4View.setImageBitmap(this.scaledBitmap);imagef20_5View.setImageBitmap(this.scaledBitmap);imagef20_6View.setImageBitmap(this.scaledBitmap);
        imagef21_1View.setImageBitmap(this.scaledBitmap);
        imagef21_2View.setImageBitmap(this.scaledBitmap);
        imagef21_3View.setImageBitmap(this.scaledBitmap);
        imagef21_4View.setImageBitmap(this.scaledBitmap);
        imagef21_5View.setImageBitmap(this.scaledBitmap);

        // Mirror series: the bitmaps are set first and the alpha values after them.
        img_series_11View.setImageBitmap(this.scaledBitmap);
        img_series_2View.setImageBitmap(this.scaledBitmap);
        img_series_3View.setImageBitmap(this.scaledBitmap);
        img_series_4View.setImageBitmap(this.scaledBitmap);
        img_series_5View.setImageBitmap(this.scaledBitmap);
        img_series_6View.setImageBitmap(this.scaledBitmap);

        img_series_2_22View.setImageBitmap(this.scaledBitmap);
        img_series_2_2View.setImageBitmap(this.scaledBitmap);
        img_series_2_3View.setImageBitmap(this.scaledBitmap);
        img_series_2_4View.setImageBitmap(this.scaledBitmap);
        img_series_2_5View.setImageBitmap(this.scaledBitmap);
        img_series_2_6View.setImageBitmap(this.scaledBitmap);
        img_series_3_33View.setImageBitmap(this.scaledBitmap);
        img_series_3_2View.setImageBitmap(this.scaledBitmap);
        img_series_3_3View.setImageBitmap(this.scaledBitmap);
        img_series_3_4View.setImageBitmap(this.scaledBitmap);
        img_series_3_1View.setImageBitmap(this.scaledBitmap);
        img_series_4_1View.setImageBitmap(this.scaledBitmap);img_series_4_2View.setImageBitmap(this.scaledBitmap);img_series_4_3View.setImageBitmap(this.scaledBitmap);img_series_4_4View.setImageBitmap(this.scaledBitmap);img_series_4_5View.setImageBitmap(this.scaledBitmap);
        img_series_5_1View.setImageBitmap(this.scaledBitmap);img_series_5_22View.setImageBitmap(this.scaledBitmap);img_series_5_3View.setImageBitmap(this.scaledBitmap);img_series_5_4View.setImageBitmap(this.scaledBitmap);img_series_5_5View.setImageBitmap(this.scaledBitmap);img_series_5_6View.setImageBitmap(this.scaledBitmap);img_series_5_7View.setImageBitmap(this.scaledBitmap);img_series_5_8View.setImageBitmap(this.scaledBitmap);img_series_5_9View.setImageBitmap(this.scaledBitmap);
        img_series_6_1View.setImageBitmap(this.scaledBitmap);img_series_6_2View.setImageBitmap(this.scaledBitmap);img_series_6_3View.setImageBitmap(this.scaledBitmap);

        img_series_7_1View.setImageBitmap(this.scaledBitmap);img_series_7_2View.setImageBitmap(this.scaledBitmap);img_series_7_3View.setImageBitmap(this.scaledBitmap);
        img_series_8_1View.setImageBitmap(this.scaledBitmap);img_series_8_2View.setImageBitmap(this.scaledBitmap);img_series_8_3View.setImageBitmap(this.scaledBitmap);img_series_8_4View.setImageBitmap(this.scaledBitmap);img_series_8_5View.setImageBitmap(this.scaledBitmap);img_series_8_6View.setImageBitmap(this.scaledBitmap);img_series_8_7View.setImageBitmap(this.scaledBitmap);img_series_8_8View.setImageBitmap(this.scaledBitmap);img_series_8_9View.setImageBitmap(this.scaledBitmap);
        // In series 9 and 10 the first three views get the thumbnail and the last three its mirror
        // image.
        img_series_9_1View.setImageBitmap(this.scaledBitmap);img_series_9_2View.setImageBitmap(this.scaledBitmap);img_series_9_3View.setImageBitmap(this.scaledBitmap);img_series_9_4View.setImageBitmap(this.mirroredBitmap);img_series_9_5View.setImageBitmap(this.mirroredBitmap);img_series_9_6View.setImageBitmap(this.mirroredBitmap);
        img_series_10_1View.setImageBitmap(this.scaledBitmap);img_series_10_2View.setImageBitmap(this.scaledBitmap);img_series_10_3View.setImageBitmap(this.scaledBitmap);img_series_10_4View.setImageBitmap(this.mirroredBitmap);img_series_10_5View.setImageBitmap(this.mirroredBitmap);img_series_10_6View.setImageBitmap(this.mirroredBitmap);
        img_series_11_1View.setImageBitmap(this.scaledBitmap);img_series_11_2View.setImageBitmap(this.scaledBitmap);img_series_11_3View.setImageBitmap(this.scaledBitmap);img_series_11_4View.setImageBitmap(this.scaledBitmap);img_series_11_5View.setImageBitmap(this.scaledBitmap);img_series_11_6View.setImageBitmap(this.scaledBitmap);img_series_11_7View.setImageBitmap(this.scaledBitmap);img_series_11_8View.setImageBitmap(this.scaledBitmap);img_series_11_91View.setImageBitmap(this.scaledBitmap);
        img_series_12_1View.setImageBitmap(this.scaledBitmap);img_series_12_2View.setImageBitmap(this.scaledBitmap);img_series_12_3View.setImageBitmap(this.scaledBitmap);img_series_12_4View.setImageBitmap(this.scaledBitmap);img_series_12_5View.setImageBitmap(this.scaledBitmap);img_series_12_6View.setImageBitmap(this.scaledBitmap);img_series_12_7View.setImageBitmap(this.scaledBitmap);img_series_12_8View.setImageBitmap(this.scaledBitmap);img_series_12_9View.setImageBitmap(this.scaledBitmap);
        // ImageView.setAlpha(int) sets image opacity from 0 to 255, so 240 is about 94 percent and
        // 100 about 39 percent. In the first series the copies after img_series_11 fade in the
        // order 240, 210, 167, 127, 100.
        img_series_2View.setAlpha(240);img_series_3View.setAlpha(210);img_series_4View.setAlpha(167);img_series_5View.setAlpha(127);img_series_6View.setAlpha(100);
        img_series_2_2View.setAlpha(240);img_series_2_3View.setAlpha(210);img_series_2_4View.setAlpha(167);img_series_2_5View.setAlpha(127);img_series_2_6View.setAlpha(127);
        img_series_3_2View.setAlpha(240);img_series_3_3View.setAlpha(210);img_series_3_4View.setAlpha(127);img_series_3_1View.setAlpha(100);
        // The last call in this row belongs to series 5 and sets img_series_5_1 to 127.
        img_series_4_2View.setAlpha(240);img_series_4_3View.setAlpha(210);img_series_4_4View.setAlpha(127);img_series_4_5View.setAlpha(100);img_series_5_1View.setAlpha(127);
        img_series_5_22View.setAlpha(180);img_series_5_3View.setAlpha(180);img_series_5_4View.setAlpha(210);img_series_5_5View.setAlpha(210);img_series_5_6View.setAlpha(240);img_series_5_6View.setAlpha(240);
        // Series 8 fades in pairs: 8_4 and 8_5 at 220, 8_6 and 8_7 at 180, 8_8 and 8_9 at 127,
        // while its first three views stay opaque.
        img_series_8_4View.setAlpha(220);img_series_8_5View.setAlpha(220);img_series_8_6View.setAlpha(180);img_series_8_7View.setAlpha(180);img_series_8_8View.setAlpha(127);img_series_8_9View.setAlpha(127);
    }

    // Crops the bitmap to the bounding box of its non-transparent pixels
    public final Bitmap cropToContent(Bitmap bitmap) {
        int x;
        int y;
        // top and left start at the far edges and bottom and right at 0, so the first content
        // pixel found sets all four.
        int top = bitmap.getHeight();
        int bottom = 0;
        int left = bitmap.getWidth();
        int right = 0;
        // Scans column by column with one getPixel call per pixel, so the cost is width × height
        // calls: a 2000 × 3000 cutout means six million.
        for (x = 0; x < bitmap.getWidth(); x++) {
            for (y = 0; y < bitmap.getHeight(); y++) {
                // Only the exact value 0, fully transparent with zero colour, counts as empty;
                // opaque black is 0xFF000000 and counts as content.
                if (bitmap.getPixel(x, y) != 0) {
                    if (top > y) {
                        top = y;
                    }
                    if (bottom < y) {
                        bottom = y;
                    }
                    if (left > x) {
                        left = x;
                    }
                    if (right < x) {
                        right = x;
                    }
                }
            }
        }
        // The box comes from the extreme content coordinates. Content in columns 10 to 50 and rows
        // 20 to 80 gives a crop 41 wide and 61 high starting at (10, 20).
        int width = right - left + 1;
        int height = bottom - top + 1;
        // With no content at all, right and bottom stay at 0 below left and top, and the input
        // bitmap itself comes back uncropped, so a caller may receive the same instance it passed
        // in.
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        // The crop starts at (left, top) and spans the inclusive extremes found by the scan.
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /**
     * Drives pinch zoom and one-finger panning of zoomLayout from touches that reach the activity;
     * it returns true so the events count as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Each event goes to the scale detector first, so the pinch flags are up to date before
        // the pan checks below.
        this.scaleDetector.onTouchEvent(motionEvent);
        // Raw screen coordinates, so the offset doesn't depend on zoomLayout's own scale or
        // translation.
        float x = motionEvent.getRawX();
        float y = motionEvent.getRawY();
        // Panning happens only while zoomLayout is scaled away from 1 and no pinch is running.
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE.
        if (!(this.zoomScale == 1.0f || isZooming)) {
            if (motionEvent.getAction() == 0) {
                // A new down point restarts the offset.
                this.touchStart = new PointF(x, y);
            } else if (motionEvent.getAction() == 2 && this.touchStart != null) {
                // translation is the offset from the latest down point, not a running sum: down at
                // (500, 500) and a move to (540, 530) give (40, 30), which replaces any earlier
                // offset.
                this.translation.x = x - this.touchStart.x;
                this.translation.y = y - this.touchStart.y;
                applyTranslation();
            }
        }
        if (!(this.zoomScale == 1.0f || isZooming) && motionEvent.getAction() == 2 && this.touchStart != null) {
            this.translation.x = x - this.touchStart.x;
            this.translation.y = y - this.touchStart.y;
            applyTranslation();
        }
        // Action 6 is ACTION_POINTER_UP. getAction keeps the pointer index bits, so the value
        // equals 6 only when the pointer at index 0 lifts. After onScaleEnd, that event clears
        // both flags and panning can resume.
        if (isZooming && gestureEnded && motionEvent.getAction() == 6) {
            gestureEnded = false;
            isZooming = false;
        }
        return true;
    }

    /**
     * Copies translation onto zoomLayout; translation must be non-null, which resetZoom ensures.
     * The offset is applied independently of the scale and pivot.
     */
    @SuppressLint({"NewApi"})
    public final void applyTranslation() {
        this.zoomLayout.setTranslationX(this.translation.x);
        this.zoomLayout.setTranslationY(this.translation.y);
    }

    /**
     * Shows the arrangement picked by the clicked thumbnail's id and hides the other 31, writing
     * the visibility of all 32 groups in each case. ditto_img_1 to ditto_img_5 map to First_17 to
     * First_21, ditto_img_6 to ditto_img_15 to frame1 to frame10, ditto_img_17 to ditto_img_21 to
     * frame11 to frame15, and mirror_img_1 to mirror_img_12 to the rel_ groups in declaration
     * order. An id without a case leaves each group as it was.
     */
    public void selectBgs(View v) {

        switch (v.getId()) {
            // Same state as onCreate leaves: only First_17Layout visible.
            case R.id.ditto_img_1:

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);
                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(0);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);


                break;
            // Only First_18Layout visible.
            case R.id.ditto_img_2:
                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);
                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(0);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                break;
            // Only First_19Layout visible.
            case  R.id.ditto_img_3:


                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);
                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(0);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                break;
            // Only First_20Layout visible.
            case R.id.ditto_img_4:
                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);
                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(0);
                First_21Layout.setVisibility(4);


                break;
            // Only First_21Layout visible.
            case  R.id.ditto_img_5:

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);
                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(0);

                break;
            // First of the frame cases: frame1Layout visible, each First_ and rel_ group hidden.
            case  R.id.ditto_img_6:

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);
                frame1Layout.setVisibility(0);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                break;
            // Shows frame2Layout alone.
            case  R.id.ditto_img_7:

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);
                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(0);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);


                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);



                break;
            // Shows frame3Layout alone.
            case  R.id.ditto_img_8:

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);

                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(0);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                break;
            // Shows frame4Layout alone.
            case  R.id.ditto_img_9:
                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);

                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(0);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                break;
            // Shows frame5Layout alone.
            case  R.id.ditto_img_10:

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);

                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(0);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                break;

            // Shows frame6Layout alone.
            case  R.id.ditto_img_11:

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);

                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(0);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);


                break;
            // Shows frame7Layout alone.
            case  R.id.ditto_img_12:


                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);

                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(0);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                break;
            // Shows frame8Layout alone.
            case R.id.ditto_img_13:

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);

                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(0);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);


                break;

            // Shows frame9Layout alone.
            case  R.id.ditto_img_14:

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);

                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(0);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);
                break;
            // Shows frame10Layout alone; the next case jumps to ditto_img_17.
            case  R.id.ditto_img_15:

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);

                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(0);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);
                break;
            // ditto_img_17 shows frame11Layout alone.
            case  R.id.ditto_img_17:

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);

                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(0);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);
                break;
            // Shows frame12Layout alone.
            case  R.id.ditto_img_18:

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);

                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(0);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                break;

            // Shows frame13Layout alone.
            case R.id.ditto_img_19:

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);
                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(0);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);
                break;
            // Shows frame14Layout alone.
            case  R.id.ditto_img_20:

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);

                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(0);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                break;
            // Shows frame15Layout alone, the last of the frame cases.
            case R.id.ditto_img_21:

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);
                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(0);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);
                break;

            // Mirror cases hide the frame and First_ groups first and then set the rel_ groups.
            // The order within a case doesn't matter, because the changes show together on the
            // next draw. This case shows rel_for_backLayout.
            case R.id.mirror_img_1:

                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                rel_for_backLayout.setVisibility(0);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);

                break;
            // Shows rel_series2Layout alone.
            case R.id.mirror_img_2:


                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(0);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);

                break;
            // Shows rel_series3Layout alone.
            case  R.id.mirror_img_3:


                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(0);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);

                break;
            // Shows rel_series4Layout alone.
            case  R.id.mirror_img_4:


                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(0);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);

                break;
                // Shows rel_series_5Layout alone.
                case  R.id.mirror_img_5:

                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(0);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);

             break;
            // Shows rel_series_backLayout alone.
            case  R.id.mirror_img_6:

                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(0);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);
                break;
                // Shows rel_series_back1Layout alone.
                case  R.id.mirror_img_7:

                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(0);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);
                break;
         // Shows rel_series_back3Layout alone.
         case  R.id.mirror_img_8:


            frame1Layout.setVisibility(4);
            frame2Layout.setVisibility(4);
            frame3Layout.setVisibility(4);
            frame4Layout.setVisibility(4);
            frame5Layout.setVisibility(4);
            frame6Layout.setVisibility(4);
            frame7Layout.setVisibility(4);
            frame8Layout.setVisibility(4);
            frame9Layout.setVisibility(4);
            frame10Layout.setVisibility(4);
            frame11Layout.setVisibility(4);
            frame12Layout.setVisibility(4);
            frame13Layout.setVisibility(4);
            frame14Layout.setVisibility(4);
            frame15Layout.setVisibility(4);

            First_17Layout.setVisibility(4);
            First_18Layout.setVisibility(4);
            First_19Layout.setVisibility(4);
            First_20Layout.setVisibility(4);
            First_21Layout.setVisibility(4);

            rel_for_backLayout.setVisibility(4);
            rel_series2Layout.setVisibility(4);
            rel_series3Layout.setVisibility(4);
            rel_series4Layout.setVisibility(4);
            rel_series_5Layout.setVisibility(4);
            rel_series_backLayout.setVisibility(4);
            rel_series_back1Layout.setVisibility(4);
            rel_series_back3Layout.setVisibility(0);
            rel_series_back4Layout.setVisibility(4);
            rel_series_back5Layout.setVisibility(4);
            rel_series_back6Layout.setVisibility(4);
            rel_series_back7Layout.setVisibility(4);
            break;
         // Shows rel_series_back4Layout alone.
         case  R.id.mirror_img_9:


            frame1Layout.setVisibility(4);
            frame2Layout.setVisibility(4);
            frame3Layout.setVisibility(4);
            frame4Layout.setVisibility(4);
            frame5Layout.setVisibility(4);
            frame6Layout.setVisibility(4);
            frame7Layout.setVisibility(4);
            frame8Layout.setVisibility(4);
            frame9Layout.setVisibility(4);
            frame10Layout.setVisibility(4);
            frame11Layout.setVisibility(4);
            frame12Layout.setVisibility(4);
            frame13Layout.setVisibility(4);
            frame14Layout.setVisibility(4);
            frame15Layout.setVisibility(4);

            First_17Layout.setVisibility(4);
            First_18Layout.setVisibility(4);
            First_19Layout.setVisibility(4);
            First_20Layout.setVisibility(4);
            First_21Layout.setVisibility(4);

            rel_for_backLayout.setVisibility(4);
            rel_series2Layout.setVisibility(4);
            rel_series3Layout.setVisibility(4);
            rel_series4Layout.setVisibility(4);
            rel_series_5Layout.setVisibility(4);
            rel_series_backLayout.setVisibility(4);
            rel_series_back1Layout.setVisibility(4);
            rel_series_back3Layout.setVisibility(4);
            rel_series_back4Layout.setVisibility(0);
            rel_series_back5Layout.setVisibility(4);
            rel_series_back6Layout.setVisibility(4);
            rel_series_back7Layout.setVisibility(4);
            break;
            // Shows rel_series_back5Layout alone.
            case  R.id.mirror_img_10:


                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(0);
                rel_series_back6Layout.setVisibility(4);
                rel_series_back7Layout.setVisibility(4);
                break;
             // Shows rel_series_back6Layout alone.
             case  R.id.mirror_img_11:

                frame1Layout.setVisibility(4);
                frame2Layout.setVisibility(4);
                frame3Layout.setVisibility(4);
                frame4Layout.setVisibility(4);
                frame5Layout.setVisibility(4);
                frame6Layout.setVisibility(4);
                frame7Layout.setVisibility(4);
                frame8Layout.setVisibility(4);
                frame9Layout.setVisibility(4);
                frame10Layout.setVisibility(4);
                frame11Layout.setVisibility(4);
                frame12Layout.setVisibility(4);
                frame13Layout.setVisibility(4);
                frame14Layout.setVisibility(4);
                frame15Layout.setVisibility(4);

                First_17Layout.setVisibility(4);
                First_18Layout.setVisibility(4);
                First_19Layout.setVisibility(4);
                First_20Layout.setVisibility(4);
                First_21Layout.setVisibility(4);

                rel_for_backLayout.setVisibility(4);
                rel_series2Layout.setVisibility(4);
                rel_series3Layout.setVisibility(4);
                rel_series4Layout.setVisibility(4);
                rel_series_5Layout.setVisibility(4);
                rel_series_backLayout.setVisibility(4);
                rel_series_back1Layout.setVisibility(4);
                rel_series_back3Layout.setVisibility(4);
                rel_series_back4Layout.setVisibility(4);
                rel_series_back5Layout.setVisibility(4);
                rel_series_back6Layout.setVisibility(0);
                rel_series_back7Layout.setVisibility(4);
                break;
         // Shows rel_series_back7Layout alone, the last mirror case.
         case  R.id.mirror_img_12:

            frame1Layout.setVisibility(4);
            frame2Layout.setVisibility(4);
            frame3Layout.setVisibility(4);
            frame4Layout.setVisibility(4);
            frame5Layout.setVisibility(4);
            frame6Layout.setVisibility(4);
            frame7Layout.setVisibility(4);
            frame8Layout.setVisibility(4);
            frame9Layout.setVisibility(4);
            frame10Layout.setVisibility(4);
            frame11Layout.setVisibility(4);
            frame12Layout.setVisibility(4);
            frame13Layout.setVisibility(4);
            frame14Layout.setVisibility(4);
            frame15Layout.setVisibility(4);

            First_17Layout.setVisibility(4);
            First_18Layout.setVisibility(4);
            First_19Layout.setVisibility(4);
            First_20Layout.setVisibility(4);
            First_21Layout.setVisibility(4);

            rel_for_backLayout.setVisibility(4);
            rel_series2Layout.setVisibility(4);
            rel_series3Layout.setVisibility(4);
            rel_series4Layout.setVisibility(4);
            rel_series_5Layout.setVisibility(4);
            rel_series_backLayout.setVisibility(4);
            rel_series_back1Layout.setVisibility(4);
            rel_series_back3Layout.setVisibility(4);
            rel_series_back4Layout.setVisibility(4);
            rel_series_back5Layout.setVisibility(4);
            rel_series_back6Layout.setVisibility(4);
            rel_series_back7Layout.setVisibility(0);
            break;
        }
    }
    /**
     * Downloads the URL given to execute into the BgEraserApplication.lastPath folder under the
     * name from getUrlFileName, then shows the file in imgBg. Success is signalled by pathBuilder
     * being non-null, not by the value returned, which is null on both exits of doInBackground.
     */
    public class DownloadImageTask extends AsyncTask<String, Void, String> {
        /**
         * URL of the current download, kept for naming the file.
         */
        public URL url;
        /**
         * Full destination path; set once the folder exists, and reset to null when the download
         * fails.
         */
        public StringBuilder pathBuilder;


        public DownloadImageTask() {
        }


        /**
         * Runs on a worker thread: opens the URL, copies the stream to the file in 1 KB chunks and
         * closes both streams at end of stream.
         */
        @Override
        public String doInBackground(String... params) {
            InputStream input = null;
            OutputStream output = null;
            try {
                // The local url and the field refer to the same URL object once the field is
                // assigned.
                URL url = new URL(params[0]);
                this.url = url;
                // connect() opens this connection; the data itself is read from url.openStream()
                // below.
                URLConnection connection = url.openConnection();
                connection.connect();
                // 8192 is the buffer size of the BufferedInputStream in bytes.
                input = new BufferedInputStream(this.url.openStream(), 8192);
                File destination = new File(BgEraserApplication.lastPath);
                // lastPath names a folder, and it is created together with any missing parents.
                if (!destination.exists()) {
                    destination.mkdirs();
                }
                this.pathBuilder = new StringBuilder();
                this.pathBuilder.append(BgEraserApplication.lastPath);
                this.pathBuilder.append(File.separator);
                this.pathBuilder.append(BgEraserApplication.getUrlFileName(this.url));
                File file = new File(this.pathBuilder.toString());
                // A file left from an earlier download with the same name is removed before
                // writing.
                if (file.isFile()) {
                    file.delete();
                }
                output = new FileOutputStream(file);
                // read returns the number of bytes read, up to 1024, or -1 at end of stream; only
                // count bytes are written, so a short last chunk isn't padded.
                byte[] data = new byte[1024];
                while (true) {
                    int count = input.read(data);
                    if (count == -1) {
                        output.flush();
                        output.close();
                        input.close();
                        return null;
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // A failure keeps no partial file and leaves pathBuilder null, which onPostExecute
                // reports.
                Log.e("Error: ", e.getMessage());
                BgEraserApplication.closeQuietly(input, output);
                if (this.pathBuilder != null) {
                    new File(this.pathBuilder.toString()).delete();
                }
                this.pathBuilder = null;
                return null;
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread: closes the dialog, refreshes the effect list, then either reports
         * the failure or loads the file into imgBg.
         */
        @Override
        public void onPostExecute(String file_url) {
            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            // The list is refreshed whether or not the download worked, so adapter must already
            // exist here.
            adapter.notifyDataSetChanged();
            if (this.pathBuilder == null) {
                Toast.makeText(Act_Dittoo.this, "Download failed.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Same Glide options as the PhotoFrame load in onCreate: memory cache skipped, full
            // disk caching.
            Glide.with(Act_Dittoo.this).load(this.pathBuilder.toString()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(imgBg);

        }
    }
}
