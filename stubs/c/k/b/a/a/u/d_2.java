package c.k.b.a.a.u;

import c.k.b.a.a.s;

/** Stand-in for the Mobile Ads NativeAdOptions. */
public class d_2 {
    public final s videoOptions;

    public d_2(s videoOptions) {
        this.videoOptions = videoOptions;
    }

    /** Stand-in for NativeAdOptions.Builder; {@code e} is the video options. */
    public static class a_2 {
        public s e;

        public d_2 a() {
            return new d_2(e);
        }
    }
}
