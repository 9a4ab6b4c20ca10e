package c.k.b.a.e.a;

import c.k.b.a.a.c_2;

/** Stand-in for the wrapper of the ad listener. */
public class qk2 {
    public final c_2 a;

    public qk2(c_2 listener) {
        this.a = listener;
    }
}
