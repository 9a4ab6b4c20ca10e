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
    public g_2 observer = new EmptyViewObserver();

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }


    @Override
    public void setAdapter(RecyclerView.e_2 adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.a.registerObserver(observer);
        }
        // Checked once right away so visibility matches the starting item count. The check does
        // nothing until both an adapter and emptyView are set.
        observer.a();
    }

    public void setEmptyView(View view) {
        emptyView = view;
    }

    // Shows the empty view instead of the list while the adapter has no items
    public class EmptyViewObserver extends g_2 {
        @Override
        public void a() {
            RecyclerView.e_2 adapter = getAdapter();
            if (adapter != null && emptyView != null) {
                if (adapter.a() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
