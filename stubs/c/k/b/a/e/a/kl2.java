package c.k.b.a.e.a;

/** Stand-in for the Mobile Ads client API that builds ad loaders. */
public class kl2 {
}
