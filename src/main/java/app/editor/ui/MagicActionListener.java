package app.editor.ui;

import c.k.b.a.a.r.a_2;

import com.bramerel.editor.Act_Magic;

/**
 * Subclass of a_2 whose a() does nothing; it holds the Act_Magic it was given.
 */
public class MagicActionListener extends a_2 {
    public final Act_Magic magic;

    public MagicActionListener(Act_Magic magic) {
        this.magic = magic;
    }

    @Override
    public void a() {
    }
}
