package com.solrodor.act;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import b.x.u;

import c.k.b.a.a.r;
import c.k.b.a.a.s;
import c.k.b.a.a.u.k_2;
import c.k.b.a.e.a.d5;
import c.k.b.a.e.a.fo2;
import c.k.b.a.e.a.io2;
import c.k.b.a.e.a.jm2;
import c.k.b.a.e.a.kl2;
import c.k.b.a.e.a.l5;
import c.k.b.a.e.a.o2;
import c.k.b.a.e.a.qk2;
import c.k.b.a.e.a.ql2;
import c.k.b.a.e.a.vl2;
import c.k.b.a.e.a.xa;
import c.k.b.a.e.a.yk2;
import app.frames.grid.NativeVideoCallbacks;
import app.editor.ui.StickerAdapter;
import app.loading.dialog.AdLoadingDialog;
import ui.listeners.BgEraserApplication;
import app.editor.ui.ItemClickListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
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
 * BgEraserApplication.echoMirrorDir. Either way u.g holds the preview paths shown in the grid, and
 * u.f holds the matching background path at the same index.
 */
public class Act_Dittoo_Bg extends AppCompatActivity implements ItemClickListener {

	public GridView gridView;
	public ProgressDialog progressDialog;
	public String imageBasePath;

	public StickerAdapter adapter;
	public StickerAdapter fallback_adapter;

	/**
	 * Requests one native ad. When it arrives it is inflated into fl_adplaceholder, replacing
	 * whatever was shown there before.
	 */
	public final void loadNativeAd() {
		String adUnitId = this.getResources().getString(R.string.admob_native);
		u.o(this, "context cannot be null");
		kl2 clientApi = vl2.j.b;
		xa mediationAdapter = new xa();
		jm2 loaderBuilder = (jm2) new ql2(clientApi, this, adUnitId, mediationAdapter).b(this, false);
		k_2.a_2 loadedListener = new k_2.a_2() {
			@Override
			@SuppressLint("InflateParams")
			public void m(k_2 unifiedNativeAd) {
				// Destroy the previous ad before keeping the new one.
				if (nativeAd != null) {
					nativeAd.a();
				}
				// The ad is kept in a field so a later load and onDestroy can both release it.
				nativeAd = unifiedNativeAd;
				FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

				UnifiedNativeAdView adView =
					(UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_188, null);
				c.b.a.a.a_2.E(adView, (MediaView) adView.findViewById(R.id.ad_media), R.id.ad_headline,
					R.id.ad_body, R.id.ad_call_to_action);
				if (c.b.a.a.a_2.h(unifiedNativeAd,
					(TextView) c.b.a.a.a_2.M(adView, R.id.ad_app_icon, R.id.ad_stars, R.id.ad_advertiser)) == null) {
					// 4 is View.INVISIBLE, so a missing body, button, rating or advertiser still
					// keeps its space. The icon below uses 8 (GONE) and collapses instead.
					adView.getBodyView().setVisibility(4);
				} else {
					((TextView) c.b.a.a.a_2.K(adView, 0)).setText(unifiedNativeAd.c());
				}
				if (unifiedNativeAd.d() == null) {
					adView.getCallToActionView().setVisibility(4);
				} else {
					((Button) c.b.a.a.a_2.L(adView, 0)).setText(unifiedNativeAd.d());
				}
				d5 adWithIcon = (d5) unifiedNativeAd;
				if (adWithIcon.c_4 == null) {
					adView.getIconView().setVisibility(8);
				} else {
					c.b.a.a.a_2.B((ImageView) adView.getIconView(), adWithIcon.c_4.b_4, adView, 0);
				}
				if (unifiedNativeAd.g() == null) {
					adView.getStarRatingView().setVisibility(4);
				} else {
					c.b.a.a.a_2.C(unifiedNativeAd, (RatingBar) adView.getStarRatingView(), adView, 0);
				}
				if (unifiedNativeAd.b() == null) {
					adView.getAdvertiserView().setVisibility(4);
				} else {
					c.b.a.a.a_2.D(unifiedNativeAd, (TextView) adView.getAdvertiserView(), adView, 0);
				}
				// This call registers the asset views with the ad, so it comes after they have
				// been assigned and filled.
				adView.setNativeAd(unifiedNativeAd);
				r videoController = unifiedNativeAd.i();
				if (videoController.a()) {
					videoController.b(new NativeVideoCallbacks(Act_Dittoo_Bg.this));
				}
				// Clearing first makes a reload replace the previous ad instead of stacking a
				// second one.
				fl_adplaceholder.removeAllViews();
				fl_adplaceholder.addView(adView);
			}

		};
		// Each builder step catches RemoteException on its own, so one failure is logged and the
		// remaining steps still run.
		try {
			loaderBuilder.P6(new l5(loadedListener));
		} catch (RemoteException ex) {
			u.D2("Failed to add google native ad listener", ex);
		}
		s.a_2 videoOptionsBuilder = new s.a_2();
		// Start video ads muted
		videoOptionsBuilder.a = true;
		s videoOptions = videoOptionsBuilder.a();
		c.k.b.a.a.u.d_2.a_2 adOptionsBuilder = new c.k.b.a.a.u.d_2.a_2();
		adOptionsBuilder.e = videoOptions;
		c.k.b.a.a.u.d_2 adOptions = adOptionsBuilder.a();
		try {
			loaderBuilder.p3(new o2(adOptions));
		} catch (RemoteException ex) {
			u.D2("Failed to specify native ad options", ex);
		}
		c.k.b.a.a.c_2 adListener = new c.k.b.a.a.c_2() {
			@Override
			public void s(int errorCode) {
			}
		};
		try {
			loaderBuilder.Y5(new qk2(adListener));
		} catch (RemoteException ex) {
			u.D2("Failed to set AdListener.", ex);
		}
		c.k.b.a.a.d_2 adLoader = null;
		try {
			adLoader = new c.k.b.a.a.d_2(this, loaderBuilder.Z6());
		} catch (RemoteException ex) {
			u.A2("Failed to build AdLoader.", ex);
		}
		io2 requestBuilder = new io2();
		requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
		fo2 adRequest = new fo2(requestBuilder);
		try {
			adLoader.b_4.M6(yk2.a(adLoader.a, adRequest));
		} catch (RemoteException ex) {
			u.A2("Failed to load ad.", ex);
		}
	}

