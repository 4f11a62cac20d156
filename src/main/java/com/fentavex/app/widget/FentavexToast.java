/*
 * A text view used as a toast that slides up into its laid-out position and back down below it.
 * After the first layout it moves itself down by its own height and becomes visible, so it starts
 * out of sight. show starts the slide-in and, given a positive timeout, posts a delayed hide
 * message through the handler. hide cancels any pending message and slides the view back down.
 * When the view is detached the pending message is cleared, so no hide runs after it leaves the
 * window.
 */
package com.fentavex.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class FentavexToast extends TextView
{
    private static final int ANIMATION_DURATION = 400;
    /**
     * Message code 0 is the only one this handler uses, and each message means "hide now".
     */
    private final AnimationHandler handler = new AnimationHandler();

    public FentavexToast(Context context)
    {
        this(context, null);
    }

    public FentavexToast(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FentavexToast(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Removing itself limits this setup to the first layout pass, so later layouts
                // don't push a showing toast back out of view.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Set the toast to be initially out of view, but ready to summon.
                setTranslationY(getHeight());
                setVisibility(VISIBLE);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        handler.clearMessages();
    }

    public void show()
    {
        // -1 takes the no-timeout branch in show(long), so the toast stays up until hide is
        // called.
        show(-1);
    }

    public void show(long timeout)
    {
        animate().translationY(0).setDuration(ANIMATION_DURATION);

        // A timeout of zero or less never auto-hides, and cancels a hide pending from an earlier
        // timed show.
        if (timeout > 0)
        {
            handler.scheduleHide(timeout);
        }
        else
        {
            handler.clearMessages();
        }
    }

    public void hide()
    {
        handler.clearMessages();
        animate().translationY(getHeight()).setDuration(ANIMATION_DURATION);
    }

    @SuppressLint("HandlerLeak")
    private final class AnimationHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            hide();
        }

        public void scheduleHide(long timeout)
        {
            // Clearing first means a repeated timed show restarts the countdown instead of queuing
            // a second hide.
            clearMessages();
            sendEmptyMessageDelayed(0, timeout);
        }

        public void clearMessages()
        {
            removeMessages(0);
        }
    }
}
