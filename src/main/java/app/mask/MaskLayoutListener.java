package app.mask;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.ralvono.mask.MaskableFrameLayout;

/**
 * One-shot listener. It removes itself on the first layout pass, then builds and applies the mask
 * once sizes are known.
 */
public class MaskLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    // Reference to the MaskableFrameLayout this listener is attached to
    public final MaskableFrameLayout layout;

    /**
     * Constructor to initialize the listener for a MaskableFrameLayout.
     *
     * @param layout The MaskableFrameLayout instance this listener will monitor.
     */
    public MaskLayoutListener(MaskableFrameLayout layout) {
        this.layout = layout;
    }

    /**
     * Called by the ViewTreeObserver when the global layout changes.
     * This can occur multiple times during the lifecycle of a view.
     */
    @Override
    public void onGlobalLayout() {
        // Ensure the ViewTreeObserver is valid. If not, refresh it by calling getViewTreeObserver()
        if (!layout.viewTreeObserver.isAlive()) {
            // A held ViewTreeObserver can die after attach changes. Removing a listener from a
            // dead one throws, so a live one is fetched first.
            layout.viewTreeObserver = layout.getViewTreeObserver();
        }

        // Remove the listener to avoid duplicate calls
        if (layout.viewTreeObserver != null) {
            // Removing before the mask is built stops the mask from being rebuilt on every later
            // layout pass.
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this);
        } else {
            Log.d("MaskableFrameLayout", "GlobalLayoutListener not removed as ViewTreeObserver is not valid");
        }

        // Once the layout is ready, create the mask based on the mask source
        layout.applyMask(layout.createMask(layout.maskSource));
    }
}
