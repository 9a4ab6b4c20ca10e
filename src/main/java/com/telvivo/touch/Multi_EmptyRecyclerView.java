package com.telvivo.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that swaps places with a separate empty view depending on the adapter's item
 * count.
 */
public class Multi_EmptyRecyclerView extends RecyclerView {
    public View emptyView;
    public RecyclerView.AdapterDataObserver adapterObserver = new EmptyViewObserver();

    public Multi_EmptyRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The previous adapter lets go of the observer, which may then watch the new one.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(this.adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.adapterObserver);
        }
        // Runs the check once at once so visibility matches the new adapter without waiting for a
        // change.
        this.adapterObserver.onChanged();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
    }

    // Shows the empty view instead of the list while the adapter has no items
    public class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
        public EmptyViewObserver() {
        }

        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = Multi_EmptyRecyclerView.this.getAdapter();
            // Nothing changes until both an adapter and an empty view are set.
            if (adapter != null && Multi_EmptyRecyclerView.this.emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    Multi_EmptyRecyclerView.this.emptyView.setVisibility(View.VISIBLE);
                    Multi_EmptyRecyclerView.this.setVisibility(View.GONE);
                    return;
                }
                Multi_EmptyRecyclerView.this.emptyView.setVisibility(View.GONE);
                Multi_EmptyRecyclerView.this.setVisibility(View.VISIBLE);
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
