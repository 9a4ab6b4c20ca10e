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
import ui.listeners.BgEraserApplication;
import app.editor.ui.FrameTypeActionListener;
import app.editor.ui.ItemClickListener;
import app.editor.ui.StickerDownloadAdapter2;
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
 * Grid picker for typography items. Choosing one opens Act_Editor with that item and the photo
 * path this screen was started with.
 */
public class Act_Frame_Type extends Activity implements ItemClickListener {

    /**
     * Set once in onCreate and prefixed to every Preview and BG value read in LoadTypographyTask.
     * The offline branch does not use it.
     */
    public String basePath;

    public ProgressDialog loadingDialog;
    public GridView gridView;
    public StickerDownloadAdapter2 adapter;
    public StickerGalleryAdapter localAdapter;
    public k_2 nativeAd;

    /**
     * Requests one native ad for the fl_adplaceholder slot, and is called only when onCreate finds
     * a network. A RemoteException in any setup step is logged and the later steps still run.
     */
    @SuppressLint("InflateParams")
    public final void loadNativeAd() {
        String ad_unit_id = getResources().getString(R.string.admob_native);

        u.o(this, "context cannot be null");
        kl2 client = vl2.j.b;
        xa adapterCreator = new xa();
        jm2 builder = (jm2) new ql2(client, this, ad_unit_id, adapterCreator).b(this, false);

        k_2.a_2 loadedListener = new k_2.a_2() {
            @Override
            @SuppressLint("InflateParams")
            public void m(k_2 nativeAd) {
                // A later load can deliver a new ad while one is still held. The old one is passed
                // to a() before the field is overwritten, and onDestroy does the same for the last
                // one.
                if (Act_Frame_Type.this.nativeAd != null) {
                    Act_Frame_Type.this.nativeAd.a();
                }
                Act_Frame_Type.this.nativeAd = nativeAd;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                // Inflated with no parent, so it is filled first and attached to the placeholder
                // below.
                @SuppressLint("InflateParams") UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_188, null);
                Act_Frame_Type.this.populateNativeAdView(nativeAd, adView);

                r videoController = nativeAd.i();
                if (videoController.a()) {
                    videoController.b(new FrameTypeActionListener(Act_Frame_Type.this));
                }

                // Clearing first keeps at most one ad view in the placeholder when a newer ad
                // arrives.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        try {
            builder.P6(new l5(loadedListener));
        } catch (RemoteException e4) {
            u.D2("Failed to add google native ad listener", e4);
        }
        s.a_2 videoOptionsBuilder = new s.a_2();
        videoOptionsBuilder.a = true;
        s videoOptions = videoOptionsBuilder.a();
        c.k.b.a.a.u.d_2.a_2 nativeOptionsBuilder = new c.k.b.a.a.u.d_2.a_2();
        nativeOptionsBuilder.e = videoOptions;
        c.k.b.a.a.u.d_2 nativeAdOptions = nativeOptionsBuilder.a();
        try {
            builder.p3(new o2(nativeAdOptions));
        } catch (RemoteException e5) {
            u.D2("Failed to specify native ad options", e5);
        }
        c_2 adListener = new c_2() {
            @Override
            public void s(int i2) {
            }
        };
        try {
            builder.Y5(new qk2(adListener));
        } catch (RemoteException e1) {
            u.D2("Failed to set AdListener.", e1);
        }

        d_2 build = null;
        try {
            build = new d_2(this, builder.Z6());
        } catch (RemoteException e2) {
            u.A2("Failed to build AdLoader.", e2);
        }
        io2 builder2 = new io2();
        builder2.d.add("YOUR_TEST_DEVICE_ID");
        try {
            build.b_4.M6(yk2.a(build.a, new fo2(builder2)));

        } catch (RemoteException e3) {
            u.A2("Failed to load ad.", e3);
        }
    }

