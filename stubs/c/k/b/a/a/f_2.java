package c.k.b.a.a;

import android.content.Context;

/** Stand-in for the Mobile Ads AdSize. */
public class f_2 {
    public final int width;
    public final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The anchored adaptive banner size for the width in dp: a fixed 50 dp high here. */
    public static f_2 a(Context context, int width) {
        return new f_2(width, 50);
    }
}
