package c.k.b.a.a.x;

/** Stand-in for the Mobile Ads InitializationStatus. */
public class b_2 {
}
