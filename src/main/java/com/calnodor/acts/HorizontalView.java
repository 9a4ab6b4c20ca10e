/*
 * Shows a ListAdapter's items as one row that scrolls sideways under the finger. When an adapter
 * is set or its data changes, the observer drops every child view. The next layout then creates a
 * view for every item at once and places them left to right, shifted left by the scroll offset.
 * Touch handling moves that offset between 0 and the overflow width, and a touch that never passes
 * the slop counts as a tap on the child under it.
 */
package com.calnodor.acts;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A horizontal list usable from XML: its adapter's views laid out in one row that scrolls
 * sideways; a tap on a view reports it to the item click listener.
 */
public class HorizontalView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels the row is shifted left; the move handler keeps it between 0 and maxScroll().
     */
    private int scroll;
    /**
     * downX is where the current touch began and is used for the slop test; lastX is the previous
     * event's x and is used for each scroll step.
     */
    private float downX, lastX;
    private boolean dragging;
    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // With no children left, the next onLayout creates every item's view again from the
            // adapter; requestLayout makes sure that layout pass happens.
            removeAllViewsInLayout();
            requestLayout();
        }
    };

    public HorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // The old adapter is unhooked so its data changes stop rebuilding this row.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // Called directly so the previous adapter's views are dropped and a layout that creates
        // the new ones is scheduled.
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Views are created only when there are no children, that is after setAdapter or a data
        // change; there is no recycling, so every item's view is created now with no convert view.
        if (getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                // The last argument stops the add from requesting another layout pass while this
                // one runs.
                addViewInLayout(child, -1, params == null ? generateDefaultLayoutParams() : params, true);
            }
        }
        int height = bottom - top;
        // With scroll 30, the first child's left edge lands at -30, so its first 30 pixels are
        // hidden.
        int x = -scroll;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unspecified width lets each child take its own width, while its height is forced
            // to the row's height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
    }

    /** How far the row may scroll: its width past the view's. */
    private int maxScroll() {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width += getChildAt(i).getWidth();
        }
        // Children 100, 150 and 120 wide in a 300-wide view give 70; a row narrower than the view
        // gives 0, so it cannot scroll.
        return Math.max(0, width - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                // Returning true on down is what makes the move and up events of the gesture
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The |= makes dragging stay true until the next down, so a gesture that once
                // passed the slop is never treated as a tap.
                dragging |= Math.abs(event.getX() - downX) > touchSlop;
                if (dragging) {
                    // Moving the finger 10 pixels left adds 10 to scroll; from 65 with a maximum
                    // of 70 it stops at 70.
                    scroll = Math.max(0, Math.min(maxScroll(), scroll + (int) (lastX - event.getX())));
                    requestLayout();
                }
                // lastX is updated even before dragging starts, so the first scroll step uses only
                // the movement since the previous event, not the whole slop distance.
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        // Child edges already include the scroll shift, so the raw touch x is
                        // compared with them; child index i is the adapter position because
                        // children are added in adapter order.
                        if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
                            performItemClick(child, i, adapter.getItemId(i));
                            break;
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
