package c.k.b.a.e.a;

/** Stand-in for the Mobile Ads mediation adapter creator. */
public class xa {
}
