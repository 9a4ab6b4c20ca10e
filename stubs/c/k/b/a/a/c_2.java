package c.k.b.a.a;

/** Stand-in for the Mobile Ads AdListener; {@code s} is onAdFailedToLoad. */
public abstract class c_2 {
    public void s(int errorCode) {
    }
}
