package c.k.b.a.e.a;

/** Stand-in for the Mobile Ads registry of clients: {@code j.b} is the client API. */
public class vl2 {
    public static final vl2 j = new vl2();
    public final kl2 b = new kl2();
}
