/*
 * A touch listener that moves a view by changing its translation and scales it by changing scaleX
 * and scaleY, from raw screen coordinates.
 */
package com.app.touch;

import android.view.MotionEvent;
import android.view.View;

/** Drags the touched view with one finger and scales it with two. */
public class ImageTouchListener implements View.OnTouchListener {
    private float lastX, lastY;
    private float startDistance, startScale;

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger;
                // view-local coordinates would shift with each translation and make the drag
                // jitter.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // The pinch is measured from where the second finger went down, not event by
                // event.
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && startDistance > 0) {
                    // Scale is the starting scale times the span ratio; for example, starting at
                    // 1.0 with a span going from 200 to 300 px gives 1.5. The same value is set on
                    // both axes, so the ratio is kept.
                    float scale = startScale * distance(event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else {
                    // Adds the finger's screen movement since the last event to the view's current
                    // offset.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Zeroing ends the pinch, so later moves with the remaining finger drag the view
                // instead.
                startDistance = 0;
                break;
            default:
                break;
        }
        // Every event is consumed, so the view keeps receiving the whole gesture.
        return true;
    }
}
