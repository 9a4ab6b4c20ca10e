package c.k.b.a.e.a;

/** Stand-in for the built ad request. */
public class fo2 {
    public final io2 a;

    public fo2(io2 parameters) {
        this.a = parameters;
    }
}
