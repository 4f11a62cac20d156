/*
 * A layout that slides a warning text and a quality ring in from below when a warning is given,
 * and slides out when the warning is empty. After the first layout it moves itself down by its own
 * height and becomes visible. show and hide act only while the view is VISIBLE. A show calls
 * beforeShow as its slide starts and animates the ring to the score once the slide ends; a hide
 * calls afterHide when its slide ends. Child views are bound in onFinishInflate, so updateScore
 * works only after inflation.
 */
package com.fentavex.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentavex.app.R;

public class LowProfileQualityHint extends LinearLayout
{
    public interface Listener
    {
        void beforeShow();
        void afterHide();
    }
    
    private static final int ANIMATION_DURATION = 400;

    @BindView(R.id.quality_view)
    QualityView qualityView;

    @BindView(R.id.score_warning)
    TextView scoreWarningView;

    /**
     * Starts at 0, so a first score of exactly 0 never animates the ring.
     */
    private float lastScore = 0;
    private Listener listener;
    
    public LowProfileQualityHint(Context context)
    {
        this(context, null);
    }
    
    public LowProfileQualityHint(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public LowProfileQualityHint(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init()
    {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Move the hint just out of sight.
                setTranslationY(getHeight());
                setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Binding here, after the XML children exist, fills qualityView and scoreWarningView.
        ButterKnife.bind(this);
    }
    
    public void setListener(Listener listener)
    {
        this.listener = listener;
    }
    
    public void updateScore(float score, String scoreWarning)
    {
        // A null or empty warning takes the hide path; the score is then ignored.
        if(!TextUtils.isEmpty(scoreWarning))
        {
            scoreWarningView.setText(scoreWarning);

            // Show the hint.
            show(score);
        }
        else
        {
            // Hide the hint.
            hide();
        }
    }

    private void show(final float score)
    {
        // Once the hint has been laid out, animate it in.
        if(getVisibility() == View.VISIBLE)
        {
            // The view's property animator holds a single listener. Each show or hide installs its
            // own, replacing whatever the previous call left.
            animate().translationY(0).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    if(listener != null)
                    {
                        listener.beforeShow();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // The ring animates only after the slide-in has finished, using the score
                    // captured when show was called.
                    animateScore(score);
                }
            });
        }
    }

    private void hide()
    {
        // Once the hint has been laid out, animate it out.
        if(getVisibility() == View.VISIBLE)
        {
            animate().translationY(getHeight()).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    if(listener != null)
                    {
                        listener.afterHide();
                    }
                }
            });
        }
    }

    private void animateScore(float score)
    {
        // Only animate the score if it has actually changed.
        if(lastScore != score)
        {
            // The score is recorded before animating, so repeating the same score later won't
            // replay the ring animation.
            lastScore = score;
            // animateValue always starts from 0, so the ring refills from empty up to the new
            // score.
            qualityView.animateValue(lastScore, ANIMATION_DURATION);
        }
    }
}
