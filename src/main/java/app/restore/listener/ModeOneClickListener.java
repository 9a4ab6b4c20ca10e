/*
 * Highlights eraseIcon and eraseLabel with color_sel1 and sets the other six views to
 * pixabay_black. It hides the restore panel and puts both currentMode and the brush view into
 * brushMode. It then reapplies the saved brushSize to the drawing state and to sizeSeekBar,
 * reapplies the erased mask and hides the compare view.
 */
package app.restore.listener;

import android.view.View;

import com.belvador.auto.cut.background.changer.R;
import com.zalratec.restore.RestorePic;

public class ModeOneClickListener implements View.OnClickListener {

    public final RestorePic restorePic;

    public ModeOneClickListener(RestorePic restorePic) {
        this.restorePic = restorePic;
    }

    @Override
    public void onClick(View v) {
        restorePic.eraseIcon.setColorFilter(restorePic.getResources().getColor(R.color.color_sel1));
        restorePic.eraseLabel.setTextColor(restorePic.getResources().getColor(R.color.color_sel1));
        restorePic.restoreIcon.setColorFilter(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.restoreLabel.setTextColor(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.zoomIcon.setColorFilter(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.zoomLabel.setTextColor(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.bgIcon.setColorFilter(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.bgLabel.setTextColor(restorePic.getResources().getColor(R.color.pixabay_black));

        restorePic.restorePanel.setVisibility(View.GONE);

        // currentMode is set before setMODE reads it, so both end up holding brushMode.
        restorePic.currentMode = restorePic.brushMode;
        restorePic.brushView.setMODE(restorePic.currentMode);
        restorePic.brushSizeText.setText("Brush size");
        restorePic.setBrushSize(restorePic.brushSize);
        // Keeps the seek bar in step with brushSize, so the next drag starts from the stored
        // value.
        restorePic.sizeSeekBar.setProgress(restorePic.brushSize);
        restorePic.applyErasedMask();
        restorePic.compareView.setVisibility(View.INVISIBLE);
    }
}
