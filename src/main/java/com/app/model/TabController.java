/*
 * Links a TabLayout with a RecyclerView through a shared TabStateHolder so that neither side's
 * change echoes back through the other. A tab tap sets TAB_SELECTED and a pending position, and it
 * posts a scroll; list scrolling is ignored until the scroll settles to idle. A list scroll sets
 * RECYCLERVIEW_SCROLLING around its own tab select(), so the tab listener ignores that select.
 * After each change the holder is passed to onStateChanged.
 */
package com.app.model;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.model.EmptyTabListener;
import app.model.ScrollState;
import app.model.ScrollToPositionRunnable;
import app.model.TabEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Keeps a tab row in step with a flat list whose categories start at indexOffsets: selecting tab
 * k scrolls the list to indexOffsets[k], and scrolling the list selects the tab whose range holds
 * the first visible item.
 */
public class TabController {
    public final TabLayout tabLayout;
    public final RecyclerView recyclerView;
    public final List<Integer> indexOffsets;
    public final Function1<TabStateHolder, Unit> onStateChanged;
    public final TabStateHolder state = new TabStateHolder();
    public boolean initialized;
    /** The list position a tab tap is scrolling to, until the scroll settles. */
    public Integer pendingPosition;

    /** The tab listener, added once the controller is started. */
    public final TabLayout.OnTabSelectedListener tabSelectedListener = new EmptyTabListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // This tab selection came from the scroll listener below, so scrolling the list again
            // would fight the user's scroll.
            if (state.scrollState == ScrollState.RECYCLERVIEW_SCROLLING) {
                return;
            }
            int position = tab.getPosition();
            // The state is marked before the scroll is posted, so the scroll events it causes are
            // ignored by onScrolled.
            state.scrollState = ScrollState.TAB_SELECTED;
            state.event = new TabEvent.Selected(position);
            pendingPosition = indexOffsets.get(position);
            // Posted so the scroll runs after the current event and layout pass, not from inside
            // the tab callback.
            recyclerView.post(new ScrollToPositionRunnable(recyclerView, pendingPosition, 0));
            onStateChanged.invoke(state);
        }
    };

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView list, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                state.scrollState = ScrollState.IDLE;
                pendingPosition = null;
            }
        }

        @Override
        public void onScrolled(RecyclerView list, int dx, int dy) {
            // During a tab-driven scroll the passing items must not move the tab selection; the
            // idle state clears pendingPosition and ends this.
            if (state.scrollState == ScrollState.TAB_SELECTED && pendingPosition != null) {
                return;
            }
            // The cast assumes the list uses a LinearLayoutManager or a subclass of it.
            int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
            int tab = tabOf(first);
            // Selecting only on a change keeps repeated scroll events from re-firing the tab
            // listener and onStateChanged.
            if (tab >= 0 && tab != tabLayout.getSelectedTabPosition()) {
                // Set before select(), which calls the tab listener straight away, so that
                // listener sees this state and returns.
                state.scrollState = ScrollState.RECYCLERVIEW_SCROLLING;
                state.event = TabEvent.Scrolling.INSTANCE;
                tabLayout.getTabAt(tab).select();
                // Reset straight after the select, so a later tab tap is handled normally.
                state.scrollState = ScrollState.IDLE;
                onStateChanged.invoke(state);
            }
        }
    };

    public TabController(TabLayout tabLayout, RecyclerView recyclerView, List<Integer> indexOffsets,
                         Function1<TabStateHolder, Unit> onStateChanged) {
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.indexOffsets = indexOffsets;
        this.onStateChanged = onStateChanged;
    }

    /** The tab whose range of list positions holds the position; -1 for none. */
    public int tabOf(int position) {
        // Ranges are half-open. With offsets [0, 5, 12] and three tabs, position 7 gives tab 1 (5
        // ≤ 7 < 12), and position 12 gives -1 because no offset follows it. The tab-count bound
        // keeps getTabAt valid for any result.
        for (int k = 0; k + 1 < indexOffsets.size() && k < tabLayout.getTabCount(); k++) {
            if (position >= indexOffsets.get(k) && position < indexOffsets.get(k + 1)) {
                return k;
            }
        }
        return -1;
    }

    /**
     * Passed to onStateChanged as one mutable object, so a listener that keeps it sees later
     * changes too.
     */
    public static class TabStateHolder {
        public TabEvent event = TabEvent.Idle.INSTANCE;
        public ScrollState scrollState = ScrollState.IDLE;
    }
}
