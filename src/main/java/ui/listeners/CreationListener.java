package ui.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.belvador.auto.cut.background.changer.Act_Creation;

public class CreationListener implements OnInitializationCompleteListener {
	public final Act_Creation creation;

	public CreationListener(Act_Creation creation) {
		this.creation = creation;
	}

	/**
	 * Receives an InitializationStatus and does nothing with it, so Act_Creation is left unchanged.
	 */
	@Override
	public void onInitializationComplete(InitializationStatus status) {
	}
}
