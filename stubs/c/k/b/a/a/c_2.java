package c.k.b.a.a;

/** Stand-in for the Mobile Ads AdListener; {@code s} is onAdFailedToLoad, {@code D} onAdLoaded. */
public abstract class c_2 {
    public void s(int errorCode) {
    }

    public void D() {
    }
}
