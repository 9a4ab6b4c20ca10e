/*
 * Reads only a file's pixel size, without decoding its pixels, and scales it down so the longer
 * side is at most MAX_SIDE.
 */
package app.util.image;

import android.graphics.BitmapFactory;

/**
 * The size to decode a picture to: its own, bounded to MAX_SIDE on its longer side so that a
 * large photo is sampled down, keeping its ratio.
 */
public class ImageSize {
    public static final int MAX_SIDE = 1280;

    private final int width;
    private final int height;

    public ImageSize(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // An unreadable file reports a width of -1, which is clamped to 1, so the result is 1 by 1
        // and never zero or negative.
        int w = Math.max(1, bounds.outWidth);
        int h = Math.max(1, bounds.outHeight);
        // The scale is never above 1. A 4000x3000 photo gives 1280/4000 = 0.32, so 1280x960; an
        // 800x600 photo stays 800x600.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(w, h));
        width = Math.max(1, Math.round(w * scale));
        height = Math.max(1, Math.round(h * scale));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
