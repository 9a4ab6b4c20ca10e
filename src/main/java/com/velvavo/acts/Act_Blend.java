/*
 * Builds a composite picture: a background (bundled resource, offline file, camera or picked
 * photo, or a plain colour) fills canvasRel through imageView, and photos passed through the crop
 * screen are stacked as layers in overlayContainer, each drawn with faded edges and adjustable
 * alpha. Saving captures canvasRel, rescales it, crops it to its non-transparent bounds and writes
 * a JPEG off the UI thread, then scans it and opens the share screen. Request codes 1 to 5 link
 * each startActivityForResult call to its branch in onActivityResult. Panels, flags and the
 * selected overlay live in public static fields. A step value under "tut" in default shared
 * preferences decides which controls are enabled.
 */
package com.velvavo.acts;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.loading.dialog.AdLoadingDialog;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import yuku.ambilwarna.AmbilWarnaDialog;

import com.android.volley.toolbox.JsonObjectRequest;
import ui.listeners.BgEraserApplication;
import com.velvavo.helpers.AdCallback;
import com.velvavo.helpers.BackgroundClickListener;
import com.velvavo.helpers.ExitCancelListener;
import com.velvavo.helpers.ExitConfirmListener;
import com.velvavo.helpers.LayerTouchListener;
import com.velvavo.helpers.PixabayErrorListener;
import com.velvavo.helpers.PixabayListener;
import com.velvavo.helpers.PixabayLoader;
import com.velvavo.helpers.PixabayResponseListener;
import com.telvivo.view.Act_Select_Photo;
import com.facebook.ads.AdError;
import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.Act_Share;
import com.belvador.auto.cut.background.changer.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import app.data.StickerRepository;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RequestConfiguration;

public class Act_Blend extends AppCompatActivity {

    /**
     * seekVisibleFlag true means the alpha/blur panel is hidden, so the next opacity tap opens it.
     * tutorialFlag true means the backgrounds panel is hidden, so the next tap on backsLayout
     * opens it. Every branch that hides or shows a panel resets its flag, which keeps these
     * toggles in step with what is on screen.
     */
    public static Boolean seekVisibleFlag = true, tutorialFlag = true;
    /**
     * sharedBitmap is the unblurred source that BlurSeekListener fades again on each slider move.
     * savedBitmap holds the last capture of canvasRel taken on save.
     */
    public static Bitmap sharedBitmap, savedBitmap;

    /**
     * Assigned in onCreate before any listener reads it. Every read of "tut" defaults to 9, so
     * with no stored value none of the step branches match.
     */
    public static SharedPreferences prefs;

    public static LinearLayout camGalLayout, backsLayout, opacityLayout, doneLayout;
    public static SeekBar alphaSeek, blurSeek;

    /**
     * The layer image that the delete, opacity and blur controls act on. Null means nothing is
     * selected, and the opacity button then only shows a toast.
     */
    public static ImageView currentOverlay;

    public static Button deleteButton, startOverButton;
    public static RelativeLayout backsRel, seekRel;

    public static TextView clickBackText, clickPhotoText, clickPhoto1Text, clickAdjustText, clickStartOverText,
            clickDeleteText, clickOnPhotoText, clickDoneText, clickSeekText;
    public static RelativeLayout tutRel, tutRel1;

    /**
     * Written by SaveImageTask on its background thread and read in its onPostExecute. An empty
     * string there marks a failed write.
     */
    public String savedPath;
    public ProgressDialog progressDialog;
    /**
     * cropBitmap is the current background after scaleToScreen. resultBitmap is what
     * saveCroppedBitmap writes. pickedBitmap is the last bitmap returned by the crop screen.
     */
    public Bitmap cropBitmap, resultBitmap, pickedBitmap;
    public ImageView imageView, bgThumb1, bgThumb2, bgThumb3, bgThumb4, bgThumb5;
    public Button colorBackButton, cam1Button, gal1Button;
    public SeekBar.OnSeekBarChangeListener blurSeekListener;
    /**
     * canvasRel is the area captured on save and resized to each background. overlayContainer
     * holds one RelativeLayout per added layer. The height of forcalRel is subtracted from the
     * screen height in scaleToScreen.
     */
    public RelativeLayout canvasRel, overlayContainer, forcalRel;
    /**
     * overlayColor is the last colour picked, and the picker opens on it. blurRadius is the fade
     * radius of the newest layer or the last slider value, and addOverlayLayer resets it for each
     * new layer.
     */
    public int overlayColor = Color.WHITE, blurRadius = 150;
    public AlertDialog.Builder colorDialogBuilder;

    /**
     * cameraUri is set either to the FileProvider URI given to the camera or to the file picked
     * for request 3. galleryUri is the file picked for request 1.
     */
    public Uri cameraUri, galleryUri;

    public com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * True after onResume or once the Facebook interstitial is displayed, false after onPause.
     * onAdLoaded shows the ad only while it is true.
     */
    public boolean adVisible;

    public PixabayLoader pixabayLoader;
    public List<JSONObject> pixabayItems;

    /**
     * AdMob interstitial, loaded in onCreate and shown only after a successful save when it has
     * finished loading.
     */
    public InterstitialAd adsHelper;

