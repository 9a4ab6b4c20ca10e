package app.frames.grid;

import c.k.b.a.a.r;

import com.solrodor.act.Act_Dittoo_Bg;

/**
 * Subclass of a_2 whose a() does nothing; it holds the background grid it was given.
 */
public class NativeVideoCallbacks extends r.a_2 {
    public final Act_Dittoo_Bg screen;

    public NativeVideoCallbacks(Act_Dittoo_Bg screen) {
        this.screen = screen;
    }

    @Override
    public void a() {
    }
}
