package c.k.b.a.e.a;

import c.k.b.a.a.u.k_2;

/** Stand-in for the wrapper of the native ad loaded listener. */
public class l5 {
    public final k_2.a_2 a;

    public l5(k_2.a_2 listener) {
        this.a = listener;
    }
}
