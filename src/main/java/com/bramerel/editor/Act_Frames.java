/*
 * Shows a grid of photo frames and, when one is tapped, opens the editor with that frame and the
 * current gallery photo path. Creation shows a non-cancelable dialog and makes sure the frame and
 * frame-preview folders exist. When the network is up, it loads a native ad into a placeholder and
 * runs a task that reads frame entries from a bundled JSON asset. Otherwise it rebuilds the lists
 * from preview images already on disk. Either way the static StickerRepository lists are refilled,
 * a grid adapter is set and the dialog is dismissed. A refresh button repeats the online load, and
 * the last native ad is destroyed with the activity.
 */
package com.bramerel.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import app.data.StickerRepository;
import app.util.ViewHelpers;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.AdListenerWrapper;
import com.google.android.gms.internal.ads.AdLoaderBuilder;
import com.google.android.gms.internal.ads.AdLoaderBuilderCreator;
import com.google.android.gms.internal.ads.AdRequestParameters;
import com.google.android.gms.internal.ads.AdRequestParcels;
import com.google.android.gms.internal.ads.BuiltAdRequest;
import com.google.android.gms.internal.ads.ClientApi;
import com.google.android.gms.internal.ads.ClientApiRegistry;
import com.google.android.gms.internal.ads.MediationAdapterCreator;
import com.google.android.gms.internal.ads.NativeAdLoadedListenerWrapper;
import com.google.android.gms.internal.ads.NativeAdOptionsWrapper;
import com.google.android.gms.internal.ads.UnifiedNativeAdImpl;

import ui.listeners.BgEraserApplication;
import app.editor.ui.StickerAdapter;
import app.editor.ui.FramesActionListener;
import app.editor.ui.ItemClickListener;
import app.editor.ui.StickerDownloadAdapter;

import com.belvador.auto.cut.background.changer.Act_Creation;
import com.belvador.auto.cut.background.changer.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapters call back into onItemClick through ItemClickListener with the chosen item string.
 */
public class Act_Frames extends Activity implements ItemClickListener {

    /**
     * Prepended to the JSON "Preview" and "BG" values in the online task; assigned in onCreate
     * before that task starts.
     */
    public String basePath;

    /**
     * Replaced with a new dialog on each refresh, so the dismiss in onPostExecute always targets
     * the latest one.
     */
    public ProgressDialog loadingDialog;
    public GridView gridView;
    /**
     * Assigned only after an online load completes; stays null when the grid was filled from disk.
     */
    public StickerDownloadAdapter adapter;
    public StickerAdapter localAdapter;
    /**
     * Holds the last delivered ad so it can be destroyed on replacement or in onDestroy.
     */
    public UnifiedNativeAd nativeAd;

    /**
     * Configures one native ad request: listener for loaded ads, muted video, a no-op failure
     * listener, then build and load. Each RemoteException is logged per step rather than aborting
     * the whole setup.
     */
    @SuppressLint("InflateParams")
    public final void loadNativeAd() {
        String ad_unit_id = getResources().getString(R.string.admob_native);

        StickerRepository.checkNotNull(this, "context cannot be null");
        ClientApi client = ClientApiRegistry.INSTANCE.clientApi;
        MediationAdapterCreator adapterCreator = new MediationAdapterCreator();
        AdLoaderBuilder builder = new AdLoaderBuilderCreator(client, this, ad_unit_id, adapterCreator).create(this, false);

        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            @SuppressLint("InflateParams")
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // A later load can deliver a new ad while one is still held. The old one is
                // destroyed before the field is overwritten, and onDestroy does the same for the last
                // one.
                if (Act_Frames.this.nativeAd != null) {
                    Act_Frames.this.nativeAd.destroy();
                }
                Act_Frames.this.nativeAd = nativeAd;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                // No parent is given to inflate; the layout gets real params only when it is added
                // to the placeholder.
                @SuppressLint("InflateParams") UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_188, null);
                Act_Frames.this.populateNativeAdView(nativeAd, adView);

                // Lifecycle callbacks are attached only for ads that contain video.
                VideoController videoController = nativeAd.getVideoController();
                if (videoController.hasVideoContent()) {
                    videoController.setVideoLifecycleCallbacks(new FramesActionListener(Act_Frames.this));
                }

