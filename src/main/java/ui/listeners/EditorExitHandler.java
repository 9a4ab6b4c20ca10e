package ui.listeners;

import c.k.b.a.a.r;

import com.belvador.auto.cut.background.changer.Editor_Exit;

public class EditorExitHandler extends r.a_2 {
	public final Editor_Exit exit;

	public EditorExitHandler(Editor_Exit exit) {
		super();
		this.exit = exit;
	}

	/**
	 * Overrides a with no body, so calling it leaves Editor_Exit untouched.
	 */
	@Override
	public void a() {
	}
}
