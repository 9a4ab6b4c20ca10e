/*
 * Turns seek bar progress into a pixel offset and stores it on RestorePic. It then shifts the
 * brush cursor so its vertical position follows that offset, and redraws the brush view.
 */
package app.restore.listener;

import android.widget.SeekBar;

import com.zalratec.restore.BrushImageView;
import com.zalratec.restore.RestorePic;

public class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final RestorePic restorePic;

    public BrushSizeListener(RestorePic restorePic) {
        this.restorePic = restorePic;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Scales progress by screen density, truncates to int and adds one, so progress 0 still
        // gives 1; for example, progress 20 at density 2.0 gives 41.
        float size = restorePic.cursorOffsetY = (int) (progress * restorePic.screenDensity) + 1;
        BrushImageView brushView = restorePic.brushView;
        // Move the cursor by the change of the offset
        float delta = size - brushView.offset;
        // Adding only the difference keeps centerY tied to the old offset; going from 41 to 21
        // moves the cursor up by 20.
        brushView.centerY += delta;
        brushView.offset = size;
        brushView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
