/*
 * Lays out two children, a content view above and a full-height panel. When collapsed, the panel
 * sits low enough that only the drag view's height shows at the bottom. The content view is sized
 * to the space above that strip. slideTo flips the state, lays the panel out at its new top and
 * plays a translate animation from the old position, then tells the slide listener. Taps on the
 * drag view call slideTo only after setEnableDragViewTouchEvents(true).
 */
package com.telvivo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.collage.photoselect.PanelAnimationListener;

/**
 * A bottom panel over the main content. The first child is the content, the second the panel:
 * collapsed, only the panel's drag view shows at the bottom; a tap on the drag view slides the
 * panel open over the content, and again closed.
 */
public class VerticalSlidingPanel extends ViewGroup {
    /**
     * Slide length in milliseconds.
     */
    private static final int SLIDE_DURATION = 250;

    public Animation currentAnimation;
    private boolean expanded;
    /**
     * Starts false, so taps on the drag view do nothing until it is enabled.
     */
    private boolean dragViewTouchEvents;
    private View dragView;
    private PanelSlideListener slideListener;

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPanelExpanded() {
        return expanded;
    }

    public void setEnableDragViewTouchEvents(boolean enabled) {
        dragViewTouchEvents = enabled;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        slideListener = listener;
    }

    public void setDragView(View view) {
        dragView = view;
        view.setOnClickListener(v -> {
            if (dragViewTouchEvents) {
                if (expanded) {
                    collapsePanel();
                } else {
                    expandPanel();
                }
            }
        });
    }

    public void expandPanel() {
        slideTo(true);
    }

    public void collapsePanel() {
        slideTo(false);
    }

    private int collapsedHeight() {
        // Without a drag view, the collapsed panel is placed entirely below the bottom edge.
        return dragView == null ? 0 : dragView.getMeasuredHeight();
    }

    private int panelTop(boolean open) {
        // In an 800-high view with a 60-high drag view, the collapsed top is 740 and the open top
        // is 0.
        return open ? 0 : getHeight() - collapsedHeight();
    }

    private void slideTo(boolean open) {
        // A request for the current state starts no animation and calls no listener.
        if (expanded == open) {
            return;
        }
        View panel = getChildAt(1);
        // The offset is taken before expanded flips: opening gives 740 - 0 = 740, so the panel
        // starts drawn 740 below its new top; closing gives -740, so it starts at its old top.
        int from = panelTop(expanded) - panelTop(open);
        expanded = open;
        TranslateAnimation animation = new TranslateAnimation(0, 0, from, 0);
        animation.setDuration(SLIDE_DURATION);
        animation.setAnimationListener(new PanelAnimationListener(this, panel));
        currentAnimation = animation;
        // The layout moves the panel to its final top, and the animation's starting offset makes
        // it appear to come from where it was.
        requestLayout();
        panel.startAnimation(animation);
        // The listener is told as the slide starts, not when it ends; only the expanded and
        // collapsed callbacks are called here.
        if (slideListener != null) {
            if (open) {
                slideListener.onPanelExpanded(panel);
            } else {
                slideListener.onPanelCollapsed(panel);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View panel = getChildAt(1);
        // The panel is measured before the content view, so a drag view inside it has a current
        // measured height when collapsedHeight is read next.
        panel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // The content view ends where the collapsed strip begins, so the strip never covers it.
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - collapsedHeight()), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        View panel = getChildAt(1);
        // The top follows the current state, so any layout pass keeps the panel open or collapsed
        // as set.
        int top = panelTop(expanded);
        panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
    }

    /** Told when the panel has slid. */
    public interface PanelSlideListener {
        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelShown(View panel);
    }
}
