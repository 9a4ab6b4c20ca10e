package c.k.b.a.e.a;

import c.k.b.a.a.u.d_2;

/** Stand-in for the wrapper of the native ad options. */
public class o2 {
    public final d_2 a;

    public o2(d_2 options) {
        this.a = options;
    }
}
