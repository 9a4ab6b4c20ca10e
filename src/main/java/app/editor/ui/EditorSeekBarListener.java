/*
 * Routes seek bar movement into the editor's adjustment levels. While the thumb moves, only
 * user-driven changes update the shown slider value. When the touch ends, the final progress is
 * stored in the level field chosen by editor.editMode, and the filters are reapplied once.
 */
package app.editor.ui;

import android.widget.SeekBar;

import com.bramerel.editor.Act_Editor;

public class EditorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Act_Editor editor;

    public EditorSeekBarListener(Act_Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code rather than by the user is ignored here.
        if (fromUser) {
            Act_Editor.updateSliderValue(editor, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // No action needed
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Modes 1 to 7 each map to one stored level. Any other mode stores nothing but still
        // refreshes the value and reapplies the filters.
        int currentMode = editor.editMode;
        if (currentMode == 1) {
            editor.exposureLevel = seekBar.getProgress();
        } else if (currentMode == 2) {
            editor.contrastLevel = seekBar.getProgress();
        } else if (currentMode == 3) {
            editor.sharpenLevel = seekBar.getProgress();
        } else if (currentMode == 4) {
            editor.highlightLevel = seekBar.getProgress();
        } else if (currentMode == 5) {
            editor.shadowLevel = seekBar.getProgress();
        } else if (currentMode == 6) {
            editor.temperatureLevel = seekBar.getProgress();
        } else if (currentMode == 7) {
            editor.vintageLevel = seekBar.getProgress();
        }
        Act_Editor.updateSliderValue(editor, seekBar.getProgress());
        // Filters are reapplied only on release, not on every progress step.
        editor.applyFilters();
    }
}
