/*
 * Static bitmap helpers. rotateByExif applies an EXIF orientation; decodeSampled reads a Uri's
 * size first and then decodes at a power-of-two sample; unzip extracts an archive into a folder.
 */
package app.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The app's picture helpers: decoding, turning and unzipping. */
public class ImageUtil {

    /**
     * Turns a bitmap as its EXIF orientation says (1..8); 0, 1 and unknown values leave it as it
     * is. A null bitmap gives null.
     */
    public static Bitmap rotateByExif(Bitmap bitmap, int orientation) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // These are the EXIF orientation codes: 2 and 4 mirror, 3 is a half turn, 6 and 8 are
        // quarter turns, and 5 and 7 are a quarter turn followed by a horizontal mirror.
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
                // postScale runs after the rotation, so the picture is turned first and mirrored
                // second.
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
        // Filtering is on so the turned picture is smoothed rather than sampled pixel by pixel.
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the same object; the input is recycled only when a new bitmap
        // was made, so the returned one is never recycled.
        if (turned != bitmap) {
            bitmap.recycle();
        }
        return turned;
    }

    /**
     * Decodes the picture at the Uri, sampled down by powers of two until it fits in maxWidth by
     * maxHeight (a bound of 0 or less is no bound); null when it cannot be read.
     */
    public static Bitmap decodeSampled(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // The stream is opened twice because the bounds pass consumes it; the second open
            // decodes the pixels from the start.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample until both sides fit. For example, 4000x3000 with 1024x1024 goes
            // 1, 2, 4, stopping at 1000x750. If the size could not be read it is -1, so the loop
            // does not run.
            while ((maxWidth > 0 && bounds.outWidth / options.inSampleSize > maxWidth)
                    || (maxHeight > 0 && bounds.outHeight / options.inSampleSize > maxHeight)) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** Unzips the archive into the folder (created when missing); entries leaving it are skipped. */
    public static void unzip(String zipPath, String destDir) {
        File dest = new File(destDir);
        dest.mkdirs();
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File out = new File(dest, entry.getName());
                // Canonical paths resolve ".." and links. The added separator stops a sibling such
                // as "dest2" from passing as inside "dest", and it also skips an entry that is the
                // folder itself.
                if (!out.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Entries can come before their folder's own entry, so the parent folders are made
                // here.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // read returns -1 at the end of the current entry, ending this copy before the
                    // next entry is fetched.
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Decodes the picture file; null when it cannot be read. */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
