/*
 * Converts dp to pixels by the display density; for example, 16 dp at density 2.75 gives 44 px.
 */
package app.editor.ui;

import android.content.Context;

public class DimensionUtils {

    /** Density-independent pixels to pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
