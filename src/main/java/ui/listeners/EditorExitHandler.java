package ui.listeners;

import com.google.android.gms.ads.VideoController;

import com.belvador.auto.cut.background.changer.Editor_Exit;

public class EditorExitHandler extends VideoController.VideoLifecycleCallbacks {
	public final Editor_Exit exit;

	public EditorExitHandler(Editor_Exit exit) {
		super();
		this.exit = exit;
	}

	/**
	 * Overrides onVideoEnd with no body, so calling it leaves Editor_Exit untouched.
	 */
	@Override
	public void onVideoEnd() {
	}
}
