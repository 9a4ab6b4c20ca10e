package ui.listeners;

import c.k.b.a.a.x.b_2;
import c.k.b.a.a.x.c_2;

import com.belvador.auto.cut.background.changer.Act_Start;

public class StartListener implements c_2 {
	public final Act_Start start;

	public StartListener(Act_Start start) {
		this.start = start;
	}

	/**
	 * Receives a b_2 and does nothing with it, so Act_Start is left unchanged.
	 */
	@Override
	public void a(b_2 adError) {
	}
}
