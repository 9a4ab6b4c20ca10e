package editor.sticker.widget;

/** The text screen's overlay, which the screen only names. */
public class EditorOverlay {
}
