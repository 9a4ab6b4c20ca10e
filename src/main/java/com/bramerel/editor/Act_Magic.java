/*
 * Shows a grid of magic-frame previews with a native ad above it, and opens the editor with the
 * chosen frame. onCreate saves the incoming photo path in a static field. Online, it initialises
 * the ads library, calls loadNativeAd and runs LoadMagicTask, which fills the shared
 * StickerRepository lists from a bundled JSON asset. Offline, it collapses the ad area and fills
 * the same lists from cached preview files. The loaded ad is kept in nativeAd and destroyed on
 * replacement or in onDestroy; a tapped grid item reaches onItemClick, which forwards its url and
 * the photo path to Act_Editor.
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
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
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

import app.editor.ui.ItemClickListener;
import app.editor.ui.MagicActionListener;
import app.editor.ui.StickerGalleryAdapter;

import com.belvador.auto.cut.background.changer.Act_Creation;
import com.belvador.auto.cut.background.changer.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends plain Activity and implements ItemClickListener so StickerGalleryAdapter can report taps
 * through onItemClick.
 */
public class Act_Magic extends Activity implements ItemClickListener {
    /**
     * Prefix for the relative JSON paths; it is assigned in onCreate before LoadMagicTask is
     * started, so the task always has it.
     */
    public String baseUrl;
    /**
     * Set only after an online load; onItemClick checks it for null because offline it stays
     * unset.
     */
    public StickerGalleryAdapter gridAdapter;
    public GridView gridView;
    public AppCompatTextView guideText;
    public StickerGalleryAdapter localAdapter;
    /**
     * The ad currently on screen; the load callback destroys the previous one before storing a new
     * one, and onDestroy releases the last.
     */
    public UnifiedNativeAd nativeAd;
    public ProgressDialog progressDialog;

    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.items_editor_background);
        String unused = BgEraserApplication.encodedKeyValue;
        this.baseUrl = Act_Creation.decrypt("/3uNPkh016kkh6mtVjor+bq4qEdiG4ZqeSmadnNTgze+we3wTNJO3g==");
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Act_Magic.this.finish();
            }
        });
        // Non-cancelable, so it blocks the screen until onPostExecute or the offline branch
        // dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.AlertDialogDanger);
        this.progressDialog = progressDialog;
        progressDialog.setMessage("Please Wait....");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        // If the activity was started without extras, getExtras() returns null and this line
        // throws.
        BgEraserApplication.currentImagePath = getIntent().getExtras().getString("GalleryPhotoPath");
        // Both folders are created before use so the offline listing below has a directory to
        // read.
        if (!new File(BgEraserApplication.crazyEffectDir.toString()).exists()) {
            new File(BgEraserApplication.crazyEffectDir.toString()).mkdirs();
        }
        if (!new File(BgEraserApplication.crazyEffectShowDir.toString()).exists()) {
            new File(BgEraserApplication.crazyEffectShowDir.toString()).mkdirs();
        }
        this.guideText = (AppCompatTextView) findViewById(R.id.txtGuide);
        this.gridView = (GridView) findViewById(R.id.gridViewDialog);
        // Any exception during ad setup, including a failure inside loadNativeAd, is swallowed
        // here so the sticker grid still loads.
        try {
            RelativeLayout relAds = (RelativeLayout) findViewById(R.id.relAds);
            if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
                // An empty test device list goes into the request configuration.
                ArrayList testDevices = new ArrayList<>();
                StickerRepository.setRequestConfiguration(new RequestConfiguration(1, -1, null, testDevices, null));
                // The completion listener does nothing, and loadNativeAd runs right after without
                // waiting for initialisation to finish.
                StickerRepository.initializeAds(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
                loadNativeAd();
            } else {
                // Offline, the ad container's height is zeroed so it takes no space; this happens
                // before the first layout pass, so no relayout request is needed.
                relAds.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
        }
        if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
            new LoadMagicTask().execute(new String[0]);
        } else {
            // Without a connection, fall back to the previews cached on storage
            try {
                StickerRepository.stickerPreviews = new ArrayList<>();
                StickerRepository.stickerUrls = new ArrayList<>();
                // listFiles returns null for an unreadable folder; the loop then throws, the catch
                // absorbs it, and the lists stay empty.
                File[] list = new File(BgEraserApplication.crazyEffectShowDir + "/").listFiles();
                for (File f : list) {
                    StickerRepository.stickerPreviews.add(f.getAbsolutePath());
                    // Maps a preview path to its full-size file, e.g. ".../CrazyEffect_Show/b.jpg"
                    // becomes ".../CrazyEffect/b.webp".
                    StickerRepository.stickerUrls.add(f.getAbsolutePath().toString().replace("CrazyEffect_Show", "CrazyEffect").replace(".jpg", ".webp"));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                // Only a fully empty cache shows the no-internet panel; any cached preview hides
                // it.
                if (StickerRepository.stickerPreviews.size() == 0) {
                    // The panel appears only when no cached preview exists.
                    findViewById(R.id.rel_nointernet).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                }
                // The same adapter class and item layout are used offline and online; only the
                // list contents differ.
                this.localAdapter = new StickerGalleryAdapter(this, R.layout.items_typography, StickerRepository.stickerPreviews, this);
                this.gridView.setAdapter(this.localAdapter);
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e3) {
            }
        }
        this.guideText.setText("Magic Frame");
        findViewById(R.id.txt_Reffresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry starts only with a connection; it hides the panel and shows a fresh
                // blocking dialog before reloading.
                if (BgEraserApplication.isNetworkAvailable(Act_Magic.this.getApplicationContext())) {
                    Act_Magic.this.findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                    Act_Magic.this.progressDialog = new ProgressDialog(Act_Magic.this, R.style.AlertDialogDanger);
                    Act_Magic.this.progressDialog.setMessage("Please Wait....");
                    Act_Magic.this.progressDialog.setCancelable(false);
                    Act_Magic.this.progressDialog.show();
                    new LoadMagicTask().execute(new String[0]);
                    return;
                }
                Toast.makeText(Act_Magic.this, "To get more effects? Please enable data or wifi connection.", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the last loaded ad; an exception here is ignored so super.onDestroy always
        // runs.
        try {
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Builds a native ad loader for the ad unit id from resources, registers the display callback,
     * requests muted video, and then sends one request. Each setup step catches its
     * RemoteException, logs it and moves on, so a failed step does not stop the later ones.
     */
    public final void loadNativeAd() {
        String Ad_unit_id = getResources().getString(R.string.admob_native);
        StickerRepository.checkNotNull(this, "context cannot be null");
        ClientApi clientApi = ClientApiRegistry.INSTANCE.clientApi;
        MediationAdapterCreator adapterCreator = new MediationAdapterCreator();
        AdLoader adLoader = null;
        AdLoaderBuilder builder = new AdLoaderBuilderCreator(clientApi, this, Ad_unit_id, adapterCreator).create(this, false);
        // Runs for each loaded ad; it fills a freshly inflated view and swaps it into the
        // placeholder.
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            @SuppressLint("InflateParams")
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The previous ad is destroyed before the field is overwritten, so only one loaded
                // ad is held at a time.
                UnifiedNativeAd previousAd = Act_Magic.this.nativeAd;
                if (previousAd != null) {
                    previousAd.destroy();
                }
                Act_Magic.this.nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = (FrameLayout) Act_Magic.this.findViewById(R.id.fl_adplaceholder);
                // Inflated with no parent; it is attached to the placeholder only at the end,
                // after every asset view has been set.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) Act_Magic.this.getLayoutInflater().inflate(R.layout.ad_unified_188, null);
                // ViewHelpers attaches the media, headline, body and call-to-action views by id;
                // the branches below read them back through the adView getters.
                ViewHelpers.registerAssetViews(adView, (MediaView) adView.findViewById(R.id.ad_media), R.id.ad_headline, R.id.ad_body,
                        R.id.ad_call_to_action);
                // Whether the body is shown depends on what showHeadline returns for this ad; a
                // null result hides the body view.
                if (ViewHelpers.showHeadline(unifiedNativeAd, (TextView) ViewHelpers.registerDetailViews(adView, R.id.ad_app_icon, R.id.ad_stars, R.id.ad_advertiser)) == null) {
                    // A missing asset keeps its space so the ad layout does not shift.
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) ViewHelpers.showBody(adView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
                }
                if (unifiedNativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    ((Button) ViewHelpers.showCallToAction(adView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
                }
                // The icon is read from the implementation class's field, so an ad of another
                // implementation type would throw ClassCastException here.
                UnifiedNativeAdImpl internalAd = (UnifiedNativeAdImpl) unifiedNativeAd;
                // A missing icon is hidden with GONE, so its space collapses instead of staying
                // reserved.
                if (internalAd.icon == null) {
                    // The icon uses GONE instead, so its space collapses.
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ViewHelpers.showIcon((ImageView) adView.getIconView(), internalAd.icon.drawable, adView, View.VISIBLE);
                }
                if (unifiedNativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ViewHelpers.showStarRating(unifiedNativeAd, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);
                }
                if (unifiedNativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ViewHelpers.showAdvertiser(unifiedNativeAd, (TextView) adView.getAdvertiserView(), adView, View.VISIBLE);
                }
                // The ad is bound to the view only after all asset views are filled or hidden.
                adView.setNativeAd(unifiedNativeAd);
                VideoController vc = unifiedNativeAd.getVideoController();
                // Lifecycle callbacks are attached only when the ad carries video.
                if (vc.hasVideoContent()) {
                    vc.setVideoLifecycleCallbacks(new MagicActionListener(Act_Magic.this));
                }
                // Clearing the placeholder first keeps exactly one ad view on screen after
                // repeated loads.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        try {
            builder.forUnifiedNativeAd(new NativeAdLoadedListenerWrapper(listener));
        } catch (RemoteException e) {
            StickerRepository.logSetupError("Failed to add google native ad listener", e);
        }
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video ads start muted; the option reaches the loader through NativeAdOptions.
        videoOptionsBuilder.startMuted = true;
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.videoOptions = videoOptions;
        NativeAdOptions adOptions = adOptionsBuilder.build();
        try {
            builder.withNativeAdOptions(new NativeAdOptionsWrapper(adOptions));
        } catch (RemoteException e2) {
            StickerRepository.logSetupError("Failed to specify native ad options", e2);
        }
        // Load failures are ignored, so the placeholder keeps whatever it showed before.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };
        try {
            builder.withAdListener(new AdListenerWrapper(adListener));
        } catch (RemoteException e3) {
            StickerRepository.logSetupError("Failed to set AdListener.", e3);
        }
        try {
            // If build fails, adLoader stays null and the loadAd call below throws a
            // NullPointerException, which the try block in onCreate catches.
            adLoader = new AdLoader(this, builder.build());
        } catch (RemoteException e4) {
            StickerRepository.logLoadError("Failed to build AdLoader.", e4);
        }
        AdRequestParameters requestParameters = new AdRequestParameters();
        // One fixed test device id is added to this request.
        requestParameters.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        BuiltAdRequest request = new BuiltAdRequest(requestParameters);
        try {
            // A single request is sent; its result arrives asynchronously through the listener
            // registered above.
            adLoader.loader.loadAd(AdRequestParcels.from(adLoader.context, request));
        } catch (RemoteException e5) {
            StickerRepository.logLoadError("Failed to load ad.", e5);
        }
    }

    public class LoadMagicTask extends AsyncTask<String, Integer, String> {
        public JSONArray applications = null;

        public LoadMagicTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Entries come from a bundled asset; only the URL lists are built here, off the UI
                // thread.
                JSONObject json = new JSONObject(BgEraserApplication.readAssetText(Act_Magic.this, "dripart/CrazyEffect.json"));
                // Fresh lists replace the shared ones, so a refresh never appends to old entries;
                // a parse error partway keeps the entries added so far.
                StickerRepository.stickerPreviews = new ArrayList<>();
                StickerRepository.stickerUrls = new ArrayList<>();
                this.applications = json.getJSONArray("Applications");
                for (int i = 0; i < this.applications.length(); i++) {
                    JSONObject c = this.applications.getJSONObject(i);
                    // Joined without a separator: a "Preview" value of "x.jpg" becomes baseUrl +
                    // "x.jpg".
                    StickerRepository.stickerPreviews.add(Act_Magic.this.baseUrl + c.getString("Preview"));
                    StickerRepository.stickerUrls.add(Act_Magic.this.baseUrl + c.getString("BG"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // Runs on the UI thread; the grid is rebuilt from stickerPreviews even after a
                // failed parse, giving an empty or partial grid.
                Act_Magic.this.gridAdapter = new StickerGalleryAdapter(Act_Magic.this, R.layout.items_typography, StickerRepository.stickerPreviews, Act_Magic.this);
                Act_Magic.this.gridView.setAdapter(Act_Magic.this.gridAdapter);
                if (Act_Magic.this.progressDialog.isShowing()) {
                    Act_Magic.this.progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onItemClick(String url) {
        // Only the adapter from an online load is refreshed; offline it is null and this step is
        // skipped.
        StickerGalleryAdapter typographyAdapter = this.gridAdapter;
        if (typographyAdapter != null) {
            typographyAdapter.notifyDataSetChanged();
        }
        // The editor gets the tapped url as "PhotoFrame" and the photo path saved in onCreate as
        // "GalleryPhotoPath".
        Intent editId = new Intent(this, Act_Editor.class);
        editId.putExtra("PhotoFrame", url);
        editId.putExtra("GalleryPhotoPath", BgEraserApplication.currentImagePath);
        startActivity(editId);
    }
}
