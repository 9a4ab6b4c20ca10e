/*
 * Builds a background picker screen that shows a native ad, may show an interstitial, and opens
 * Act_Dittoo for the chosen item. onCreate sets up the window and a blocking progress dialog and
 * starts ad loading. It then fills the grid, either through LoadAppsTask on a background thread or
 * directly from the local folder; whichever path builds the adapter also dismisses the dialog. The
 * static lists in StickerRepository are shared state: each path replaces them before filling them.
 * The resumed flag, set in onResume and cleared in onPause, decides whether a freshly loaded
 * interstitial is shown.
 */
package com.solrodor.act;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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

import app.frames.grid.NativeVideoCallbacks;
import app.editor.ui.StickerAdapter;
import app.loading.dialog.AdLoadingDialog;
import ui.listeners.BgEraserApplication;
import app.editor.ui.ItemClickListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.belvador.auto.cut.background.changer.Act_Creation;
import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of background images; clicking an item opens Act_Dittoo with that item's path. With network
 * the list comes from the bundled JSON asset. Without network it lists the files already in
 * BgEraserApplication.echoMirrorDir. Either way StickerRepository.stickerPreviews holds the
 * preview paths shown in the grid, and StickerRepository.stickerUrls holds the matching background
 * path at the same index.
 */
public class Act_Dittoo_Bg extends AppCompatActivity implements ItemClickListener {

	public GridView gridView;
	public ProgressDialog progressDialog;
	/**
	 * Prefix added to each Preview and BG name read from the JSON asset; onCreate sets it before
	 * LoadAppsTask starts, so doInBackground sees it.
	 */
	public String imageBasePath;

	/**
	 * Set only in LoadAppsTask.onPostExecute; onRestart and onItemClick refresh it and do nothing
	 * while it is still null, as on the offline path.
	 */
	public StickerAdapter adapter;
	/**
	 * Holds the offline file listing; nothing refreshes it after it is set.
	 */
	public StickerAdapter fallback_adapter;

