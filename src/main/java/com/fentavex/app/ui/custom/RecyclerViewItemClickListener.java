/*
 * Turns single taps on RecyclerView items into OnItemClickListener callbacks.
 * onInterceptTouchEvent records the child view and adapter position under each ACTION_DOWN, then
 * passes every event to a GestureDetector. The detector's single-tap-up handler reports the
 * recorded child. Touches are ignored while the list scrolls.
 */
package com.fentavex.app.ui.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerViewItemClickListener implements RecyclerView.OnItemTouchListener {

    protected OnItemClickListener itemClickListener;
    private GestureDetector gestureDetector;
    private View childView;
    private int childViewPosition;

    public RecyclerViewItemClickListener(Context context, OnItemClickListener clickListener) {

        itemClickListener = clickListener;
        gestureDetector = new GestureDetector(
                context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        if (childView != null) {
                            // childView is null when the touch began on empty space, so no
                            // callback is made.
                            itemClickListener.onItemClick(childView, childViewPosition);
                        }
                        return true;
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Returning false on down means intercept returns false for ACTION_DOWN,
                        // so the item views still receive the press.
                        return false;
                    }
                }
        );
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {

        // While the list is scrolling or flinging, a touch stops the scroll rather than counting
        // as a click.
        if (view.getScrollState() != RecyclerView.SCROLL_STATE_IDLE)
            return false;

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            childView = view.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            childViewPosition = view.getChildAdapterPosition(childView);
        }

        // True only on a single tap's ACTION_UP, which is when RecyclerView takes over the rest of
        // the gesture.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
