package c.k.b.a.a.u;

import c.k.b.a.a.r;

/** Stand-in for the Mobile Ads UnifiedNativeAd. The stand-in loader never makes one. */
public abstract class k_2 {
    /** destroy */
    public abstract void a();

    /** getAdvertiser */
    public abstract String b();

    /** getBody */
    public abstract String c();

    /** getCallToAction */
    public abstract String d();

    /** getHeadline */
    public abstract String e();

    /** getPrice */
    public abstract String f();

    /** getStore */
    public abstract String h();

    /** getStarRating */
    public abstract Double g();

    /** getVideoController */
    public abstract r i();

    /** Stand-in for OnUnifiedNativeAdLoadedListener. */
    public abstract static class a_2 {
        public abstract void m(k_2 nativeAd);
    }
}
