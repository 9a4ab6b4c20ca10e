package com.belvador.auto.cut.background.changer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import b.x.u;
import c.k.b.a.a.c_2;
import c.k.b.a.a.d_2;
import c.k.b.a.a.r;
import c.k.b.a.a.u.k_2;
import c.k.b.a.e.a.fo2;
import c.k.b.a.e.a.io2;
import c.k.b.a.e.a.jm2;
import c.k.b.a.e.a.l5;
import c.k.b.a.e.a.ql2;
import c.k.b.a.e.a.qk2;
import c.k.b.a.e.a.vl2;
import c.k.b.a.e.a.xa;
import c.k.b.a.e.a.yk2;
import ui.listeners.BgEraserApplication;
import ui.listeners.HomeBackHandler;

/**
 * The hub that Act_Start opens: each tool is started from one of its tiles.
 */
public class Act_Home extends AppCompatActivity {

    /** Set before a tool that reads it is opened; the tool clears it again. */
    public static boolean selectSingleImage;
    public static boolean showNativeAd;
    public static boolean showPreviewAlways;
    public static boolean resetOnReturn;
    /** The cut-out person that the blur screens show. */
    public static Bitmap foregroundBitmap;

    public k_2 nativeAd;

    /**
     * The number of items loaded for a category; 0 for a null or unknown id, or before any
     * category is loaded.
     */
    public static int countProducts(String categoryId) {
        if (categoryId == null || BgEraserApplication.itemsByCategory == null) {
            return 0;
        }
        ArrayList<?> items = BgEraserApplication.itemsByCategory.get(categoryId);
        return items == null ? 0 : items.size();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        loadNativeAd();
    }

    /** Requests one native ad for the fl_adplaceholder slot. */
    public final void loadNativeAd() {
        jm2 builder = (jm2) new ql2(vl2.j.b, this, getString(R.string.admob_native), new xa()).b(this, false);
        try {
            builder.P6(new l5(new k_2.a_2() {
                @Override
                public void m(k_2 ad) {
                    if (nativeAd != null) {
                        nativeAd.a();
                    }
                    nativeAd = ad;
                    r videoController = ad.i();
                    if (videoController.a()) {
                        videoController.b(new HomeBackHandler(Act_Home.this));
                    }
                }
            }));
            builder.Y5(new qk2(new c_2() {
                @Override
                public void s(int errorCode) {
                }
            }));
            d_2 adLoader = new d_2(this, builder.Z6());
            adLoader.b_4.M6(yk2.a(adLoader.a, new fo2(new io2())));
        } catch (RemoteException e) {
            u.A2("Failed to load ad.", e);
        }
    }

    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.a();
        }
        super.onDestroy();
    }
}
