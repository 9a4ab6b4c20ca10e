/*
 * Highlights zoomIcon and zoomLabel with color_sel1 and sets the other six views to pixabay_black.
 * It sets the brush view to idleMode, reapplies the erased mask, hides the compare view and sets
 * the restore panel to GONE.
 */
package app.restore.listener;

import android.view.View;

import com.belvador.auto.cut.background.changer.R;
import com.zalratec.restore.RestorePic;

public class ModeThreeClickListener implements View.OnClickListener {
    public final RestorePic restorePic;

    public ModeThreeClickListener(RestorePic restorePic) {
        this.restorePic = restorePic;
    }

    @Override
    public void onClick(View view) {
        restorePic.eraseIcon.setColorFilter(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.eraseLabel.setTextColor(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.restoreIcon.setColorFilter(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.restoreLabel.setTextColor(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.zoomIcon.setColorFilter(restorePic.getResources().getColor(R.color.color_sel1));
        restorePic.zoomLabel.setTextColor(restorePic.getResources().getColor(R.color.color_sel1));
        restorePic.bgIcon.setColorFilter(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.bgLabel.setTextColor(restorePic.getResources().getColor(R.color.pixabay_black));

        restorePic.brushView.setMODE(restorePic.idleMode);
        // The brush view and currentMode get different values here: setMODE receives idleMode
        // while currentMode receives brushFactor. UndoClickListener and RedoClickListener compare
        // currentMode with maskMode, so their branch depends on brushFactor.
        restorePic.currentMode = restorePic.brushFactor;
        restorePic.brushSizeText.setText("Brush size");
        restorePic.applyErasedMask();
        restorePic.compareView.setVisibility(View.INVISIBLE);
        restorePic.restorePanel.setVisibility(View.GONE);
    }
}
