package com.telvivo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that hides itself and shows emptyView while its adapter has no items.
 */
public class EmptyRecyclerView extends RecyclerView {

    public View emptyView;
    public RecyclerView.AdapterDataObserver observer = new EmptyViewObserver();

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }


    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The previous adapter lets go of the observer, which may then watch the new one.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Checked once right away so visibility matches the starting item count. The check does
        // nothing until both an adapter and emptyView are set.
        observer.onChanged();
    }

    public void setEmptyView(View view) {
        emptyView = view;
    }

    // Shows the empty view instead of the list while the adapter has no items
    public class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = getAdapter();
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }
        }

        // Item ranges added or removed change the count just as a full change does.
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

}
