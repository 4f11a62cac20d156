/*
 * Toggles between the list and a separate empty view: setAdapter() moves one shared observer onto
 * the current adapter, every adapter notification routes through updateEmptyView(), and
 * setEmptyView() runs the same check at once. When the check runs, the two views get opposite
 * visibilities.
 */
package com.fentavex.app.ui.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that shows an empty view instead of itself while its adapter is missing or holds
 * no items. The empty view may be set before or after the adapter.
 */
public class EmptyViewRecyclerView extends RecyclerView {

    /**
     * Null until setEmptyView(); while null, updateEmptyView() changes nothing and the recycler
     * keeps its own visibility.
     */
    private View emptyView;

    /**
     * A single instance, so it can be unregistered from the adapter it was added to; every
     * notification, whatever its range, just recomputes emptiness.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateEmptyView();
        }
    };

    public EmptyViewRecyclerView(Context context) {
        super(context);
    }

    public EmptyViewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyViewRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one.
        Adapter oldAdapter = getAdapter();
        // Without unregistering, the old adapter would keep this view referenced and still toggle
        // it on its own changes.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // Needed because registering an observer fires no callback; e.g. an adapter with 0 items
        // shows the empty view and hides the list right away.
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            Adapter adapter = getAdapter();
            // A null adapter counts as empty, the same as a count of 0.
            boolean isEmpty = adapter == null || adapter.getItemCount() == 0;
            emptyView.setVisibility(isEmpty ? VISIBLE : GONE);
            setVisibility(isEmpty ? GONE : VISIBLE);
        }
    }
}
