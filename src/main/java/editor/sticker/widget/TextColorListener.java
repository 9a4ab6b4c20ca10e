/*
 * Applies the colour chosen in the AmbilWarna dialog to Act_Txt's preview text.
 */
package editor.sticker.widget;

import com.calnodor.acts.Act_Txt;

import yuku.ambilwarna.AmbilWarnaDialog;

/** OK in the colour dialog colours the text. */
public class TextColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    public final Act_Txt activity;

    public TextColorListener(Act_Txt activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // Stored in the activity as well as set on the preview, so the two agree; Cancel changes
        // neither.
        activity.textColor = color;
        activity.previewText.setTextColor(color);
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }
}
