/*
 * Highlights bgIcon and bgLabel with color_sel1 and sets the erase, restore and zoom icons and
 * labels to pixabay_black. It puts both the brush view and currentMode into idleMode, shows the
 * restore panel, hides the compare view and reapplies the erased mask. No brush size is reapplied,
 * and the seek bar is left as it is.
 */
package app.restore.listener;

import android.view.View;

import com.belvador.auto.cut.background.changer.R;
import com.zalratec.restore.RestorePic;

public class ModeFourClickListener implements View.OnClickListener {
    public final RestorePic restorePic;

    public ModeFourClickListener(RestorePic restorePic) {
        this.restorePic = restorePic;
    }

    @Override
    public void onClick(View v) {
        restorePic.eraseIcon.setColorFilter(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.eraseLabel.setTextColor(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.restoreIcon.setColorFilter(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.restoreLabel.setTextColor(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.zoomIcon.setColorFilter(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.zoomLabel.setTextColor(restorePic.getResources().getColor(R.color.pixabay_black));
        restorePic.bgIcon.setColorFilter(restorePic.getResources().getColor(R.color.color_sel1));
        restorePic.bgLabel.setTextColor(restorePic.getResources().getColor(R.color.color_sel1));

        restorePic.brushView.setMODE(restorePic.idleMode);
        restorePic.currentMode = restorePic.idleMode;
        restorePic.brushSizeText.setText("Brush size");
        // Among the four mode listeners, only this one makes restorePanel visible; the other three
        // set it to GONE.
        restorePic.restorePanel.setVisibility(View.VISIBLE);
        restorePic.compareView.setVisibility(View.INVISIBLE);
        restorePic.applyErasedMask();
    }
}
