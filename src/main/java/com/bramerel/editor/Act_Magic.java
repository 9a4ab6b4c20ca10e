package com.bramerel.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import b.x.u;

import c.b.a.a.a_2;
import c.k.b.a.a.c_2;
import c.k.b.a.a.d_2;
import c.k.b.a.a.r;
import c.k.b.a.a.u.k_2;
import c.k.b.a.a.x.b_2;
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

import ui.listeners.BgEraserApplication;

import app.editor.ui.ItemClickListener;
import app.editor.ui.MagicActionListener;
import app.editor.ui.StickerGalleryAdapter;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.belvador.auto.cut.background.changer.Act_Creation;
import com.belvador.auto.cut.background.changer.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of Magic Frame effects with a native ad slot. Picking an effect opens Act_Editor with the
 * chosen URL and the photo path this screen was started with.
 */
public class Act_Magic extends Activity implements ItemClickListener {
    public String baseUrl;
    public StickerGalleryAdapter gridAdapter;
    public GridView gridView;
    public AppCompatTextView guideText;
    public StickerGalleryAdapter localAdapter;
    public k_2 nativeAd;
    public ProgressDialog progressDialog;

    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE and FLAG_FULLSCREEN. Window features must be requested before
        // setContentView, so this order has to stay.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.items_editor_background);
        String unused = BgEraserApplication.encodedKeyValue;
        // Every remote preview and background entry is this prefix followed by the relative path
        // read from the JSON.
        this.baseUrl = Act_Creation.decrypt("/3uNPkh016kkh6mtVjor+bq4qEdiG4ZqeSmadnNTgze+we3wTNJO3g==");
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Act_Magic.this.finish();
            }
        });
        // The dialog is not cancelable, so the grid is blocked until an adapter is set. Both the
        // online and offline paths dismiss it once the grid is filled.
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.AlertDialogDanger);
        this.progressDialog = progressDialog;
        progressDialog.setMessage("Please Wait....");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        // The launching intent must carry extras with "GalleryPhotoPath", because getExtras()
        // returns null otherwise. The path is stored statically so onItemClick can forward it
        // later.
        BgEraserApplication.currentImagePath = getIntent().getExtras().getString("GalleryPhotoPath");
        // Both cache directories are created up front so the offline listing has a directory to
        // read.
        if (!new File(BgEraserApplication.crazyEffectDir.toString()).exists()) {
            new File(BgEraserApplication.crazyEffectDir.toString()).mkdirs();
        }
        if (!new File(BgEraserApplication.crazyEffectShowDir.toString()).exists()) {
            new File(BgEraserApplication.crazyEffectShowDir.toString()).mkdirs();
        }
        this.guideText = (AppCompatTextView) findViewById(R.id.txtGuide);
        this.gridView = (GridView) findViewById(R.id.gridViewDialog);
        // Any failure while setting up ads is caught and ignored, so the effect grid below still
        // loads.
        try {
            RelativeLayout relAds = (RelativeLayout) findViewById(R.id.relAds);
            if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
                ArrayList testDevices = new ArrayList<>();
                u.B0(new c.k.b.a.a.p(1, -1, null, testDevices, null));
                u.S(this, new c.k.b.a.a.x.c_2() {
                    @Override
                    public void a(b_2 initializationStatus) {
                    }
                });
                loadNativeAd();
            } else {
                // Without a connection no ad is requested, and the ad container's height is set to
                // 0 so it takes no space.
                relAds.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
        }
        if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
            new LoadMagicTask().execute(new String[0]);
        } else {
            // Without a connection, fall back to the previews cached on storage
            try {
                u.g = new ArrayList<>();
                u.f = new ArrayList<>();
                // listFiles() returns null when the directory cannot be read. The resulting
                // exception is caught and the lists stay empty, which shows the no-internet panel
                // below.
                File[] list = new File(BgEraserApplication.crazyEffectShowDir + "/").listFiles();
                for (File f : list) {
                    u.g.add(f.getAbsolutePath());
                    // Each preview maps to its full image at the same index. For example,
                    // ".../CrazyEffect_Show/a.jpg" becomes ".../CrazyEffect/a.webp".
                    u.f.add(f.getAbsolutePath().toString().replace("CrazyEffect_Show", "CrazyEffect").replace(".jpg", ".webp"));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                if (u.g.size() == 0) {
                    // 0 is VISIBLE and 8 is GONE. The panel appears only when no cached preview
                    // exists.
                    findViewById(R.id.rel_nointernet).setVisibility(0);
                } else {
                    findViewById(R.id.rel_nointernet).setVisibility(8);
                }
                this.localAdapter = new StickerGalleryAdapter(this, R.layout.items_typography, u.g, this);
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
                if (BgEraserApplication.isNetworkAvailable(Act_Magic.this.getApplicationContext())) {
                    Act_Magic.this.findViewById(R.id.rel_nointernet).setVisibility(8);
                    // A fresh dialog replaces the field. The task dismisses whichever dialog the
                    // field holds when it finishes.
                    Act_Magic.this.progressDialog = new ProgressDialog(Act_Magic.this, R.style.AlertDialogDanger);
                    Act_Magic.this.progressDialog.setMessage("Please Wait....");
                    Act_Magic.this.progressDialog.setCancelable(false);
                    Act_Magic.this.progressDialog.show();
                    new LoadMagicTask().execute(new String[0]);
                    return;
                }
                // Duration 1 is LENGTH_LONG.
                Toast.makeText(Act_Magic.this, "To get more effects? Please enable data or wifi connection.", 1).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        try {
            // nativeAd is null if no ad ever arrived. The ad is released before super.onDestroy().
            if (this.nativeAd != null) {
                this.nativeAd.a();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Builds a loader for the admob_native unit and requests one ad. The listener below puts each
     * delivered ad into fl_adplaceholder.
     */
    public final void loadNativeAd() {
        String Ad_unit_id = getResources().getString(R.string.admob_native);
        u.o(this, "context cannot be null");
        kl2 clientApi = vl2.j.b;
        xa adapterCreator = new xa();
        d_2 adLoader = null;
        jm2 builder = (jm2) new ql2(clientApi, this, Ad_unit_id, adapterCreator).b(this, false);
        k_2.a_2 listener = new k_2.a_2() {
            @Override
            @SuppressLint("InflateParams")
            public void m(k_2 unifiedNativeAd) {
                // The ad being replaced is released before the field points at the new one, so
                // only one ad is held at a time.
                k_2 previousAd = Act_Magic.this.nativeAd;
                if (previousAd != null) {
                    previousAd.a();
                }
                Act_Magic.this.nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = (FrameLayout) Act_Magic.this.findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) Act_Magic.this.getLayoutInflater().inflate(R.layout.ad_unified_188, null);
                a_2.E(adView, (MediaView) adView.findViewById(R.id.ad_media), R.id.ad_headline, R.id.ad_body,
                        R.id.ad_call_to_action);
                if (a_2.h(unifiedNativeAd, (TextView) a_2.M(adView, R.id.ad_app_icon, R.id.ad_stars, R.id.ad_advertiser)) == null) {
                    // 4 is INVISIBLE. A missing asset keeps its space so the ad layout does not
                    // shift.
                    adView.getBodyView().setVisibility(4);
                } else {
                    ((TextView) a_2.K(adView, 0)).setText(unifiedNativeAd.c());
                }
                if (unifiedNativeAd.d() == null) {
                    adView.getCallToActionView().setVisibility(4);
                } else {
                    ((Button) a_2.L(adView, 0)).setText(unifiedNativeAd.d());
                }
                d5 internalAd = (d5) unifiedNativeAd;
                if (internalAd.c_4 == null) {
                    // The icon uses GONE (8) instead, so its space collapses.
                    adView.getIconView().setVisibility(8);
                } else {
                    a_2.B((ImageView) adView.getIconView(), internalAd.c_4.b_4, adView, 0);
                }
                if (unifiedNativeAd.g() == null) {
                    adView.getStarRatingView().setVisibility(4);
                } else {
                    a_2.C(unifiedNativeAd, (RatingBar) adView.getStarRatingView(), adView, 0);
                }
                if (unifiedNativeAd.b() == null) {
                    adView.getAdvertiserView().setVisibility(4);
                } else {
                    a_2.D(unifiedNativeAd, (TextView) adView.getAdvertiserView(), adView, 0);
                }
                // The asset views above must already be set on adView before the ad is bound to
                // it.
                adView.setNativeAd(unifiedNativeAd);
                r vc = unifiedNativeAd.i();
                if (vc.a()) {
                    vc.b(new MagicActionListener(Act_Magic.this));
                }
                // Clearing first keeps a single ad view in the placeholder when a new ad replaces
                // an old one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        // Each builder step has its own catch. A failing step is reported and the remaining steps
        // still run.
        try {
            builder.P6(new l5(listener));
        } catch (RemoteException e) {
            u.D2("Failed to add google native ad listener", e);
        }
        c.k.b.a.a.s.a_2 builder2 = new c.k.b.a.a.s.a_2();
        builder2.a = true;
        c.k.b.a.a.s nativeAdOptions = builder2.a();
        c.k.b.a.a.u.d_2.a_2 builder3 = new c.k.b.a.a.u.d_2.a_2();
        builder3.e = nativeAdOptions;
        c.k.b.a.a.u.d_2 adOptions = builder3.a();
        try {
            builder.p3(new o2(adOptions));
        } catch (RemoteException e2) {
            u.D2("Failed to specify native ad options", e2);
        }
        c_2 adListener = new c_2() {
            @Override
            public void s(int i) {
            }
        };
        try {
            builder.Y5(new qk2(adListener));
        } catch (RemoteException e3) {
            u.D2("Failed to set AdListener.", e3);
        }
        try {
            adLoader = new d_2(this, builder.Z6());
        } catch (RemoteException e4) {
            u.A2("Failed to build AdLoader.", e4);
        }
        io2 builder4 = new io2();
        builder4.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        fo2 request = new fo2(builder4);
        try {
            adLoader.b_4.M6(yk2.a(adLoader.a, request));
        } catch (RemoteException e5) {
            u.A2("Failed to load ad.", e5);
        }
    }

    /**
     * The item list comes from a bundled asset, not the network. Only the image URLs it builds are
     * remote.
     */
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
                JSONObject json = new JSONObject(BgEraserApplication.readAssetText(Act_Magic.this, "dripart/CrazyEffect.json"));
                // The lists are replaced before parsing. A JSONException partway through keeps the
                // entries read so far, and the grid shows just those.
                u.g = new ArrayList<>();
                u.f = new ArrayList<>();
                this.applications = json.getJSONArray("Applications");
                for (int i = 0; i < this.applications.length(); i++) {
                    JSONObject c = this.applications.getJSONObject(i);
                    u.g.add(Act_Magic.this.baseUrl + c.getString("Preview"));
                    u.f.add(Act_Magic.this.baseUrl + c.getString("BG"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            try {
                Act_Magic.this.gridAdapter = new StickerGalleryAdapter(Act_Magic.this, R.layout.items_typography, u.g, Act_Magic.this);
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
        // gridAdapter stays null until a LoadMagicTask has finished, as in offline mode.
        StickerGalleryAdapter typographyAdapter = this.gridAdapter;
        if (typographyAdapter != null) {
            typographyAdapter.notifyDataSetChanged();
        }
        Intent editId = new Intent(this, Act_Editor.class);
        editId.putExtra("PhotoFrame", url);
        // currentImagePath is static, so this forwards whatever path the most recently created
        // screen stored there.
        editId.putExtra("GalleryPhotoPath", BgEraserApplication.currentImagePath);
        startActivity(editId);
    }
}
