/*
 * Hooks pressing and lifting on a view to RestorePic: a press calls applyErasedMask and a lift
 * calls restoreErasedPixels. Other actions do nothing.
 */
package app.restore.listener;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zalratec.restore.RestorePic;

public class BrushTouchListener implements View.OnTouchListener {
    public final RestorePic restorePic;

    public BrushTouchListener(RestorePic restorePic) {
        this.restorePic = restorePic;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("CutCutActivity", " MotionEvent.ACTION_DOWN");
                restorePic.applyErasedMask();
                break;
            case MotionEvent.ACTION_UP:
                Log.d("CutCutActivity", " MotionEvent.ACTION_UP:");
                restorePic.restoreErasedPixels();
                break;
        }
        // Returning true consumes the gesture, so the ACTION_UP that follows a press keeps
        // arriving at this listener.
        return true;
    }
}
