/*
 * Decodes the image at RestorePic.imagePath, downsampled toward the size ImageSize reports and
 * rotated upright from its EXIF orientation, and stores it as originalBitmap. It then posts to the
 * UI thread. There, a null result shows a toast and finishes the screen; otherwise it builds the
 * segmentation analyzer and starts an asynchronous analysis of that bitmap.
 * SegmentationSuccessListener or SegmentationFailureListener then takes over, and both receive the
 * same decoded bitmap.
 */
package app.restore.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;
import android.widget.Toast;

import app.util.image.ImageSize;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.zalratec.restore.RestorePic;

import java.io.IOException;

public class ImageLoadTask implements Runnable {

    public final RestorePic restorePic;

    public ImageLoadTask(RestorePic restorePic) {
        this.restorePic = restorePic;
    }

    @Override
    public void run() {
        ImageSize targetSize = new ImageSize(restorePic.imagePath);
        String pathName = restorePic.imagePath;
        int reqWidth = targetSize.getWidth();
        int reqHeight = targetSize.getHeight();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the dimensions into options; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // Calculate inSampleSize
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // If the bounds decode fails, outWidth and outHeight are -1, so this is false and
        // inSampleSize stays 1. Otherwise, a 4000 wide by 3000 high image with a 1000x1000 target
        // gives widthRatio 4 and heightRatio 3. The larger value, 4, is picked, giving about
        // 1000x750. The decoder rounds non-power-of-two values down to a power of two.
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratio of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Choose the largest ratio as inSampleSize value, so that neither
            // dimension of the final image is much larger than requested
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = true;

        Bitmap resizedBitmap;
        // angle stays 0 for a normal orientation, for any EXIF value not listed below (such as a
        // mirrored one), and when reading EXIF throws. In those cases the image is decoded without
        // rotation.
        int angle = 0;
        //If the photo is rotated, rotate it back
        try {
            ExifInterface exif = new ExifInterface(pathName);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
        } catch (IOException e) {
            Log.e("BitmapUtils", "Failed rotation " + e.getMessage());
        }

        if (angle <= 0) {
            resizedBitmap = BitmapFactory.decodeFile(pathName, options);
        } else {
            Matrix matrix = new Matrix();
            // Rotating through createBitmap swaps width and height for 90 and 270 degrees; for
            // example, a 1000x750 decode becomes 750x1000.
            matrix.postRotate(angle);
            Bitmap loadedBitmap = BitmapFactory.decodeFile(pathName, options);
            // A failed decode leaves resizedBitmap null, which the UI step below treats as a
            // corrupted image.
            resizedBitmap = loadedBitmap == null ? null
                    : Bitmap.createBitmap(loadedBitmap, 0, 0, loadedBitmap.getWidth(), loadedBitmap.getHeight(), matrix, true);
        }

        // Written here and read back inside the posted Runnable, so the UI step works on this
        // result.
        restorePic.originalBitmap = resizedBitmap;

        if (restorePic.originalBitmap != null) {
            Log.d("resizedBitmap", "resizedBitmap : w" + restorePic.originalBitmap.getWidth() + " h " + restorePic.originalBitmap.getHeight());
        }

        // Analyzer
        restorePic.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = restorePic.originalBitmap;
                if (bitmap == null) {
                    Toast.makeText(restorePic, "Image may be corrupted", Toast.LENGTH_SHORT).show();
                    restorePic.finish();
                    return;
                }
                // Kept on RestorePic so whichever result listener runs can stop the analyzer once
                // analysis ends.
                restorePic.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(
                        new MLImageSegmentationSetting.Factory().setExact(true).setAnalyzerType(0).setScene(2).create());
                // Both listeners get the same bitmap reference, and each copies it into
                // patternBitmap.
                restorePic.segmentationAnalyzer.asyncAnalyseFrame(MLFrame.fromBitmap(bitmap))
                        .addOnSuccessListener(new SegmentationSuccessListener(restorePic, bitmap))
                        .addOnFailureListener(new SegmentationFailureListener(restorePic, bitmap));
            }
        });
    }
}