    /**
     * Binds the ad's assets to the views of ad_unified_188. Assets that come back null are hidden.
     * INVISIBLE keeps their space in the layout, while the icon uses GONE so its space collapses.
     */
    private void populateNativeAdView(k_2 nativeAd, UnifiedNativeAdView adView) {
        a_2.E(adView, (MediaView) adView.findViewById(R.id.ad_media), R.id.ad_headline, R.id.ad_body,
                R.id.ad_call_to_action);
        if (a_2.h(nativeAd, (TextView) a_2.M(adView, R.id.ad_app_icon, R.id.ad_stars, R.id.ad_advertiser)) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) a_2.K(adView, 0)).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) a_2.L(adView, 0)).setText(nativeAd.d());
        }

        d5 nativeAdImpl = (d5) nativeAd;
        if (nativeAdImpl.c_4 == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            a_2.B((ImageView) adView.getIconView(), nativeAdImpl.c_4.b_4, adView, 0);
        }

        if (nativeAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            a_2.C(nativeAd, (RatingBar) adView.getStarRatingView(), adView, 0);
        }

        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            a_2.D(nativeAd, (TextView) adView.getAdvertiserView(), adView, 0);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }


    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is Window.FEATURE_NO_TITLE and 1024 is the fullscreen window flag. A window feature
        // must be requested before setContentView, or the platform throws.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.items_editor_background);
        String encodedKey = BgEraserApplication.encodedKeyValue;
        basePath = Act_Creation.decrypt("/3uNPkh016kkh6mtVjor+bq4qEdiG4ZqeSmadnNTgze+we3wTNJO3g==");

        View img_close = findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Not cancelable, so it stays up until a grid adapter is set. Each place that sets an
        // adapter dismisses it.
        loadingDialog = new ProgressDialog(this,
                R.style.AlertDialogDanger);
        loadingDialog.setMessage("Please Wait....");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // The starting Intent must carry extras, because getExtras() returns null otherwise and
        // onCreate throws here. The path goes into a static field because onItemClick reads it
        // back.
        Bundle bundle2 = getIntent().getExtras();
        BgEraserApplication.currentImagePath = bundle2.getString("GalleryPhotoPath");

        // Both folders are created up front so the offline branch always has a directory to list.
        File createdFolder = new File(BgEraserApplication.typographyDir.toString());
        if (!createdFolder.exists()) {
            createdFolder.mkdirs();
        }
        createdFolder = new File(BgEraserApplication.typographyShowDir.toString());
        if (!createdFolder.exists()) {
            createdFolder.mkdirs();
        }

        guideText = findViewById(R.id.txtGuide);
        gridView = findViewById(R.id.gridViewDialog);

        try {

            final RelativeLayout rel = findViewById(R.id.relAds);
            // Ad setup runs inside a catch-all, so a failure there never stops the grid from
            // loading. Offline, the ad area is collapsed to zero height before the first layout
            // pass.
            if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
                u.T(this, getResources().getString(R.string.admob_appids));
                loadNativeAd();
            } else {
                rel.getLayoutParams().height = 0;
            }

        } catch (Exception e) {

        }

        // Connectivity is checked again rather than reused, so ads and items can take different
        // branches if the network changes in between.
        if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
            new LoadTypographyTask().execute();
        } else {
            // Offline: show the previews already saved on the device.
            try {
                u.g = new ArrayList<String>();
                u.f = new ArrayList<String>();
                // listFiles() returns null when the folder cannot be read. The loop then throws,
                // the catch logs it, and the lists stay empty, which shows rel_nointernet below.
                File dir = new File(BgEraserApplication.typographyShowDir + "/");
                for (File f : dir.listFiles()) {
                    u.g.add(f.getAbsolutePath());
                    // Example: ".../TYPOGRAPHY_Show/a1.jpg" becomes ".../TYPOGRAPHY/a1.webp".
                    // String.replace changes every occurrence in the whole path, and listFiles()
                    // gives no fixed order. Entry i of both lists still comes from the same file.
                    u.f.add(f.getAbsolutePath().toString().replace("TYPOGRAPHY_Show", "TYPOGRAPHY").replace(".jpg", ".webp"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (u.g.size() == 0) {
                    findViewById(R.id.rel_nointernet).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                }
                localAdapter = new StickerGalleryAdapter(Act_Frame_Type.this, R.layout.items_typography, u.g, Act_Frame_Type.this);
                gridView.setAdapter(localAdapter);
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
            } catch (Exception e) {

            }
        }

        String txt = "Typography";
        guideText.setText(txt);

        findViewById(R.id.txt_Reffresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each refresh stores a new dialog in loadingDialog, so onPostExecute dismisses
                // the latest one. rel_nointernet is hidden here because LoadTypographyTask never
                // hides it.
                if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
                    findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                    loadingDialog = new ProgressDialog(Act_Frame_Type.this,
                            R.style.AlertDialogDanger);
                    loadingDialog.setMessage("Please Wait....");
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    new LoadTypographyTask().execute();
                } else {
                    Toast.makeText(Act_Frame_Type.this, "To get more effects? Please enable data or wifi connection.", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        try {
            // Errors are ignored so super.onDestroy() always runs.
            if (nativeAd != null) {
                nativeAd.a();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    public AppCompatTextView guideText;

    /**
     * Builds the item lists from the bundled asset Typography.json on a background thread, even on
     * the online path. The adapter is then set on the UI thread in onPostExecute.
     */
    public class LoadTypographyTask extends AsyncTask {
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                JSONObject jsobj = new JSONObject(BgEraserApplication.readAssetText(Act_Frame_Type.this, "dripart/Typography.json"));
                // Both lists are replaced before filling so that entry i of each comes from the
                // same JSON item. On a JSONException they keep what was added so far, and a
                // missing Applications array leaves them empty.
                u.g = new ArrayList<String>();
                u.f = new ArrayList<String>();

                applications = jsobj.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject json = applications.getJSONObject(i);
                    // basePath and the JSON value are joined with no separator added, so each
                    // value is appended exactly as written.
                    u.g.add(basePath + json.getString("Preview"));
                    u.f.add(basePath + json.getString("BG"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            try {
                {
                    // Only the preview list reaches the adapter.
                    adapter = new StickerDownloadAdapter2(Act_Frame_Type.this, R.layout.items_typography, u.g, Act_Frame_Type.this);
                    gridView.setAdapter(adapter);
                    if (loadingDialog.isShowing()) loadingDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onItemClick(String item) {
        // Only the online adapter is refreshed here. localAdapter, used offline, is left as is.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Act_Editor receives the chosen item under "PhotoFrame", the same key Act_Frames uses,
        // together with the photo path saved in onCreate.
        Intent intent = new Intent(this, Act_Editor.class);
        intent.putExtra("PhotoFrame", item);
        intent.putExtra("GalleryPhotoPath", BgEraserApplication.currentImagePath);
        startActivity(intent);
    }


}