                // Removing old children means a newer ad replaces the previous view instead of
                // stacking beside it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        try {
            builder.forUnifiedNativeAd(new NativeAdLoadedListenerWrapper(loadedListener));
        } catch (RemoteException e4) {
            StickerRepository.logSetupError("Failed to add google native ad listener", e4);
        }
        // Muted start is set on the video options, which are then wrapped into the native ad
        // options.
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.startMuted = true;
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder nativeOptionsBuilder = new NativeAdOptions.Builder();
        nativeOptionsBuilder.videoOptions = videoOptions;
        NativeAdOptions nativeAdOptions = nativeOptionsBuilder.build();
        try {
            builder.withNativeAdOptions(new NativeAdOptionsWrapper(nativeAdOptions));
        } catch (RemoteException e5) {
            StickerRepository.logSetupError("Failed to specify native ad options", e5);
        }
        // Load failures are ignored; the placeholder keeps its current content.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };
        try {
            builder.withAdListener(new AdListenerWrapper(adListener));
        } catch (RemoteException e1) {
            StickerRepository.logSetupError("Failed to set AdListener.", e1);
        }

        AdLoader adLoader = null;
        try {
            adLoader = new AdLoader(this, builder.build());
        } catch (RemoteException e2) {
            StickerRepository.logLoadError("Failed to build AdLoader.", e2);
        }
        // The request parameters are wrapped into a built request and sent using the loader's
        // context.
        AdRequestParameters requestParameters = new AdRequestParameters();
        requestParameters.testDeviceIds.add("YOUR_TEST_DEVICE_ID");
        try {
            adLoader.loader.loadAd(AdRequestParcels.from(adLoader.context, new BuiltAdRequest(requestParameters)));

        } catch (RemoteException e3) {
            StickerRepository.logLoadError("Failed to load ad.", e3);
        }
    }

    /**
     * Fills the ad view asset by asset. Text, rating and call-to-action views that lack data turn
     * INVISIBLE, while a missing icon turns GONE. setNativeAd is called only after all views are
     * bound.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ViewHelpers.registerAssetViews(adView, (MediaView) adView.findViewById(R.id.ad_media), R.id.ad_headline, R.id.ad_body,
                R.id.ad_call_to_action);
        // The view returned after registering icon, stars and advertiser is passed to
        // showHeadline; when that returns null the body view is hidden, otherwise the body text is
        // set.
        if (ViewHelpers.showHeadline(nativeAd, (TextView) ViewHelpers.registerDetailViews(adView, R.id.ad_app_icon, R.id.ad_stars, R.id.ad_advertiser)) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) ViewHelpers.showBody(adView, View.VISIBLE)).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) ViewHelpers.showCallToAction(adView, View.VISIBLE)).setText(nativeAd.getCallToAction());
        }

        // Reading the icon from the implementation's field depends on the delivered ad being a
        // UnifiedNativeAdImpl.
        UnifiedNativeAdImpl nativeAdImpl = (UnifiedNativeAdImpl) nativeAd;
        if (nativeAdImpl.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ViewHelpers.showIcon((ImageView) adView.getIconView(), nativeAdImpl.icon.drawable, adView, View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ViewHelpers.showStarRating(nativeAd, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ViewHelpers.showAdvertiser(nativeAd, (TextView) adView.getAdvertiserView(), adView, View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Steps run in a fixed order: no-title before setContentView, view lookups after it, and the
     * dialog shown before the list is loaded because each load branch dismisses it.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.items_editor_background);
        String encodedKey = BgEraserApplication.encodedKeyValue;
        // Result of Act_Creation.decrypt; only the online task prefixes it onto asset entries.
        basePath = Act_Creation.decrypt("/3uNPkh016kkh6mtVjor+bq4qEdiG4ZqeSmadnNTgze+we3wTNJO3g==");

        View img_close = findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        loadingDialog = new ProgressDialog(this,
                R.style.AlertDialogDanger);
        loadingDialog.setMessage("Please Wait....");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Assumes the intent was started with extras; a null bundle makes getString throw. The
        // path goes into a static field for later forwarding by onItemClick.
        Bundle bundle2 = getIntent().getExtras();
        BgEraserApplication.currentImagePath = bundle2.getString("GalleryPhotoPath");

        // Creates both frame folders when missing; the offline listing below depends on the
        // preview folder existing.
        File createdFolder = new File(BgEraserApplication.photoFrameDir.toString());
        if (!createdFolder.exists()) {
            createdFolder.mkdirs();
        }
        createdFolder = new File(BgEraserApplication.photoFrameShowDir.toString());
        if (!createdFolder.exists()) {
            createdFolder.mkdirs();
        }

        guideText = findViewById(R.id.txtGuide);
        gridView = findViewById(R.id.gridViewDialog);

        // A catch-all guards ad setup. Without a network the ad container height is set to 0.
        try {

            final RelativeLayout rel = findViewById(R.id.relAds);
            if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
                StickerRepository.initializeAds(this, getResources().getString(R.string.admob_appids));
                loadNativeAd();
            } else {
                rel.getLayoutParams().height = 0;
            }

        } catch (Exception e) {

        }

        // The list source depends on connectivity: the asset JSON through LoadFramesTask, or files
        // in the preview folder.
        if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
            new LoadFramesTask().execute();
        }else {
            // Offline: show the previews already saved on the device.
            try {
                StickerRepository.stickerPreviews = new ArrayList<String>();
                StickerRepository.stickerUrls = new ArrayList<String>();

                File dir = new File(BgEraserApplication.photoFrameShowDir + "/");
                // Full-size paths are derived from preview paths by replacing "PhotoFrameShow"
                // with "PhotoFrame" and ".jpg" with ".png", so .../PhotoFrameShow/f1.jpg becomes
                // .../PhotoFrame/f1.png. Every matching substring is replaced.
                for (File f : dir.listFiles()) {
                    StickerRepository.stickerPreviews.add(f.getAbsolutePath());
                    StickerRepository.stickerUrls.add(f.getAbsolutePath().toString().replace("PhotoFrameShow", "PhotoFrame").replace(".jpg", ".png"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // After a failed listing the lists remain empty, so size 0 makes the no-internet
                // panel visible. An adapter is still attached even when nothing is listed.
                if (StickerRepository.stickerPreviews.size() == 0) {
                    findViewById(R.id.rel_nointernet).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                }
                localAdapter = new StickerAdapter(Act_Frames.this, R.layout.items_editor_2, StickerRepository.stickerPreviews, Act_Frames.this);
                gridView.setAdapter(localAdapter);
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
            } catch (Exception e) {

            }
        }

        String txt = "Photo Frame";
        guideText.setText(txt);

        // Online, the refresh hides the panel, shows a new dialog and reruns the task; offline it
        // only shows a toast.
        findViewById(R.id.txt_Reffresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
                    findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                    loadingDialog = new ProgressDialog(Act_Frames.this,
                            R.style.AlertDialogDanger);
                    loadingDialog.setMessage("Please Wait....");
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    new LoadFramesTask().execute();
                } else {
                    Toast.makeText(Act_Frames.this, "To get more effects? Please enable data or wifi connection.", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Destroys the kept ad before super.onDestroy; any failure there is ignored so destruction
     * proceeds.
     */
    @Override
    public void onDestroy() {
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Heading view, given a fixed text in onCreate.
     */
    public AppCompatTextView guideText;


    /**
     * Untyped AsyncTask. Background work fills both shared lists in parallel, entry i of each
     * coming from JSON entry i; the main-thread callback then attaches the adapter.
     */
    public class LoadFramesTask extends AsyncTask {
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                // Each element of the "Applications" array must provide "Preview" and "BG". On a
                // JSONException the loop stops and the error is printed, keeping the items already
                // added.
                JSONObject jsobj = new JSONObject(BgEraserApplication.readAssetText(Act_Frames.this, "dripart/PhotoFrame.json"));
                // Fresh lists replace the shared ones, dropping the results of any previous load,
                // online or from disk.
                StickerRepository.stickerPreviews = new ArrayList<String>();
                StickerRepository.stickerUrls = new ArrayList<String>();

                applications = jsobj.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject json = applications.getJSONObject(i);
                    StickerRepository.stickerPreviews.add(basePath + json.getString("Preview"));
                    StickerRepository.stickerUrls.add(basePath + json.getString("BG"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Hides the no-internet panel, then attaches the download adapter built over
         * stickerPreviews only. Exceptions are swallowed, which may leave the dialog visible.
         */
        @Override
        public void onPostExecute(Object obj) {
            try {
                {
                    findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                    adapter = new StickerDownloadAdapter(Act_Frames.this, R.layout.items_editor_2, StickerRepository.stickerPreviews, Act_Frames.this);
                    gridView.setAdapter(adapter);
                    if (loadingDialog.isShowing()) loadingDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Notifies the download adapter when it exists, then starts Act_Editor with the tapped item
     * under "PhotoFrame" and the stored gallery path under "GalleryPhotoPath".
     */
    @Override
    public void onItemClick(String item) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Intent intent = new Intent(this, Act_Editor.class);
        intent.putExtra("PhotoFrame", item);
        intent.putExtra("GalleryPhotoPath", BgEraserApplication.currentImagePath);
        startActivity(intent);
    }


}
