/*
 * Highlights restoreIcon and restoreLabel with color_sel1 and sets the rest to pixabay_black. It
 * sets the restore panel to GONE and puts the brush view in brushMode while currentMode becomes
 * maskMode. It then reapplies the saved brush size to the drawing state and the seek bar, restores
 * erased pixels and shows the compare view.
 */
package app.restore.listener;

import android.view.View;

import com.belvador.auto.cut.background.changer.R;
import com.zalratec.restore.RestorePic;

public class ModeTwoClickListener implements View.OnClickListener {

    public final RestorePic restorePic;

    public ModeTwoClickListener(RestorePic restorePic) {
        this.restorePic = restorePic;
    }

    @Override
    public void onClick(View v) {
        restorePic.eraseIcon.setColorFilter(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.eraseLabel.setTextColor(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.restoreIcon.setColorFilter(restorePic.getResources().getColor(R.color.color_sel1));
        restorePic.restoreLabel.setTextColor(restorePic.getResources().getColor(R.color.color_sel1));
        restorePic.zoomIcon.setColorFilter(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.zoomLabel.setTextColor(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.bgIcon.setColorFilter(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.bgLabel.setTextColor(restorePic.getResources().getColor(R.color.pixabay_black));

        restorePic.restorePanel.setVisibility(View.GONE);
        restorePic.brushSizeText.setText("Brush size");
        restorePic.brushView.setMODE(restorePic.brushMode);
        // maskMode in currentMode is what makes undo and redo call restoreErasedPixels instead of
        // applyErasedMask.
        restorePic.currentMode = restorePic.maskMode;
        restorePic.setBrushSize(restorePic.brushSize);
        restorePic.sizeSeekBar.setProgress(restorePic.brushSize);
        // Of the four mode listeners, only this one calls restoreErasedPixels and shows
        // compareView; the other three apply the mask and hide compareView.
        restorePic.restoreErasedPixels();
        restorePic.compareView.setVisibility(View.VISIBLE);
    }
}
