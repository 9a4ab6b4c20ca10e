/*
 * Keeps the context it was built with and a listener that may stay null.
 */
package editor.sticker.widget;

import android.content.Context;

/** Holds the text screen's sticker listener. */
public class StickerController {
    public final Context context;
    public Listener listener;

    public StickerController(Context context) {
        this.context = context;
    }

    /** Told of the stickers' changes; its methods all have empty defaults. */
    public interface Listener {
    }
}
