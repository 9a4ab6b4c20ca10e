package ui.listeners;

import com.google.android.gms.ads.VideoController;

import com.belvador.auto.cut.background.changer.Act_Home;

public class HomeBackHandler extends VideoController.VideoLifecycleCallbacks {
    public final Act_Home home;

    public HomeBackHandler(Act_Home home) {
        super();
        this.home = home;
    }

    /**
     * Overrides onVideoEnd with no body, so calling it leaves Act_Home untouched.
     */
    @Override
    public void onVideoEnd() {
    }
}
