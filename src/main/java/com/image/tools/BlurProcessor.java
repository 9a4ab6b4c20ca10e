/*
 * Blurs a bitmap into a new ARGB_8888 bitmap. It copies the pixels into an int array and runs
 * three passes, each a horizontal box blur into a buffer followed by a vertical box blur back into
 * the array. The box blur keeps a running sum per channel over a window that slides along each
 * line.
 */
package com.image.tools;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a picture with a radius of 1 to 25 pixels (three box blurs, close to a Gaussian). The
 * picture given is left as it was.
 */
public class BlurProcessor {
    public final int radius;

    public BlurProcessor(Context context, int radius) {
        // A radius of 40 becomes 25 and a radius of 0 becomes 1.
        this.radius = Math.max(1, Math.min(25, radius));
    }

    public Bitmap blur(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            // The horizontal pass treats each row as a line (neighbours 1 apart, lines width
            // apart); the vertical pass swaps these, and it reads the buffer and writes back into
            // pixels, so every pass ends with its result in pixels.
            boxBlur(pixels, buffer, width, height, 1, width);
            boxBlur(buffer, pixels, height, width, width, 1);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each pixel with the radius pixels on either side along one direction (edges
     * repeated), for every line: step is the distance between neighbours, lineStep between lines.
     */
    private void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        // With radius 2 the window is 5 pixels; repeated edge pixels keep the window full, so the
        // division by span is the same at the edges.
        int span = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            // The window's starting sum for position 0 is clamped, so the first pixel is counted
            // radius + 1 times.
            long a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = in[start + clampIndex(k, length) * step];
                // The unsigned shift keeps alpha in 0 to 255 instead of sign-extending it.
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // The average is written before the window slides, so it is centred on i; each
                // channel's average stays in 0 to 255 and packs back into its byte.
                out[start + i * step] = (int) (a / span) << 24 | (int) (r / span) << 16 | (int) (g / span) << 8 | (int) (b / span);
                // Removing pixel i - radius and adding pixel i + radius + 1 turns the window for i
                // into the one for i + 1.
                int leaving = in[start + clampIndex(i - radius, length) * step];
                int entering = in[start + clampIndex(i + radius + 1, length) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int clampIndex(int index, int length) {
        return index < 0 ? 0 : index >= length ? length - 1 : index;
    }
}
