package ui.listeners;

import c.k.b.a.a.x.b_2;
import c.k.b.a.a.x.c_2;

import com.belvador.auto.cut.background.changer.Act_Creation;

public class CreationListener implements c_2 {
	public final Act_Creation creation;

	public CreationListener(Act_Creation creation) {
		this.creation = creation;
	}

	/**
	 * Receives a b_2 and does nothing with it, so Act_Creation is left unchanged.
	 */
	@Override
	public void a(b_2 adError) {
	}
}
