package c.k.b.a.a;

import c.k.b.a.e.a.io2;

/** Stand-in for the Mobile Ads AdRequest; it carries nothing, since no ad is ever served. */
public class e_2 {
    public e_2(a_2 builder) {
    }

    /** Stand-in for AdRequest.Builder. */
    public static class a_2 {
        /** The request's parameters; {@code a.d} holds the test device ids. */
        public final io2 a = new io2();
    }
}
