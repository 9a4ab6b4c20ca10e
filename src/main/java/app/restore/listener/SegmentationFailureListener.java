/*
 * Keeps the unsegmented image when segmentation fails: originalBitmap stays the decoded bitmap and
 * patternBitmap gets a mutable copy of it. The analyzer is then stopped, the working bitmap is
 * reset and the default UI is applied.
 */
package app.restore.listener;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.OnFailureListener;
import com.zalratec.restore.RestorePic;

import java.io.IOException;

public class SegmentationFailureListener implements OnFailureListener {

    public final Bitmap bitmap;
    public final RestorePic restorePic;

    public SegmentationFailureListener(RestorePic restorePic, Bitmap bitmap) {
        this.restorePic = restorePic;
        this.bitmap = bitmap;
    }

    @Override
    public void onFailure(Exception e) {
        restorePic.patternBitmap = bitmap.copy(bitmap.getConfig(), true);
        if (restorePic.segmentationAnalyzer != null) {
            try {
                // An IOException from stop is ignored, so the UI setup below still runs.
                restorePic.segmentationAnalyzer.stop();
            } catch (IOException e1) {
            }
        }

        restorePic.resetWorkingBitmap();
        RestorePic.applyDefaultUi(restorePic);
    }
}
