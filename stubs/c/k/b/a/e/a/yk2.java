package c.k.b.a.e.a;

import android.content.Context;

/** Stand-in for the step that turns a request into its parcel for the loader. */
public class yk2 {
    public static fo2 a(Context context, fo2 request) {
        return request;
    }
}
