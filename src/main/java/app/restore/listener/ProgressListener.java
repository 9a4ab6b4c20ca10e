/*
 * Forwards seek bar progress to RestorePic.setBrushSize unless currentMode equals eraseMode, in
 * which case the brush size is left unchanged.
 */
package app.restore.listener;

import android.widget.SeekBar;

import com.zalratec.restore.RestorePic;

public class ProgressListener implements SeekBar.OnSeekBarChangeListener {

    public final RestorePic restorePic;

    public ProgressListener(RestorePic restorePic) {
        this.restorePic = restorePic;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (restorePic.currentMode == restorePic.eraseMode) {

            int circleStep = (restorePic.maxOffset - restorePic.sizeSteps) / restorePic.maxOffset;

        } else {
            // Progress is passed unscaled, whereas BrushSizeListener multiplies it by screen
            // density.
            restorePic.setBrushSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