	public InterstitialAd interstitialAd;
	/**
	 * Shows a non-cancelable loading dialog and loads the interstitial. The dialog closes when the
	 * ad loads, is clicked or dismissed, or after five seconds. interstitialAd must already be
	 * created; onCreate assigns it just before calling this.
	 */
	public final void loadInterstitialAd() {
		final AdLoadingDialog loadingDialog = new AdLoadingDialog();
		loadingDialog.message = "Ad is Loading....";
		loadingDialog.backgroundColor = R.color.colorAdsBackground;
		loadingDialog.setCancelable(false);
		loadingDialog.show(getSupportFragmentManager(), "");
		// onError does not close the dialog, so on a failed load this five second timer is the
		// only thing that dismisses it.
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
	 * True between onResume and onPause; onAdLoaded reads it before showing the interstitial.
	 */
	public boolean resumed = false;

	public k_2 nativeAd;

	@Override
	public void onBackPressed() {
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		getOnBackPressedDispatcher().onBackPressed();
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// 1 is Window.FEATURE_NO_TITLE and 1024 is FLAG_FULLSCREEN. Window features must be
			// requested before setContentView, which is why this runs first.
			requestWindowFeature(1);
			getWindow().setFlags(1024, 1024);
			getSupportActionBar().hide();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		setContentView(R.layout.items_editor_background);
		String dcrptString = BgEraserApplication.encodedKeyValue;
		// Prefixed as is to every Preview and BG value read from the JSON asset.
		imageBasePath = Act_Creation.decrypt("/3uNPkh016kkh6mtVjor+bq4qEdiG4ZqeSmadnNTgze+we3wTNJO3g==");
		progressDialog = new ProgressDialog(this, R.style.AlertDialogDanger);
		progressDialog.setMessage("Please Wait....");
		progressDialog.setCancelable(false);
		// Not cancelable; it is dismissed only after one of the two branches below has set an
		// adapter.
		progressDialog.show();
		findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Created up front so the offline branch has a directory to list.
		File boll = new File(BgEraserApplication.echoMirrorDir.toString());
		if (!boll.exists()) {
			boll.mkdirs();
		}
		this.gridView = (GridView) findViewById(R.id.gridViewDialog);

		try {
			// The flag is cleared here, so the interstitial is requested only on an entry where it
			// was set.
			if (Act_Home.showNativeAd) {
				Act_Home.showNativeAd = false;
				interstitialAd = new InterstitialAd(this, "YOUR_FB_PLACEMENT_ID");
				interstitialAd.loadAd();
				loadInterstitialAd();
			}
			final RelativeLayout rel_adview = (RelativeLayout)findViewById(R.id.relAds);
			if (BgEraserApplication.isNetworkAvailable(this.getApplicationContext())) {
				u.T(this, getResources().getString(R.string.admob_appids));
				loadNativeAd();
			} else {
				// Without network the ad area is collapsed to zero height.
				rel_adview.getLayoutParams().height = 0;
			}
		} catch (Exception ex) {
		}

		if (BgEraserApplication.isNetworkAvailable(this.getApplicationContext())) {
			new LoadAppsTask()
				.execute(new String[0]);
		} else {
			try {
				// Fresh lists drop entries from an earlier visit, so the grid shows only this
				// directory's files.
				u.g = new ArrayList();
				u.f = new ArrayList();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Without network, list the backgrounds already saved on the device
			try {
				// listFiles returns null when the directory cannot be read. The catch then leaves
				// both lists empty, and the empty-state text is shown.
				for (File mFiles : new File(BgEraserApplication.echoMirrorDir + "/").listFiles()) {
					u.g.add(mFiles.getAbsolutePath());
					u.f.add(mFiles.getAbsolutePath().toString());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				// 0 is VISIBLE; the empty-state text appears only when no files were found.
				if (u.g.size() == 0) {
					findViewById(R.id.txt_Festival).setVisibility(0);
				} else {
					findViewById(R.id.txt_Festival).setVisibility(8);
				}
				this.fallback_adapter =
					new StickerAdapter(this, R.layout.land_category_items, u.g, this);
				this.gridView.setAdapter(this.fallback_adapter);
				if (this.progressDialog.isShowing()) {
					this.progressDialog.dismiss();
				}
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public void onDestroy() {
		try {
			if (nativeAd != null) {
				nativeAd.a();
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
		resumed = false;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Only the online adapter is refreshed; it is null when the screen was opened offline.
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
	public void onItemClick(String str) {
		BaseAdapter currentAdapter = this.adapter;
		if (currentAdapter != null) {
			currentAdapter.notifyDataSetChanged();
		}
		Intent intent = new Intent(this, Act_Dittoo.class);
		// The path handed over by the adapter is passed on unchanged as the "PhotoFrame" extra.
		intent.putExtra("PhotoFrame", str);
		startActivity(intent);
	}

	/**
	 * Parses the "Applications" array off the main thread, then builds the grid adapter on the
	 * main thread. Every item needs both "Preview" and "BG".
	 */
	public class LoadAppsTask extends AsyncTask<String, Void, String> {
		public JSONArray ja = null;

		public LoadAppsTask() {
		}

		@Override
		public String doInBackground(String... strings) {
			try {
				// The lists are replaced only after the asset parses. A JSONException partway
				// through stops the loop, but the entries read so far are kept and still shown.
				JSONObject root = new JSONObject(BgEraserApplication.readAssetText(Act_Dittoo_Bg.this, "dripart/echo_mirror.json"));
				u.g = new ArrayList();
				u.f = new ArrayList();
				this.ja = root.getJSONArray("Applications");
				for (int i = 0; i < this.ja.length(); i++) {
					JSONObject item = this.ja.getJSONObject(i);
					// No separator is inserted: a Preview of "a.png" becomes imageBasePath +
					// "a.png".
					u.g.add(imageBasePath + item.getString("Preview"));
					u.f.add(imageBasePath + item.getString("BG"));
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String str) {
			try {
				adapter = new StickerAdapter(Act_Dittoo_Bg.this, R.layout.land_category_items,
					u.g, Act_Dittoo_Bg.this);
				// The dialog is dismissed even when the parsed list is empty.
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