	/**
	 * Attaches the loaded listener, muted-video options and an ad listener to one builder, then
	 * builds the loader and sends the request. Each step logs its RemoteException and carries on
	 * to the next.
	 */
	public final void loadNativeAd() {
		String adUnitId = this.getResources().getString(R.string.admob_native);
		StickerRepository.checkNotNull(this, "context cannot be null");
		ClientApi clientApi = ClientApiRegistry.INSTANCE.clientApi;
		MediationAdapterCreator mediationAdapter = new MediationAdapterCreator();
		AdLoaderBuilder loaderBuilder = new AdLoaderBuilderCreator(clientApi, this, adUnitId, mediationAdapter).create(this, false);
		UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			@SuppressLint("InflateParams")
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
				// Destroy the previous ad before keeping the new one.
				if (nativeAd != null) {
					nativeAd.destroy();
				}
				// Kept in a field so that onDestroy and the next load can destroy it.
				nativeAd = unifiedNativeAd;
				FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

				// Inflated without a parent because it is added to the placeholder by hand at the
				// end.
				UnifiedNativeAdView adView =
					(UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_188, null);
				ViewHelpers.registerAssetViews(adView, (MediaView) adView.findViewById(R.id.ad_media), R.id.ad_headline,
					R.id.ad_body, R.id.ad_call_to_action);
				if (ViewHelpers.showHeadline(unifiedNativeAd,
					(TextView) ViewHelpers.registerDetailViews(adView, R.id.ad_app_icon, R.id.ad_stars, R.id.ad_advertiser)) == null) {
					// A missing body, button, rating or advertiser is INVISIBLE and still keeps its
					// space. The icon below is GONE and collapses instead.
					adView.getBodyView().setVisibility(View.INVISIBLE);
				} else {
					((TextView) ViewHelpers.showBody(adView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
				}
				if (unifiedNativeAd.getCallToAction() == null) {
					adView.getCallToActionView().setVisibility(View.INVISIBLE);
				} else {
					((Button) ViewHelpers.showCallToAction(adView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
				}
				// The icon is read from the implementation class's icon field, so every loaded ad
				// must be a UnifiedNativeAdImpl for this cast to hold.
				UnifiedNativeAdImpl adWithIcon = (UnifiedNativeAdImpl) unifiedNativeAd;
				if (adWithIcon.icon == null) {
					adView.getIconView().setVisibility(View.GONE);
				} else {
					ViewHelpers.showIcon((ImageView) adView.getIconView(), adWithIcon.icon.drawable, adView, View.VISIBLE);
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
				// Called after every asset view is filled, so the ad binds to the final views.
				adView.setNativeAd(unifiedNativeAd);
				VideoController videoController = unifiedNativeAd.getVideoController();
				// Lifecycle callbacks are attached only when the ad carries video.
				if (videoController.hasVideoContent()) {
					videoController.setVideoLifecycleCallbacks(new NativeVideoCallbacks(Act_Dittoo_Bg.this));
				}
				// Clearing first keeps a single ad view in the placeholder when a later ad
				// replaces an earlier one.
				fl_adplaceholder.removeAllViews();
				fl_adplaceholder.addView(adView);
			}

		};
		try {
			loaderBuilder.forUnifiedNativeAd(new NativeAdLoadedListenerWrapper(loadedListener));
		} catch (RemoteException ex) {
			StickerRepository.logSetupError("Failed to add google native ad listener", ex);
		}
		VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
		// Start video ads muted
		videoOptionsBuilder.startMuted = true;
		VideoOptions videoOptions = videoOptionsBuilder.build();
		NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
		// The muted video options reach the loader only through these native ad options.
		adOptionsBuilder.videoOptions = videoOptions;
		NativeAdOptions adOptions = adOptionsBuilder.build();
		try {
			loaderBuilder.withNativeAdOptions(new NativeAdOptionsWrapper(adOptions));
		} catch (RemoteException ex) {
			StickerRepository.logSetupError("Failed to specify native ad options", ex);
		}
		// Load failures are ignored, so the placeholder keeps whatever it already showed.
		AdListener adListener = new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		};
		try {
			loaderBuilder.withAdListener(new AdListenerWrapper(adListener));
		} catch (RemoteException ex) {
			StickerRepository.logSetupError("Failed to set AdListener.", ex);
		}
		AdLoader adLoader = null;
		try {
			adLoader = new AdLoader(this, loaderBuilder.build());
		} catch (RemoteException ex) {
			StickerRepository.logLoadError("Failed to build AdLoader.", ex);
		}
		AdRequestParameters requestBuilder = new AdRequestParameters();
		// Marks one device id as a test device for this request.
		requestBuilder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
		BuiltAdRequest adRequest = new BuiltAdRequest(requestBuilder);
		try {
			adLoader.loader.loadAd(AdRequestParcels.from(adLoader.context, adRequest));
		} catch (RemoteException ex) {
			StickerRepository.logLoadError("Failed to load ad.", ex);
		}
	}

	public InterstitialAd interstitialAd;
	/**
	 * Needs interstitialAd to be created first, as onCreate does just before calling this. The
	 * non-cancelable dialog closes on whichever comes first: the timer, a load, a click or a
	 * dismissal.
	 */
	public final void loadInterstitialAd() {
		final AdLoadingDialog loadingDialog = new AdLoadingDialog();
		loadingDialog.message = "Ad is Loading....";
		loadingDialog.backgroundColor = R.color.colorAdsBackground;
		loadingDialog.setCancelable(false);
		loadingDialog.show(getSupportFragmentManager(), "");
		// Closes the dialog after 5000 ms even if no callback arrives, for example after onError,
		// which does nothing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadingDialog.dismiss();
			}
		}, 5000);
		interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				resumed = true;
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				loadingDialog.dismiss();
			}

			@Override
			public void onError(Ad ad, AdError adError) {
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// If loading takes longer than the user stays on the screen, onPause has cleared
				// resumed and the ad is not shown.
				loadingDialog.dismiss();
				// Show the ad only while this screen is in the foreground
				if (resumed == true) {
					interstitialAd.show();
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
				loadingDialog.dismiss();
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		}).build());
	}

	/**
	 * True from onResume until onPause; read by onAdLoaded.
	 */
	public boolean resumed = false;

	public UnifiedNativeAd nativeAd;

	@Override
	public void onBackPressed() {
		// Destroys the interstitial, if one was created, before the default back handling runs.
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		getOnBackPressedDispatcher().onBackPressed();
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception from the window setup is only printed, and the layout is still set below.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getSupportActionBar().hide();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		setContentView(R.layout.items_editor_background);
		String dcrptString = BgEraserApplication.encodedKeyValue;
		// Base path for the JSON entries; LoadAppsTask prepends it to each file name.
		imageBasePath = Act_Creation.decrypt("/3uNPkh016kkh6mtVjor+bq4qEdiG4ZqeSmadnNTgze+we3wTNJO3g==");
		progressDialog = new ProgressDialog(this, R.style.AlertDialogDanger);
		progressDialog.setMessage("Please Wait....");
		progressDialog.setCancelable(false);
		// Stays up until one of the two list paths builds an adapter and dismisses it.
		progressDialog.show();
		findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Creating the folder first means an empty folder lists as zero files, which shows the
		// empty-state text instead of failing.
		File boll = new File(BgEraserApplication.echoMirrorDir.toString());
		if (!boll.exists()) {
			boll.mkdirs();
		}
		this.gridView = (GridView) findViewById(R.id.gridViewDialog);

		try {
			// The flag is cleared before loading, so each time Act_Home raises it, at most one
			// interstitial load starts here.
			if (Act_Home.showNativeAd) {
				Act_Home.showNativeAd = false;
				interstitialAd = new InterstitialAd(this, "YOUR_FB_PLACEMENT_ID");
				interstitialAd.loadAd();
				loadInterstitialAd();
			}
			final RelativeLayout rel_adview = (RelativeLayout)findViewById(R.id.relAds);
			// Without network, the ad area collapses to zero height and no ad is requested.
			if (BgEraserApplication.isNetworkAvailable(this.getApplicationContext())) {
				StickerRepository.initializeAds(this, getResources().getString(R.string.admob_appids));
				loadNativeAd();
			} else {
				rel_adview.getLayoutParams().height = 0;
			}
		} catch (Exception ex) {
		}

		// Network availability picks the data source: the bundled JSON with prefixed paths, or the
		// files in echoMirrorDir.
		if (BgEraserApplication.isNetworkAvailable(this.getApplicationContext())) {
			new LoadAppsTask()
				.execute(new String[0]);
		} else {
			try {
				// New lists drop entries left from earlier visits before the folder is read.
				StickerRepository.stickerPreviews = new ArrayList();
				StickerRepository.stickerUrls = new ArrayList();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Without network, list the backgrounds already saved on the device
			try {
				// Each file adds the same absolute path to both lists, so the preview shown and
				// the background opened are the same file. If listFiles returns null, the
				// exception is printed and the lists stay empty.
				for (File mFiles : new File(BgEraserApplication.echoMirrorDir + "/").listFiles()) {
					StickerRepository.stickerPreviews.add(mFiles.getAbsolutePath());
					StickerRepository.stickerUrls.add(mFiles.getAbsolutePath().toString());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				// The empty-state text appears only when no files were found.
				if (StickerRepository.stickerPreviews.size() == 0) {
					findViewById(R.id.txt_Festival).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.txt_Festival).setVisibility(View.GONE);
				}
				// Stored in fallback_adapter, not adapter, so onRestart and onItemClick leave it
				// alone.
				this.fallback_adapter =
					new StickerAdapter(this, R.layout.land_category_items, StickerRepository.stickerPreviews, this);
				this.gridView.setAdapter(this.fallback_adapter);
				// The isShowing check keeps dismiss from running on a dialog that is already
				// closed.
				if (this.progressDialog.isShowing()) {
					this.progressDialog.dismiss();
				}
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public void onDestroy() {
		// Exceptions from releasing the ads are swallowed, so super.onDestroy always runs.
		try {
			if (nativeAd != null) {
				nativeAd.destroy();
			}
			if (interstitialAd != null) {
				interstitialAd.destroy();
			}
		} catch (Exception ex) {
		}
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
		// Cleared so that an interstitial which finishes loading while the screen is hidden is not
		// shown.
		resumed = false;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Refreshes the online grid when the user comes back, for example from the Act_Dittoo
		// screen that onItemClick opens.
		BaseAdapter currentAdapter = this.adapter;
		if (currentAdapter != null) {
			currentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	public void onItemClick(String item) {
		BaseAdapter currentAdapter = this.adapter;
		if (currentAdapter != null) {
			currentAdapter.notifyDataSetChanged();
		}
		Intent intent = new Intent(this, Act_Dittoo.class);
		// The clicked string goes unchanged into the PhotoFrame extra.
		intent.putExtra("PhotoFrame", item);
		startActivity(intent);
	}

	/**
	 * Parses the asset off the main thread, then builds the adapter on the main thread in
	 * onPostExecute; the String result is always null and unused.
	 */
	public class LoadAppsTask extends AsyncTask<String, Void, String> {
		public JSONArray ja = null;

		public LoadAppsTask() {
		}

		@Override
		public String doInBackground(String... strings) {
			try {
				// If reading or parsing fails before the lists are replaced, they keep their
				// earlier contents and onPostExecute shows those.
				JSONObject root = new JSONObject(BgEraserApplication.readAssetText(Act_Dittoo_Bg.this, "dripart/echo_mirror.json"));
				StickerRepository.stickerPreviews = new ArrayList();
				StickerRepository.stickerUrls = new ArrayList();
				this.ja = root.getJSONArray("Applications");
				for (int i = 0; i < this.ja.length(); i++) {
					JSONObject item = this.ja.getJSONObject(i);
					// For an entry with Preview "a.png" and BG "a_bg.png", index i of
					// stickerPreviews gets imageBasePath + "a.png" and the same index of
					// stickerUrls gets imageBasePath + "a_bg.png".
					StickerRepository.stickerPreviews.add(imageBasePath + item.getString("Preview"));
					StickerRepository.stickerUrls.add(imageBasePath + item.getString("BG"));
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			try {
				// Runs on the main thread, so the grid and dialog can be changed here; any
				// exception is swallowed and the dialog then stays open.
				adapter = new StickerAdapter(Act_Dittoo_Bg.this, R.layout.land_category_items,
					StickerRepository.stickerPreviews, Act_Dittoo_Bg.this);
				gridView.setAdapter(adapter);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception ex) {
			}
		}

		@Override
		public void onPreExecute() {
		}
	}
}
