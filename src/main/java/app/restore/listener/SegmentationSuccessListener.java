/*
 * Handles a segmentation result. When a foreground is returned, it replaces originalBitmap;
 * otherwise the decoded image stays. patternBitmap receives a mutable copy of the source bitmap
 * and the analyzer is stopped. Then, as in the failure path, resetWorkingBitmap and applyDefaultUi
 * run.
 */
package app.restore.listener;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.zalratec.restore.RestorePic;

import java.io.IOException;

public class SegmentationSuccessListener implements OnSuccessListener<MLImageSegmentation> {

    public final Bitmap bitmap;
    public final RestorePic restorePic;

    public SegmentationSuccessListener(RestorePic restorePic, Bitmap bitmap) {
        this.restorePic = restorePic;
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess(MLImageSegmentation mlImageSegmentation) {

        if (mlImageSegmentation != null &&
                mlImageSegmentation.getForeground() != null) {
            restorePic.originalBitmap = mlImageSegmentation.getForeground();
        }

        // The copy is of the source bitmap passed in, not the foreground, so patternBitmap keeps
        // the whole decoded picture.
        restorePic.patternBitmap = bitmap.copy(bitmap.getConfig(), true);
        if (restorePic.segmentationAnalyzer != null) {
            try {
                restorePic.segmentationAnalyzer.stop();
            } catch (IOException e) {
            }
        }

        restorePic.resetWorkingBitmap();
        RestorePic.applyDefaultUi(restorePic);
    }
}
