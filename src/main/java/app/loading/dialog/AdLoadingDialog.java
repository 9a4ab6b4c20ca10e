/*
 * A DialogFragment that builds its view in code, a horizontal row holding a spinner and a white
 * message, and that can be dismissed even after its host has gone.
 */
package app.loading.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/** Shows a progress indicator and a message on a coloured background while an ad loads. */
public class AdLoadingDialog extends DialogFragment {
    public String message;
    /** A colour resource. */
    public int backgroundColor;

    /**
     * Closes the dialog while it is shown. The screens also close it from a timer, which may fire
     * after the screen has stopped or gone: then it closes without saving state, or does nothing.
     */
    @Override
    public void dismiss() {
        // When the fragment is not attached there is nothing to dismiss, and without this check a
        // late timer call would fail on a detached fragment.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, used for the outer padding and for the gap between the spinner and the
        // text.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // 0 is never a valid resource id, so it means "no background".
        if (backgroundColor != 0) {
            layout.setBackgroundResource(backgroundColor);
        }
        // message and backgroundColor are read only here, when the view is built, so they must be
        // set before the dialog is shown.
        layout.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        return layout;
    }
}
