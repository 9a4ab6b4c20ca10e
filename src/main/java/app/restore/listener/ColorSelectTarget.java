/*
 * Carries the RestorePic whose main layout ColorClickListener recolors after a swatch tap.
 */
package app.restore.listener;

import com.zalratec.restore.RestorePic;

public class ColorSelectTarget implements ColorAdapter.ColorSelectListener {

    public final RestorePic restorePic;

    public ColorSelectTarget(RestorePic restorePic) {
        this.restorePic = restorePic;
    }
}
