package ui.listeners;

import com.google.android.gms.ads.VideoController;

import com.belvador.auto.cut.background.changer.Act_Remover;

public class RemoverBackHandler extends VideoController.VideoLifecycleCallbacks {
    public final Act_Remover remover;

    public RemoverBackHandler(Act_Remover remover) {
        super();
        this.remover = remover;
    }

    /**
     * Overrides onVideoEnd with no body, so calling it leaves Act_Remover untouched.
     */
    @Override
    public void onVideoEnd() {

    }
}
