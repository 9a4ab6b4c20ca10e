/*
 * Applies the colour chosen in the AmbilWarna dialog to the shadow of Act_Txt's preview text.
 */
package editor.sticker.widget;

import com.calnodor.acts.Act_Txt;

import yuku.ambilwarna.AmbilWarnaDialog;

/** OK in the colour dialog colours the text's shadow, with the current radius and offsets. */
public class ShadowColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    public final Act_Txt activity;

    public ShadowColorListener(Act_Txt activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // Stored so later shadow changes keep this colour; the radius and offsets used are the
        // values held at OK time.
        activity.shadowColor = color;
        activity.previewText.setShadowLayer(activity.shadowRadius, activity.shadowDx, activity.shadowDy, color);
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }
}
