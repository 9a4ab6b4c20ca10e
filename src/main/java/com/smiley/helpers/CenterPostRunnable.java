/*
 * Built from Act_Dslr_Smiley's frame and bitmap, it runs the inherited FrameSizeUpdater resize
 * unchanged.
 */
package com.smiley.helpers;

import com.image.tools.FrameSizeUpdater;
import com.telnonex.smiley.Act_Dslr_Smiley;

/** The emoji blur screen's frame takes the loaded photo's aspect, as the DSLR blur's does. */
public class CenterPostRunnable extends FrameSizeUpdater {
    public CenterPostRunnable(Act_Dslr_Smiley activity) {
        super(activity.mainFrame, activity.originalBitmap);
    }
}
