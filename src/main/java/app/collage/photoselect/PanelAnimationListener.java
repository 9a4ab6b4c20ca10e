/*
 * Ties an animation on a VerticalSlidingPanel to one view. The view becomes visible when the
 * animation starts, and when it ends the panel is laid out again and its currentAnimation field is
 * cleared.
 */
package app.collage.photoselect;

import android.view.View;
import android.view.animation.Animation;

import com.telvivo.view.VerticalSlidingPanel;

public class PanelAnimationListener implements Animation.AnimationListener {
    public final VerticalSlidingPanel panel;
    public final View view;

    public PanelAnimationListener(VerticalSlidingPanel panel, View view) {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.requestLayout();
        panel.currentAnimation = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
