package ui.listeners;

import c.k.b.a.a.r;

import com.belvador.auto.cut.background.changer.Act_Creation;

public class CreationBackHandler extends r.a_2 {
	public final Act_Creation creation;

	public CreationBackHandler(Act_Creation creation) {
		super();
		this.creation = creation;
	}

	/**
	 * Overrides a with no body, so calling it leaves Act_Creation untouched.
	 */
	@Override
	public void a() {
	}
}
