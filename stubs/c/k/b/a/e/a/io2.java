package c.k.b.a.e.a;

import java.util.HashSet;

/** Stand-in for the ad request's parameters; {@code d} holds the test device ids. */
public class io2 {
    public final HashSet<String> d = new HashSet<>();
}
