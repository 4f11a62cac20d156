/*
 * A popup window, inflated from a layout, that shows itself centred above an anchor view and
 * reports a tap on itself as a click and a release anywhere else as a dismissal. A touch
 * interceptor sees every touch. On ACTION_UP it tests the raw screen coordinates against the
 * on-screen bounds of the content view. A tap inside removes the interceptor and then calls
 * onClicked, so later touches reach the popup's own views normally. A tap outside goes through
 * dismiss, which calls onDismissed before closing. While no listener is set, both callbacks are
 * skipped.
 */
package com.fentavex.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fentavex.app.R;

public class DeletePopup extends PopupWindow
{
    public interface Listener
    {
        void onDismissed();
        void onClicked();
    }

    private Listener listener;

    @SuppressLint("InflateParams")
    public DeletePopup(Context context)
    {
        super(
            LayoutInflater.from(context).inflate(
                R.layout.delete_popup, null
            ),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        );

        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ShapeDrawable());

        setTouchInterceptor((v, event) -> {
            if(event.getActionMasked() == MotionEvent.ACTION_UP)
            {
                if(clickedOnPopup(event))
                {
                    setTouchInterceptor(null);

                    if(listener != null)
                    {
                        listener.onClicked();
                    }
                }
                else
                {
                    dismiss();
                }
            }

            // Returning true consumes every event, including DOWN and MOVE. While the interceptor
            // is installed, the popup's own views therefore receive no touches.
            return true;
        });
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public void showAtView(View anchor)
    {
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);

        // The content has not been laid out before the popup is first shown, so it is measured
        // with UNSPECIFIED specs to get its natural size for the position maths below.
        getContentView().measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );

        // Centres the popup over the anchor. For an anchor at screen x=100 with width 80 and a
        // popup measured 60 wide: 100 + 40 - 30 = 110.
        int xPos = anchorLoc[0] + anchor.getWidth() / 2 -
            getContentView().getMeasuredWidth() / 2;

        // Places the popup's bottom edge at the anchor's top edge.
        int yPos = anchorLoc[1] - getContentView().getMeasuredHeight();

        showAtLocation((ViewGroup) anchor.getParent(), Gravity.NO_GRAVITY, xPos, yPos);
    }

    @Override
    public void dismiss()
    {
        // Runs on every dismiss call, including outside taps from the interceptor, and notifies
        // the listener before the window closes.
        if(listener != null)
        {
            listener.onDismissed();
        }

        super.dismiss();
    }

    private boolean clickedOnPopup(MotionEvent event)
    {
        int[] popupLoc = new int[2];
        getContentView().getLocationOnScreen(popupLoc);

        int x = popupLoc[0];
        int y = popupLoc[1];

        int w = getContentView().getWidth();
        int h = getContentView().getHeight();

        // The comparisons are strict, so a release exactly on an edge counts as inside the popup.
        return !(
            event.getRawX() < x ||
            event.getRawX() > x + w ||
            event.getRawY() < y ||
            event.getRawY() > y + h
        );
    }
}
