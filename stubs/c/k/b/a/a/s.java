package c.k.b.a.a;

/** Stand-in for the Mobile Ads VideoOptions. */
public class s {
    public final boolean startMuted;

    public s(boolean startMuted) {
        this.startMuted = startMuted;
    }

    /** Stand-in for VideoOptions.Builder; {@code a} is startMuted. */
    public static class a_2 {
        public boolean a;

        public s a() {
            return new s(a);
        }
    }
}
