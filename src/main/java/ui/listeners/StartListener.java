package ui.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.belvador.auto.cut.background.changer.Act_Start;

public class StartListener implements OnInitializationCompleteListener {
	public final Act_Start start;

	public StartListener(Act_Start start) {
		this.start = start;
	}

	/**
	 * Receives an InitializationStatus and does nothing with it, so Act_Start is left unchanged.
	 */
	@Override
	public void onInitializationComplete(InitializationStatus status) {
	}
}
