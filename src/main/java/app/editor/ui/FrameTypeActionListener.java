package app.editor.ui;

import c.k.b.a.a.r.a_2;

import com.bramerel.editor.Act_Frame_Type;

/**
 * Subclass of a_2 whose a() does nothing; it holds the Act_Frame_Type it was given.
 */
public class FrameTypeActionListener extends a_2 {

    public final Act_Frame_Type frameType;

    public FrameTypeActionListener(Act_Frame_Type frameType) {
        this.frameType = frameType;
    }

    @Override
    public void a() {
    }
}
