package ui.listeners;

import com.google.android.gms.ads.VideoController;

import com.belvador.auto.cut.background.changer.Act_Creation;

public class CreationBackHandler extends VideoController.VideoLifecycleCallbacks {
	public final Act_Creation creation;

	public CreationBackHandler(Act_Creation creation) {
		super();
		this.creation = creation;
	}

	/**
	 * Overrides onVideoEnd with no body, so calling it leaves Act_Creation untouched.
	 */
	@Override
	public void onVideoEnd() {
	}
}
