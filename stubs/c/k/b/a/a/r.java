package c.k.b.a.a;

/** Stand-in for the Mobile Ads VideoController of a native ad. */
public class r {
    public a_2 callbacks;

    /** hasVideoContent */
    public boolean a() {
        return false;
    }

    /** setVideoLifecycleCallbacks */
    public void b(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    /** Stand-in for VideoLifecycleCallbacks; {@code a} is onVideoEnd. */
    public abstract static class a_2 {
        public void a() {
        }
    }
}
