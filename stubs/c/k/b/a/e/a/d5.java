package c.k.b.a.e.a;

import c.k.b.a.a.u.k_2;

/** Stand-in for the implementation of the Mobile Ads UnifiedNativeAd: {@code c_4} is its icon. */
public abstract class d5 extends k_2 {
    public c3 c_4;
}
