package com.fentavex.app.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A SwipeRefreshLayout whose list is not its direct child (it shares a container with the empty
 * view). The stock check looks only at the direct child, so a pull-down in a list scrolled away
 * from the top would start a refresh. This one asks the list itself whether it can scroll up.
 */
public class ScrollingFixingSwipeRefreshLayout extends SwipeRefreshLayout {

    private RecyclerView recyclerView;

    public ScrollingFixingSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ScrollingFixingSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean canChildScrollUp() {
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            return recyclerView.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }
}
