package ui.listeners;

import c.k.b.a.a.r;

import com.belvador.auto.cut.background.changer.Act_Home;

public class HomeBackHandler extends r.a_2 {
    public final Act_Home home;

    public HomeBackHandler(Act_Home home) {
        super();
        this.home = home;
    }

    /**
     * Overrides a with no body, so calling it leaves Act_Home untouched.
     */
    @Override
    public void a() {
    }
}
