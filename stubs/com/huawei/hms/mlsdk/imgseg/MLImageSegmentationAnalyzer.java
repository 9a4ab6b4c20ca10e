package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

/**
 * Stand-in for the ML Kit image segmentation analyser, kept plain: the foreground is the frame's
 * picture with the pixels near its corner colour (the background) made transparent. A frame with
 * no picture fails.
 */
public class MLImageSegmentationAnalyzer {
    /** How far, in RGB distance, a pixel may be from the corner colour and still be background. */
    public static final int BACKGROUND_DISTANCE = 48;

    /**
     * Does all the pixel work on the calling thread, and only the listeners run later, while the
     * real analyser works in the background.
     */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap picture = frame.readBitmap();
        if (picture == null) {
            return new Task<>(null, new IllegalArgumentException("The frame has no picture."));
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        int corner = pixels[0];
        for (int i = 0; i < pixels.length; i++) {
            int dr = Color.red(pixels[i]) - Color.red(corner);
            int dg = Color.green(pixels[i]) - Color.green(corner);
            int db = Color.blue(pixels[i]) - Color.blue(corner);
            if (dr * dr + dg * dg + db * db <= BACKGROUND_DISTANCE * BACKGROUND_DISTANCE) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        Bitmap foreground = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        foreground.setPixels(pixels, 0, width, 0, 0, width, height);
        return new Task<>(new MLImageSegmentation(foreground), null);
    }

    /**
     * Frees nothing, while the real analyser releases its resources here.
     */
    public void stop() throws IOException {
    }
}
