package c.k.b.a.e.a;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** App helpers that the shrinker moved into this outside-looking class: image decoding and turning. */
public class dp1 {

    /**
     * Turns a bitmap as its EXIF orientation says (1..8); 0, 1 and unknown values leave it as it
     * is. A null bitmap gives null.
     */
    public static Bitmap N(Bitmap bitmap, int orientation) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case 2:
                matrix.setScale(-1, 1);
                break;
            case 3:
                matrix.setRotate(180);
                break;
            case 4:
                matrix.setScale(1, -1);
                break;
            case 5:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case 6:
                matrix.setRotate(90);
                break;
            case 7:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case 8:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (turned != bitmap) {
            bitmap.recycle();
        }
        return turned;
    }
}
