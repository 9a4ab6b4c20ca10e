package c.k.b.a.a;

import android.content.Context;

/** Stand-in for the Mobile Ads InterstitialAd: a load never fills, so it never reports loaded. */
public class k_2 {
    public String adUnitId;

    public k_2(Context context) {
    }

    /** setAdUnitId */
    public void c(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** isLoaded */
    public boolean a() {
        return false;
    }

    /** loadAd: no fill. */
    public void b(e_2 request) {
    }

    /** show: nothing was loaded, so nothing shows. */
    public void e() {
    }
}
