package c.k.b.a.e.a;

import android.content.Context;

/** Stand-in for the Mobile Ads task that creates an ad loader builder for an ad unit. */
public class ql2 {
    public final String adUnitId;

    public ql2(kl2 client, Context context, String adUnitId, xa adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public Object b(Context context, boolean remote) {
        return new jm2();
    }
}
