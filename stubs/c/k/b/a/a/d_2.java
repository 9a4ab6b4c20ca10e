package c.k.b.a.a;

import android.content.Context;

import c.k.b.a.e.a.jm2;

/** Stand-in for the Mobile Ads AdLoader: {@code b_4} is the loader that takes the request. */
public class d_2 {
    public final Context a;
    public final jm2 b_4;

    public d_2(Context context, jm2 loader) {
        this.a = context;
        this.b_4 = loader;
    }
}