    /**
     * Replaces the default back behaviour with a confirm dialog. Both buttons get listeners that
     * receive this activity, and the back button in the layout (img_close) routes here too.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog alertDialog =
                new AlertDialog.Builder(this, R.style.AlertDialogDanger).create();


        alertDialog.setMessage(getResources().getString(R.string.mani_msg));
        alertDialog.setButton(getResources().getString(R.string.yes), new ExitConfirmListener(this));
        alertDialog.setButton2(getResources().getString(R.string.no), new ExitCancelListener(this));
        alertDialog.show();
    }


    /**
     * Wires every control, starts the online and offline background loading, and applies the
     * stored step before any user input arrives.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. getSupportActionBar() may
        // return null, which is why the block sits in a try.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.my_blender);


        try {
            // The home screen flag is consumed here, so the Facebook interstitial is attempted
            // only on the first open after it was set. showInterstitialAd loads the ad again with
            // its listener attached.
            if (Act_Home.showPreviewAlways) {
                Act_Home.showPreviewAlways = false;
                interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_PLACEMENT_ID");
                interstitialAd.loadAd();
                showInterstitialAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Rebuilds the Pixabay request from scratch on page 1 with a fixed query. Spaces become
        // '+', so the q parameter reads "nature+mountain+sunset", asking for up to 200 vertical
        // photos.
        pixabayLoader = new PixabayLoader(getApplicationContext());
        PixabayLoader.page = 1;
        pixabayLoader.query = "nature mountain sunset";
        pixabayLoader.url = pixabayLoader.requestUrl;
        String apiKey = "YOUR_PIXABAY_API_KEY";
        pixabayLoader.requestUrl = PixabayLoader.apiAddress() + "?key=" + apiKey + "&q=" + pixabayLoader.query.replace(' ', '+')
                + "&orientation=vertical" + "&image_type=photo&per_page=" + 200 + "&page=" + PixabayLoader.page;
        pixabayLoader.url = pixabayLoader.requestUrl;
        // The API key is masked so it never reaches the log.
        Log.i("PixabayImg", "init: " + pixabayLoader.url.replace(apiKey, "***"));
        String requestUrl = pixabayLoader.url;
        Log.i("PixabayImg", "JsonObjectRequest:  " + requestUrl.replace(apiKey, "***"));
        // The request is queued whatever the network state. The response and error listeners both
        // receive the loader, so results come back through it.
        Volley.newRequestQueue(pixabayLoader.context).add(new JsonObjectRequest(requestUrl, null,
                new PixabayResponseListener(pixabayLoader), new PixabayErrorListener(pixabayLoader)));
        pixabayItems = new ArrayList<>();
        // With a connection, a PixabayListener bound to this activity is attached to the loader.
        // Without one, a toast asks for data and the backgrounds are loaded from files on the
        // device instead.
        if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {

            pixabayLoader.listener = new PixabayListener(this);
        } else {
            Toast.makeText(getApplicationContext(), "To get more effects? Please enable data or wifi connection.", Toast.LENGTH_LONG).show();

            new LoadBackgroundsTask().execute();

        }


        // The AdMob request configuration starts with an empty test device list. It is handed to
        // StickerRepository before ads are initialised and the interstitial request is sent.
        adsHelper = new InterstitialAd(this);
        adsHelper.setAdUnitId(getString(R.string.admob_interstial));
        if (!adsHelper.isLoaded()) {
            List<String> testDeviceIds = new ArrayList<>();
            RequestConfiguration config = new RequestConfiguration(1, -1, null, testDeviceIds, null);
            StickerRepository.setRequestConfiguration(config);
            StickerRepository.initializeAds(this, new AdCallback(this));

            AdRequest.Builder adRequestBuilder =
                    new AdRequest.Builder();

            AdRequest adRequest = new AdRequest(adRequestBuilder);
            adsHelper.loadAd(adRequest);
        }


        imageView = findViewById(R.id.image);
        camGalLayout = findViewById(R.id.camgal);
        backsLayout = findViewById(R.id.backs);
        opacityLayout = findViewById(R.id.opacity);
        doneLayout = findViewById(R.id.done);

        deleteButton = findViewById(R.id.delete);
        startOverButton = findViewById(R.id.startover);
        colorBackButton = findViewById(R.id.colorback);
        cam1Button = findViewById(R.id.cam1);
        gal1Button = findViewById(R.id.gal1);
        forcalRel = findViewById(R.id.forcalrel);


        // The slider runs 0 to 255, and AlphaSeekListener maps it in reverse to image alpha (255 -
        // progress). The start value 125 therefore means alpha 130.
        alphaSeek = findViewById(R.id.seek);
        alphaSeek.setMax(255);
        alphaSeek.setProgress(125);

        blurSeek = findViewById(R.id.sideblur_seek);
        // 300 and 150 are only start values. addOverlayLayer sets the range again from each new
        // layer's size.
        blurSeek.setMax(300);

        blurSeek.setProgress(blurRadius);

        canvasRel = findViewById(R.id.rel);
        overlayContainer = findViewById(R.id.rel1);
        backsRel = findViewById(R.id.backs_rel);
        seekRel = findViewById(R.id.seek_rel);

        bgThumb1 = findViewById(R.id.b1);
        bgThumb2 = findViewById(R.id.b2);
        bgThumb3 = findViewById(R.id.b3);
        bgThumb4 = findViewById(R.id.b4);
        bgThumb5 = findViewById(R.id.b5);

        tutRel = findViewById(R.id.tutrel);
        tutRel1 = findViewById(R.id.tutrel1);

        clickBackText = findViewById(R.id.clickback);
        clickPhotoText = findViewById(R.id.clickphoto);
        clickPhoto1Text = findViewById(R.id.clickphoto1);
        clickAdjustText = findViewById(R.id.clickadjust);
        clickStartOverText = findViewById(R.id.clickstartover);
        clickDeleteText = findViewById(R.id.clickdelete);
        clickDoneText = findViewById(R.id.clickdone);
        clickOnPhotoText = findViewById(R.id.clickonphoto);
        clickSeekText = findViewById(R.id.clickseek);


        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Step 0 enables only the backgrounds button and shows its text. Step 1 enables only the
        // photo button. Any other value, including the missing-value default 9, leaves all
        // controls enabled.
        if (prefs.getInt("tut", 9) == 0) {

            clickBackText.setVisibility(View.VISIBLE);

            backsLayout.setEnabled(true);
            camGalLayout.setEnabled(false);

            opacityLayout.setEnabled(false);
            startOverButton.setEnabled(false);
            deleteButton.setEnabled(false);
            doneLayout.setEnabled(false);
        } else if (prefs.getInt("tut", 9) == 1) {

            clickPhotoText.setVisibility(View.VISIBLE);

            backsLayout.setEnabled(false);
            camGalLayout.setEnabled(true);

            opacityLayout.setEnabled(false);
            startOverButton.setEnabled(false);
            deleteButton.setEnabled(false);
            doneLayout.setEnabled(false);
        }

        // Overlay path: the selection screen returns through request 1 to onGalleryPicked, which
        // opens the crop screen. Request 5 then adds the cropped bitmap as a layer.
        camGalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Act_Home.selectSingleImage = false;
                Intent intent = new Intent(Act_Blend.this, Act_Select_Photo.class);

                startActivityForResult(intent, 1);
            }
        });


        backsLayout.setOnClickListener(new MenuToggleListener());


        opacityLayout.setOnClickListener(new OpacityClickListener());


        alphaSeek.setOnSeekBarChangeListener(new AlphaSeekListener());


        blurSeek.setOnSeekBarChangeListener(blurSeekListener = new BlurSeekListener());


        colorBackButton.setOnClickListener(new ColorPickClickListener());


        // Takes a camera photo into temp.jpg. Request 4 turns it into the background through
        // reloadTempBitmap.
        cam1Button.setOnClickListener(new CameraClickListener());

        // Picks a photo with request 3. Despite its name, onCameraPicked then makes that photo the
        // background, not a layer.
        gal1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Act_Home.selectSingleImage = false;
                Intent intent = new Intent(Act_Blend.this, Act_Select_Photo.class);

                startActivityForResult(intent, 3);
            }
        });


        startOverButton.setOnClickListener(new StartOverClickListener());


        // Clears the selected layer's image and empties its RelativeLayout. The touch listener is
        // removed so the empty layer stops reacting, though it stays inside overlayContainer. The
        // parent is cast on the assumption that every overlay sits in a RelativeLayout, as
        // addOverlayLayer builds it.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentOverlay != null) {
                    currentOverlay.setImageBitmap(null);
                    RelativeLayout parent = (RelativeLayout) currentOverlay.getParent();

                    parent.removeAllViews();
                    parent.setOnTouchListener(null);
                    currentOverlay = null;

                    deleteButton.setVisibility(View.INVISIBLE);
                    seekRel.setVisibility(View.GONE);
                    seekVisibleFlag = true;

                }

            }
        });

        // Asks before saving. "Yes" closes both panels, captures canvasRel through its drawing
        // cache and starts SaveImageTask. "No" only closes the dialog.
        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                colorDialogBuilder = new AlertDialog.Builder(Act_Blend.this, R.style.AlertDialogDanger);
                colorDialogBuilder.setMessage("Are you sure want to save?");
                colorDialogBuilder.setCancelable(true);
                colorDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    @SuppressLint("InlinedApi")
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            seekRel.setVisibility(View.GONE);
                            seekVisibleFlag = true;
                            backsRel.setVisibility(View.GONE);
                            tutorialFlag = true;

                            canvasRel.setDrawingCacheEnabled(true);
                            // The cache bitmap is copied before caching is switched off, because
                            // disabling the drawing cache releases the cached bitmap.
                            savedBitmap = Bitmap.createBitmap(canvasRel.getDrawingCache());
                            canvasRel.setDrawingCacheEnabled(false);
                            // The capture is rescaled to screen fit before saving, so the saved
                            // size follows scaleToScreen, not the view size.
                            savedBitmap = scaleToScreen(savedBitmap);
                            if (savedBitmap != null) {
                                resultBitmap = savedBitmap;
                                new SaveImageTask().execute();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // The capture failed, for one when the drawing cache is null.
                            Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                colorDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                colorDialogBuilder.create().show();
            }
        });

        // Each of the five thumbnails loads one bundled background through the static helper,
        // which routes to loadBackgroundRes.
        bgThumb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundRes(Act_Blend.this, R.drawable.blender_img_1);
            }
        });

        bgThumb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundRes(Act_Blend.this, R.drawable.blender_img_2);
            }
        });

        bgThumb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundRes(Act_Blend.this, R.drawable.blender_img_3);
            }
        });

        bgThumb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundRes(Act_Blend.this, R.drawable.blender_img_4);
            }
        });

        bgThumb5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundRes(Act_Blend.this, R.drawable.blender_img_5);
            }
        });

        // Sets the first bundled image as the background, so canvasRel has a size before anything
        // is picked.
        loadBackgroundRes(R.drawable.blender_img_1);
    }


    /**
     * Shows a non-cancelable "loading" dialog while the Facebook interstitial loads. The dialog is
     * dismissed when the ad loads, is dismissed or is clicked, and at the latest after 5000 ms.
     * onError does nothing, so on an error only that timeout closes it. Example: the ad loads
     * after 2 s while the activity is resumed, so the dialog closes at 2 s and the ad is shown.
     */
    public final void showInterstitialAd() {
        final AdLoadingDialog loadingDialog = new AdLoadingDialog();
        loadingDialog.message = "Ad is Loading....";
        loadingDialog.backgroundColor = R.color.colorAdsBackground;
        loadingDialog.setCancelable(false);
        loadingDialog.show(getSupportFragmentManager(), "");

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        }, 5000);

        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                adVisible = true;
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {


            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                loadingDialog.dismiss();
                // Only shows the ad while adVisible is true, so a load that completes after
                // onPause is not displayed.
                if (adVisible) {

                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                loadingDialog.dismiss();
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        };


        com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig =
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build();

        // Requires interstitialAd to be created first, as onCreate does just before calling this
        // method.
        interstitialAd.loadAd(loadAdConfig);

    }

    /**
     * Fills StickerRepository.offlineBackgrounds with every file path under the app's external
     * files folder, in <appFolderName>/Blender/imgs. The thumbnails are then built from it on the
     * UI thread.
     */
    public class LoadBackgroundsTask extends AsyncTask<String, Void, Object> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(String... strings) {


            try {


                String path = "";
                path += getApplicationContext().getExternalFilesDir(null);
                path += "/" + BgEraserApplication.appFolderName + "/";
                path += "Blender/imgs";
                // The list is replaced before the scan. If the folder does not exist, listFiles
                // returns null and the loop throws, the catch absorbs it, and the list stays
                // empty.
                StickerRepository.offlineBackgrounds = new ArrayList<String>();
                Log.e("file", "file= Folder" + path);
                File directory = new File(path);
                File[] files = directory.listFiles();
                for (File file : files) {
                    StickerRepository.offlineBackgrounds.add(file.getAbsolutePath());

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }


        /**
         * Runs on the UI thread after the scan. One item view is inflated per path into
         * lin_bottom_bg_online, and Glide loads the thumbnail from that file.
         */
        @Override
        public void onPostExecute(Object result) {
            try {
                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout linearLayout = findViewById(R.id.lin_bottom_bg_online);
                for (int i = 0; i < StickerRepository.offlineBackgrounds.size(); i++) {
                    View view = mInflater.inflate(R.layout.blender_f_item, null);

                    ImageView iv = view.findViewById(R.id.imageView_bg);
                    RelativeLayout rl = view.findViewById(R.id.image_bg_loading_container);
                    ProgressBar pb = view.findViewById(R.id.image_picker_progress_bar);

                    Glide.with(Act_Blend.this.getApplicationContext()).load(StickerRepository.offlineBackgrounds.get(i)).into(iv);

                    // Each thumbnail carries its file path as its tag and gets a
                    // BackgroundClickListener bound to this activity.
                    iv.setTag(StickerRepository.offlineBackgrounds.get(i));
                    iv.setOnClickListener(new BackgroundClickListener(Act_Blend.this));
                    linearLayout.addView(view);
                }

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Toggles the backgrounds panel. Opening it closes the alpha/blur panel so that only one panel
     * shows at a time. The backsLayout text is hidden on every tap.
     */
    public class MenuToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (tutorialFlag) {
                backsRel.setVisibility(View.VISIBLE);
                tutorialFlag = false;

                seekRel.setVisibility(View.GONE);
                seekVisibleFlag = true;

            } else {
                backsRel.setVisibility(View.GONE);
                tutorialFlag = true;

            }

            clickBackText.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Toggles the alpha/blur panel, but only while a layer is selected. Opening it closes the
     * backgrounds panel. At step 2 the clickOnPhotoText view is shown on every tap, even when the
     * panel is closed.
     */
    public class OpacityClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (currentOverlay == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectim).toString(), Toast.LENGTH_LONG).show();
            } else {
                if (seekVisibleFlag) {
                    seekRel.setVisibility(View.VISIBLE);
                    seekVisibleFlag = false;

                    backsRel.setVisibility(View.GONE);
                    tutorialFlag = true;

                } else {
                    seekRel.setVisibility(View.GONE);
                    seekVisibleFlag = true;

                }
            }
            if (prefs.getInt("tut", 9) == 2) {
                clickOnPhotoText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static entry for callers that hold the activity, such as the thumbnail listeners.
     */
    public static void setBackgroundRes(Act_Blend activity, int res) {
        activity.loadBackgroundRes(res);
    }

    /**
     * Makes a given bitmap the background. canvasRel is sized to the display width and the
     * bitmap's proportional height, and its colour is cleared so the image shows. Example: a 1080
     * px wide display and a 720x960 bitmap give height 1080*960/720 = 1440.
     */
    public static void setBackgroundBitmap(Act_Blend activity, Bitmap bitmap) {
        activity.cropBitmap = bitmap;
        activity.cropBitmap = activity.scaleToScreen(bitmap);
        activity.imageView.setImageBitmap(activity.cropBitmap);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int displayWidth = displaymetrics.widthPixels;
        int scaleHeight = displayWidth * activity.cropBitmap.getHeight() / activity.cropBitmap.getWidth();

        activity.canvasRel.getLayoutParams().height = scaleHeight;
        activity.canvasRel.getLayoutParams().width = displayWidth;

        activity.canvasRel.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Inverse mapping from slider to alpha. Example: progress 200 gives alpha 55, and progress 0
     * gives fully opaque.
     */
    public class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
        @SuppressLint("NewApi")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            int opacity = alphaSeek.getMax() - progress;

            if (currentOverlay != null) {
                currentOverlay.setImageAlpha(opacity);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // At step 3 releasing the slider shows the last three texts, disables every control
            // until tutRel is touched, and saves step 4. The step is therefore only reached once.
            if (prefs.getInt("tut", 9) == 3) {

                clickBackText.setVisibility(View.GONE);
                clickPhotoText.setVisibility(View.GONE);
                clickAdjustText.setVisibility(View.GONE);
                clickOnPhotoText.setVisibility(View.GONE);
                clickSeekText.setVisibility(View.GONE);
                clickStartOverText.setVisibility(View.VISIBLE);
                clickDoneText.setVisibility(View.VISIBLE);
                clickDeleteText.setVisibility(View.VISIBLE);

                backsLayout.setEnabled(false);
                camGalLayout.setEnabled(false);
                opacityLayout.setEnabled(false);
                startOverButton.setEnabled(false);
                deleteButton.setEnabled(false);
                doneLayout.setEnabled(false);

                tutRel.setOnTouchListener(new AlphaTutorialTouchListener());

                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt("tut", 4);
                edit.commit();
            }
        }

        /**
         * The first touch on tutRel re-enables all controls, hides every text and tutRel, and
         * shows tutRel1 with clickPhoto1Text. The next touch on tutRel1 hides it. Returning true
         * consumes the touch so it does not reach views below.
         */
        public class AlphaTutorialTouchListener implements View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                backsLayout.setEnabled(true);
                camGalLayout.setEnabled(true);
                opacityLayout.setEnabled(true);
                startOverButton.setEnabled(true);
                deleteButton.setEnabled(true);
                doneLayout.setEnabled(true);

                clickBackText.setVisibility(View.GONE);
                clickPhotoText.setVisibility(View.GONE);
                clickAdjustText.setVisibility(View.GONE);
                clickOnPhotoText.setVisibility(View.GONE);
                clickStartOverText.setVisibility(View.GONE);
                clickDoneText.setVisibility(View.GONE);
                clickDeleteText.setVisibility(View.GONE);
                clickSeekText.setVisibility(View.GONE);
                tutRel.setVisibility(View.GONE);
                tutRel1.setVisibility(View.VISIBLE);
                clickPhoto1Text.setVisibility(View.VISIBLE);
                tutRel1.setOnTouchListener(new AlphaOverlayTouchListener());
                return true;
            }

            public class AlphaOverlayTouchListener implements View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    tutRel1.setVisibility(View.GONE);
                    return true;
                }
            }
        }
    }

    /**
     * Fades sharedBitmap again at the slider's radius and puts it into currentOverlay. The radius
     * is also kept as the view's content description. Both fields must be non-null whenever the
     * slider moves, which is why addOverlayLayer detaches this listener while it changes the
     * range.
     */
    public class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Progress 0 is raised to 1 because BlurMaskFilter requires a radius above zero.
            if (progress == 0) {
                currentOverlay.setImageBitmap(blurEdges(sharedBitmap, 1));
                currentOverlay.setContentDescription("" + 1);
                blurRadius = 1;

            } else {

                currentOverlay.setImageBitmap(blurEdges(sharedBitmap, progress));
                currentOverlay.setContentDescription("" + progress);
                blurRadius = progress;

            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Same step 3 handling as the alpha slider: it shows the last texts, locks the
            // controls, arms tutRel and saves step 4.
            if (prefs.getInt("tut", 9) == 3) {

                clickBackText.setVisibility(View.GONE);
                clickPhotoText.setVisibility(View.GONE);
                clickAdjustText.setVisibility(View.GONE);
                clickOnPhotoText.setVisibility(View.GONE);
                clickSeekText.setVisibility(View.GONE);
                clickStartOverText.setVisibility(View.VISIBLE);
                clickDoneText.setVisibility(View.VISIBLE);
                clickDeleteText.setVisibility(View.VISIBLE);

                backsLayout.setEnabled(false);
                camGalLayout.setEnabled(false);
                opacityLayout.setEnabled(false);
                startOverButton.setEnabled(false);
                deleteButton.setEnabled(false);
                doneLayout.setEnabled(false);

                tutRel.setOnTouchListener(new BlurTutorialTouchListener());

                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt("tut", 4);
                edit.commit();
            }

        }

        /**
         * Same two-touch release as AlphaTutorialTouchListener, used when the step was finished
         * from the blur slider.
         */
        @SuppressLint("ClickableViewAccessibility")
        public class BlurTutorialTouchListener implements View.OnTouchListener {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                backsLayout.setEnabled(true);
                camGalLayout.setEnabled(true);
                opacityLayout.setEnabled(true);
                startOverButton.setEnabled(true);
                deleteButton.setEnabled(true);
                doneLayout.setEnabled(true);

                clickBackText.setVisibility(View.GONE);
                clickPhotoText.setVisibility(View.GONE);
                clickAdjustText.setVisibility(View.GONE);
                clickOnPhotoText.setVisibility(View.GONE);
                clickStartOverText.setVisibility(View.GONE);
                clickDoneText.setVisibility(View.GONE);
                clickDeleteText.setVisibility(View.GONE);
                clickSeekText.setVisibility(View.GONE);

                tutRel.setVisibility(View.GONE);
                tutRel1.setVisibility(View.VISIBLE);
                clickPhoto1Text.setVisibility(View.VISIBLE);
                tutRel1.setOnTouchListener(new BlurOverlayTouchListener());
                return true;
            }

            public class BlurOverlayTouchListener implements View.OnTouchListener {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    tutRel1.setVisibility(View.GONE);
                    return true;
                }
            }
        }
    }

    /**
     * Opens the colour picker on the last chosen colour. Picking one replaces any background image
     * with a plain colour.
     */
    public class ColorPickClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(Act_Blend.this, overlayColor,
                    false, new ColorPickCallback());
            colorDialog.show();
        }

        /**
         * On OK, canvasRel is coloured and stretched to fill its parent, and the background image
         * is cleared so the colour shows through. Both panels are closed. At step 0 the flow moves
         * to step 1, where only the photo button is enabled.
         */
        public class ColorPickCallback implements AmbilWarnaDialog.OnAmbilWarnaListener {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                canvasRel.setBackgroundColor(color);
                overlayColor = color;

                canvasRel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                imageView.setImageBitmap(null);
                seekRel.setVisibility(View.GONE);
                seekVisibleFlag = true;

                backsRel.setVisibility(View.GONE);
                tutorialFlag = true;

                if (prefs.getInt("tut", 9) == 0) {

                    backsRel.setVisibility(View.GONE);
                    tutorialFlag = true;

                    clickBackText.setVisibility(View.GONE);
                    clickPhotoText.setVisibility(View.VISIBLE);

                    backsLayout.setEnabled(false);
                    camGalLayout.setEnabled(true);

                    opacityLayout.setEnabled(false);
                    startOverButton.setEnabled(false);
                    deleteButton.setEnabled(false);
                    doneLayout.setEnabled(false);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putInt("tut", 1);
                    edit.commit();
                }
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        }
    }

    /**
     * Removes leftover temps.png, temp.jpg and MyBgEraser/share.png, then launches the camera to
     * write a new temp.jpg. Each file is first deleted directly and then through its canonical
     * path. Context.deleteFile is tried by name if the file still exists, and its MediaStore row
     * is removed.
     */
    public class CameraClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            try {
                File file = new File(Uri.parse(Environment.getExternalStorageDirectory() + "/temps.png").getPath());

                file.delete();
                if (file.exists()) {
                    file.getCanonicalFile().delete();
                    if (file.exists()) {
                        getApplicationContext().deleteFile(file.getName());
                    }
                }
                deleteFromMediaStore(Act_Blend.this,file);

                File file1 = new File(Uri.parse(Environment.getExternalStorageDirectory() + "/temp.jpg").getPath());

                file1.delete();
                if (file1.exists()) {
                    file1.getCanonicalFile().delete();
                    if (file1.exists()) {
                        getApplicationContext().deleteFile(file1.getName());
                    }
                }
                deleteFromMediaStore(Act_Blend.this,file1);

                File file2 = new File(Uri.parse("file:///sdcard/MyBgEraser/share.png").getPath());

                file2.delete();
                if (file2.exists()) {
                    file2.getCanonicalFile().delete();
                    if (file2.exists()) {
                        getApplicationContext().deleteFile(file2.getName());
                    }
                }
                deleteFromMediaStore(Act_Blend.this,file2);

            } catch (IOException e) {
                e.printStackTrace();
            }

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority must match a FileProvider declared for packageName + ".fileprovider",
            // or getUriForFile throws.
            cameraUri = FileProvider.getUriForFile(Act_Blend.this, getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory(), "temp.jpg"));

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // The camera writes to cameraUri, and request 4 reads it back from temp.jpg in
            // reloadTempBitmap.
            startActivityForResult(cameraIntent, 4);
        }
    }

    /**
     * Removes MediaStore image rows whose DATA column equals the file's path, so the gallery stops
     * listing deleted files. Failures are only logged.
     */
    public static void deleteFromMediaStore(Act_Blend act_blend, File file) {
        try {
            act_blend.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{file.getPath()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes resultBitmap, cropped to the box of its non-transparent pixels, as JPEG quality 90
     * under MyBgEraser on external storage. It returns the path it used, or an empty path when the
     * file could not be written.
     */
    public static String saveCroppedBitmap(Act_Blend act_blend) {
        // The file name is the external storage root, then MyBgEraser/, then the address_file
        // string, then the current time in milliseconds and ".jpg". Separate saves therefore get
        // separate names.
        String edgeCutFileName = Environment.getExternalStorageDirectory().toString() + "/MyBgEraser/" + act_blend.getString(R.string.address_file) + System.currentTimeMillis() + ".jpg";
        File file = new File(edgeCutFileName);

        // The MyBgEraser folder is created if needed before the stream opens.
        file.getParentFile().mkdirs();
        OutputStream fOut = null;

        try {
            fOut = new FileOutputStream(edgeCutFileName);
            Bitmap pictureBitmap = act_blend.resultBitmap;

            // Bounding box of all non-transparent pixels.
            int leftX = pictureBitmap.getWidth();
            // The scan goes column by column and checks every pixel, so its cost grows with width
            // times height. Only pixels exactly equal to Color.TRANSPARENT (all bits zero) count
            // as empty.
            int rightX = 0;
            int topY = pictureBitmap.getHeight();
            int bottomY = 0;
            for (int w = 0; w < pictureBitmap.getWidth(); w++) {
                for (int h = 0; h < pictureBitmap.getHeight(); h++) {
                    if (!(pictureBitmap.getPixel(w, h) == Color.TRANSPARENT)) {
                        if (topY > h) {
                            topY = h;
                        }
                        if (bottomY < h) {
                            bottomY = h;
                        }
                        if (leftX > w) {
                            leftX = w;
                        }
                        if (rightX < w) {
                            rightX = w;
                        }
                    }
                }
            }
            // Example: content in columns 10 to 19 and rows 5 to 24 gives width 10 and height 20,
            // cut from (10, 5).
            int width = rightX - leftX + 1;
            int height = bottomY - topY + 1;

            Bitmap bmp;
            // A negative span, as for a bitmap with no content, falls back to the uncropped
            // bitmap.
            if (width > 0 && height > 0) {
                bmp = Bitmap.createBitmap(pictureBitmap, leftX, topY, width, height);
            } else {
                bmp = pictureBitmap;
            }

            // JPEG has no alpha channel, so the written file is opaque at quality 90.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fOut);

            fOut.flush();
            fOut.close();

        } catch (FileNotFoundException e) {

            // The stream never opened here, so there is nothing to close and no file to delete;
            // only the empty path is returned.
            e.printStackTrace();
            edgeCutFileName = "";

        } catch (IOException e) {

            e.printStackTrace();
            // A write or close failure closes the stream and removes the partial file before an
            // empty path is returned.
            BgEraserApplication.closeQuietly(fOut);
            file.delete();
            edgeCutFileName = "";

        }

        return edgeCutFileName;
    }

    /**
     * Asks before clearing the picture. "Yes" resets everything, "No" only closes the dialog.
     */
    public class StartOverClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AlertDialog startOverDialog = new AlertDialog.Builder(Act_Blend.this, R.style.AlertDialogDanger).create();
            startOverDialog.setTitle(getResources().getString(R.string.startover_alert));
            startOverDialog.setMessage(getResources().getString(R.string.startover_msg));


            startOverDialog.setButton(getResources().getString(R.string.yes), new StartOverYesListener());
            startOverDialog.setButton2(getResources().getString(R.string.no), new StartOverNoListener());
            startOverDialog.show();
        }

        public class StartOverYesListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface startOverDialog, int which) {
                // Closes both panels, removes every layer, clears the background image and colour,
                // and drops the selected overlay. The canvasRel size from the last background
                // stays in place.
                seekRel.setVisibility(View.GONE);
                seekVisibleFlag = true;
                backsRel.setVisibility(View.GONE);
                tutorialFlag = true;

                deleteButton.setVisibility(View.INVISIBLE);

                overlayContainer.removeAllViews();
                imageView.setImageBitmap(null);
                canvasRel.setBackgroundColor(Color.TRANSPARENT);
                currentOverlay = null;
                startOverDialog.cancel();
            }
        }

        public class StartOverNoListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }
    }

    /**
     * Shows a blocking progress dialog, writes resultBitmap on a worker thread, then on success
     * hands the file to the media scanner and the share screen.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(Act_Blend.this, R.style.AlertDialogDanger);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // The path is stored on the activity for onPostExecute, and an empty value marks
            // failure.
            savedPath = saveCroppedBitmap(Act_Blend.this);

            // temps.png is the scratch file written when a picked or camera photo is scaled. It is
            // deleted once saving is done.
            File file = new File(Environment.getExternalStorageDirectory() + "/temps.png");
            if (file.exists()) {
                if (file.delete()) {
                    System.out.println("1111file Deleted :");
                } else {
                    System.out.println("1111file not Deleted :");
                }
            }
            return null;
        }

        @SuppressLint("UseValueOf")
        @Override
        public void onPostExecute(Void result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // savedPath comes from saveCroppedBitmap, which returns a non-null string on every
            // path it handles.
            if (savedPath.equals("")) {
                Toast.makeText(Act_Blend.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                File savedFile = new File(savedPath);
                new Integer(0).toString();
                // Starts a scan so the new JPEG appears in media listings. The client manages its
                // own connection.
                new MediaScanClient(getApplicationContext(), savedFile);

                Intent shareActIntent = new Intent().setClass(Act_Blend.this, Act_Share.class);
                // The plain file path is parsed into the Intent data, so the share screen receives
                // it as a scheme-less URI.
                shareActIntent.setData(Uri.parse(savedPath));
                startActivity(shareActIntent);
                // The AdMob ad is shown on top of the share screen only if it finished loading.
                if (adsHelper != null && adsHelper.isLoaded()) {
                    adsHelper.show();
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Connects to the media scanner on construction, scans its single path once connected, and
     * disconnects when that scan reports completion.
     */
    public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection mScanner;
        public String mPath;

        public MediaScanClient(Context context, File savedFile) {
            mPath = savedFile.getAbsolutePath();
            mScanner = new MediaScannerConnection(context, this);
            mScanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            mScanner.scanFile(mPath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            mScanner.disconnect();
        }
    }

    /**
     * Request 4 result. temp.jpg from the camera is scaled to screen width into temps.png,
     * decoded, fitted to the screen and set as the background, with canvasRel resized as in
     * loadBackgroundRes. If temps.png cannot be decoded, decodeFile returns null and the exception
     * from scaleToScreen reaches the catch in onActivityResult.
     */
    public final void reloadTempBitmap() {

        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        String fileName = imageUri.getPath();
        String destination = Environment.getExternalStorageDirectory() + "/temps.png";

        try {

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            StickerRepository.scaleToWidth(fileName, destination, metrics.widthPixels);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Bitmap reload = BitmapFactory.decodeFile(destination);
        cropBitmap = reload;
        cropBitmap = scaleToScreen(cropBitmap);
        imageView.setImageBitmap(cropBitmap);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int displayWidth = displaymetrics.widthPixels;
        int scaleHeight = displayWidth * cropBitmap.getHeight() / cropBitmap.getWidth();

        canvasRel.getLayoutParams().height = scaleHeight;
        canvasRel.getLayoutParams().width = displayWidth;

        canvasRel.setBackgroundColor(Color.TRANSPARENT);

        seekRel.setVisibility(View.GONE);
        seekVisibleFlag = true;
        backsRel.setVisibility(View.GONE);
        tutorialFlag = true;

        // As with a colour pick, step 0 moves to step 1 with only the photo button enabled.
        if (prefs.getInt("tut", 9) == 0) {

            backsRel.setVisibility(View.GONE);
            tutorialFlag = true;

            clickBackText.setVisibility(View.GONE);
            clickPhotoText.setVisibility(View.VISIBLE);

            backsLayout.setEnabled(false);
            camGalLayout.setEnabled(true);

            opacityLayout.setEnabled(false);
            startOverButton.setEnabled(false);
            deleteButton.setEnabled(false);
            doneLayout.setEnabled(false);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("tut", 1);
            edit.commit();
        }

    }

    /**
     * Scales temp.jpg into temps.png at screen width and opens the crop screen on that path. The
     * cropped result comes back through request 5.
     */
    public final void openCropFromTemp() {

        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        String fileName = imageUri.getPath();
        String destination = Environment.getExternalStorageDirectory() + "/temps.png";

        try {

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            StickerRepository.scaleToWidth(fileName, destination, metrics.widthPixels);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Intent intent = new Intent(this, Act_Blend_Crop.class);
        intent.putExtra("uri", destination);

        startActivityForResult(intent, 5);
    }

    /**
     * Only RESULT_OK results are handled. 1: picked overlay photo to crop. 2: temp.jpg to crop. 3:
     * picked photo as background. 4: camera photo as background. 5: cropped bitmap as a new layer.
     * Each branch catches its own exceptions so a failed step only logs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (resultCode != RESULT_OK) {
                return;
            }

            switch (requestCode) {
                case 1:
                    try {
                        onGalleryPicked(data);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        openCropFromTemp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {


                        onCameraPicked(data);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        reloadTempBitmap();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        // The crop screen returns its bitmap through a static field, not through
                        // the Intent.
                        pickedBitmap = Act_Blend_Crop.croppedBitmap;
                        addOverlayLayer(pickedBitmap);

                        // At step 1 a finished crop moves to step 2. Only the opacity button stays
                        // enabled and its text is shown.
                        if (prefs.getInt("tut", 9) == 1) {

                            clickBackText.setVisibility(View.GONE);
                            clickPhotoText.setVisibility(View.GONE);
                            clickAdjustText.setVisibility(View.VISIBLE);

                            backsLayout.setEnabled(false);
                            camGalLayout.setEnabled(false);
                            opacityLayout.setEnabled(true);
                            startOverButton.setEnabled(false);
                            deleteButton.setEnabled(false);
                            doneLayout.setEnabled(false);

                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putInt("tut", 2);
                            edit.commit();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

            }
        }
    }

    /**
     * Uses the "imgUrl" path from the selection screen as the background. It is scaled into
     * temps.png and fitted to the screen the same way as a camera photo. A missing extra makes new
     * File throw before anything changes.
     */
    public final void onCameraPicked(Intent data) throws IOException {

        Uri imageUri = Uri.fromFile(new File(data.getStringExtra("imgUrl")));
        cameraUri = imageUri;
        String fileName = getRealPathFromUri(imageUri);
        String destination = Environment.getExternalStorageDirectory() + "/temps.png";

        try {

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            StickerRepository.scaleToWidth(fileName, destination, metrics.widthPixels);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Bitmap reload = BitmapFactory.decodeFile(destination);
        cropBitmap = reload;
        cropBitmap = scaleToScreen(cropBitmap);
        imageView.setImageBitmap(cropBitmap);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int displayWidth = displaymetrics.widthPixels;
        int scaleHeight = displayWidth * cropBitmap.getHeight() / cropBitmap.getWidth();

        canvasRel.getLayoutParams().height = scaleHeight;
        canvasRel.getLayoutParams().width = displayWidth;

        canvasRel.setBackgroundColor(Color.TRANSPARENT);

        seekRel.setVisibility(View.GONE);
        seekVisibleFlag = true;
        backsRel.setVisibility(View.GONE);
        tutorialFlag = true;

        // Step 0 moves to step 1, matching the camera and colour paths.
        if (prefs.getInt("tut", 9) == 0) {

            backsRel.setVisibility(View.GONE);
            tutorialFlag = true;

            clickBackText.setVisibility(View.GONE);
            clickPhotoText.setVisibility(View.VISIBLE);

            backsLayout.setEnabled(false);
            camGalLayout.setEnabled(true);

            opacityLayout.setEnabled(false);
            startOverButton.setEnabled(false);
            deleteButton.setEnabled(false);
            doneLayout.setEnabled(false);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("tut", 1);
            edit.commit();
        }

    }

    /**
     * Scales the picked photo from "imgUrl" into temps.png at screen width and sends that file to
     * the crop screen with request 5, so the result becomes a layer.
     */
    public final void onGalleryPicked(Intent data) throws IOException {

        Uri imageUri = Uri.fromFile(new File(data.getStringExtra("imgUrl")));
        galleryUri = imageUri;
        String fileName = getRealPathFromUri(imageUri);
        String destination = Environment.getExternalStorageDirectory() + "/temps.png";

        try {

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            StickerRepository.scaleToWidth(fileName, destination, metrics.widthPixels);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Intent intent = new Intent(this, Act_Blend_Crop.class);
        intent.putExtra("uri", destination);

        startActivityForResult(intent, 5);
    }

    /**
     * Resolves a file path for the URI. With no cursor, the URI's own path is used. Otherwise the
     * DATA column of the first row is returned.
     */
    public final String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }

        cursor.moveToFirst();
        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(index);
        cursor.close();

        return path;
    }

    /**
     * Builds one layer. The full bitmap is kept INVISIBLE, so it still takes layout space and
     * gives the layer its size, and the faded copy is drawn over it at alpha 125. The layer is
     * added last so it sits on top, and LayerTouchListener handles its touches.
     */
    @SuppressLint("NewApi")
    public void addOverlayLayer(Bitmap bitmap) {
        Bitmap scaleBitmap = scaleToScreen(bitmap);



        RelativeLayout spreadLayer = new RelativeLayout(getApplicationContext());

        ImageView scaleImageView = new ImageView(getApplicationContext());
        scaleImageView.setImageBitmap(scaleBitmap);
        scaleImageView.setVisibility(View.INVISIBLE);
        spreadLayer.addView(scaleImageView);

        ImageView blurImageView = new ImageView(getApplicationContext());

        // The listener is detached so that setProgress below does not make BlurSeekListener redraw
        // currentOverlay, which may be null or a different layer. It is reattached once the layer
        // is built.
        blurSeek.setOnSeekBarChangeListener(null);

        int bitmapWidth = scaleBitmap.getWidth();
        int bitmapHeight = scaleBitmap.getHeight();
        // The blur range depends on the shorter side: the maximum is a third of it and the start
        // is half of that. Example: 1080x1440 gives max 360 and radius 180. 1200x600 gives max 200
        // and radius 100.
        if (bitmapHeight < bitmapWidth) {
            blurSeek.setMax(bitmapHeight / 3);

            blurSeek.setProgress(bitmapHeight / 2 / 3);
            blurRadius = bitmapHeight / 2 / 3;
        } else {
            blurSeek.setMax(bitmapWidth / 3);

            blurSeek.setProgress(bitmapWidth / 2 / 3);
            blurRadius = bitmapWidth / 2 / 3;
        }

        blurImageView.setImageBitmap(blurEdges(scaleBitmap, blurRadius));
        blurImageView.setContentDescription("" + blurRadius);
        blurImageView.setImageAlpha(125);
        spreadLayer.addView(blurImageView);

        blurSeek.setOnSeekBarChangeListener(blurSeekListener);

        spreadLayer.setOnTouchListener(new LayerTouchListener());

        overlayContainer.addView(spreadLayer);
    }

    /**
     * Decodes a bundled image, fits it to the screen and shows it as the background. canvasRel
     * gets the display width and the proportional height, and its colour is cleared so any earlier
     * colour pick no longer shows.
     */
    public final void loadBackgroundRes(int id) {
        Bitmap currentBitmap = BitmapFactory.decodeResource(getResources(), id);
        cropBitmap = currentBitmap;
        cropBitmap = scaleToScreen(cropBitmap);

        imageView.setImageBitmap(cropBitmap);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int displayWidth = displaymetrics.widthPixels;
        int scaleHeight = displayWidth * cropBitmap.getHeight() / cropBitmap.getWidth();

        canvasRel.getLayoutParams().height = scaleHeight;
        canvasRel.getLayoutParams().width = displayWidth;

        canvasRel.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Returns a copy scaled to fill either the screen width or the free height, keeping the aspect
     * ratio. Scaling applies whether the image is smaller or larger, and filter false means no
     * smoothing. The free height is smaller by forcalRel's height, which is 0 before layout.
     */
    public Bitmap scaleToScreen(Bitmap bitmap) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        float displayWidth = displaymetrics.widthPixels;
        float displayHeight = (float) displaymetrics.heightPixels - forcalRel.getHeight();

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        float ratioSrc = bitmapWidth / bitmapHeight;
        float ratioSrcInvert = bitmapHeight / bitmapWidth;

        // Fit to the screen width, except for tall images that only fit into the free height.
        if (bitmapWidth > displayWidth
                || !(bitmapHeight > displayHeight) && (ratioSrc > 0.75f || !(ratioSrcInvert > 1.5f))) {
            // Example on a 1080x2000 screen with a 200 px forcalRel, leaving 1800 free: a 720x960
            // bitmap (ratio 0.75, inverse 1.33) fits width and becomes 1080x1440. A 600x1200
            // bitmap (inverse 2.0) fits height and becomes 900x1800.
            displayHeight = displayWidth * ratioSrcInvert;
        } else {
            displayWidth = displayHeight * ratioSrc;
        }

        return Bitmap.createScaledBitmap(bitmap, (int) displayWidth, (int) displayHeight, false);
    }

    /**
     * Returns a same-size copy whose edges fade out. A rectangle inset by the radius is drawn with
     * a blur mask, which gives a soft alpha shape. SRC_IN then keeps the source pixels only where
     * that shape has alpha. Example: 1080x1440 at radius 180 gives a solid area from (180,180) to
     * (900,1260) that softens toward the border.
     */
    public Bitmap blurEdges(Bitmap sourceBitmap, int blurRadius) {
        Bitmap targetBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());

        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));

        Path path = new Path();
        path.moveTo(blurRadius, blurRadius);
        path.lineTo(canvas.getWidth() - blurRadius, blurRadius);
        path.lineTo(canvas.getWidth() - blurRadius, canvas.getHeight() - blurRadius);
        path.lineTo(blurRadius, canvas.getHeight() - blurRadius);
        path.lineTo(blurRadius, blurRadius);
        path.close();

        canvas.drawPath(path, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        return targetBitmap;
    }


    /**
     * Releases the Facebook interstitial with the activity; it was only created when the home flag
     * was set.
     */
    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Blocks a late ad load from showing while the activity is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        adVisible = false;
    }

    /**
     * Lets a pending ad show again once the activity is in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        adVisible = true;
    }


}
