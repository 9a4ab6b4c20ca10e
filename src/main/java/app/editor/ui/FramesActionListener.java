package app.editor.ui;

import c.k.b.a.a.r.a_2;

import com.bramerel.editor.Act_Frames;

/**
 * Subclass of a_2 whose a() does nothing; it holds the Act_Frames it was given.
 */
public class FramesActionListener extends a_2 {

    public final Act_Frames frames;

    public FramesActionListener(Act_Frames frames) {
        this.frames = frames;
    }

    @Override
    public void a() {
    }
}
