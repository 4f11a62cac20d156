/*
 * Shows one job in a swipeable list row and animates rows in and out. The constructor injects the
 * Context and binds the row's views. bindJob fills the texts, the optional icon and the bold
 * state, sets up the pull-out quick actions and click handlers that call back into the adapter,
 * and tags itemView with the job. animateRemoveImpl reads that tag to choose a slide-away or
 * shrink-toward-target animation, and RemoveFromListAnimationListener tells the job's life cycle
 * it was removed once that animation ends.
 */
package com.fentavex.app.ui.jobs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.domain.Job;

import javax.inject.Inject;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class JobViewHolder extends AnimateViewHolder {
    /**
     * Durations in milliseconds, as passed to setDuration on the view animator.
     */
    private static final int DURATION_ANIMATION_DISMISS = 500;
    private static final int DURATION_ANIMATION_FAVORITE = 450;
    private static final int DURATION_ANIMATION_ADD = 150;

    @Inject
    Context context;

    @BindView(R.id.swipelayout)
    SwipeLayout listEntry;
    @BindView(R.id.quick_actions)
    View quickActions;
    /**
     * Optional views are null when the inflated layout lacks them, and bindJob checks each one
     * before use.
     */
    @Nullable
    @BindView(R.id.action_interested)
    View interestedButton;
    @BindView(R.id.action_dismiss)
    ImageButton dismissButton;

    @BindView(R.id.joblist_entry)
    View joblistEntry;
    @BindView(R.id.joblist_title)
    TextView jobTitle;
    @BindView(R.id.joblist_subtitle)
    TextView jobSubtitle;
    @BindView(R.id.joblist_location)
    TextView jobLocation;
    @Nullable
    @BindView(R.id.joblist_icon)
    ImageView jobIcon;
    @Nullable
    @BindView(R.id.joblist_icon_container)
    View jobIconContainer;
    @BindView(R.id.fentavex_job_icon)
    View fentavexJobIcon;

    /**
     * Receives the click, interest and dismiss callbacks, and supplies a job's position and the
     * target point of the favorite animation.
     */
    private final AbstractJobListAdapter adapter;
    /**
     * When false, the icon container is hidden even for jobs that have a match type.
     */
    private final boolean showJobIcon;

    public JobViewHolder(View jobView, boolean showJobIcon, AbstractJobListAdapter adapter) {
        super(jobView);
        // Injection and view binding both finish before bindJob can run, because it needs context
        // and the bound views.
        FentavexApplication.getComponent().inject(this);
        ButterKnife.bind(this, jobView);
        this.showJobIcon = showJobIcon;
        this.adapter = adapter;
    }

    /* package */ void bindJob(final Job job) {
        // The position is looked up at click time, not bind time, so the callback gets the job's
        // current place even after rows above it were added or removed.
        joblistEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onJobClicked(adapter.getPositionForJob(job));
            }
        });
        jobTitle.setText(job.getTitle());
        jobSubtitle.setText(job.getCompany());
        jobLocation.setText(job.getCity());

        // Both views must exist in the layout; layouts without either one skip icon handling
        // entirely.
        if (jobIcon != null && jobIconContainer != null) {
            // Both branches set visibility because rows are reused, so a recycled row cannot keep
            // another job's icon.
            if (showJobIcon && job.hasMatchType()) {
                Drawable matchTypeDrawable = ResourcesCompat.getDrawable(context.getResources(), job.getJobIconWithBackground(), null);
                jobIcon.setImageDrawable(matchTypeDrawable);
                jobIconContainer.setVisibility(View.VISIBLE);
            } else {
                jobIconContainer.setVisibility(View.GONE);
            }
        }

        // New jobs get BOLD added to the current typeface, and the else branch builds a NORMAL
        // typeface from the current family so a recycled bold row goes back to regular.
        if (job.isNew()) {
            jobTitle.setTypeface(jobTitle.getTypeface(), Typeface.BOLD);
            jobSubtitle.setTypeface(jobSubtitle.getTypeface(), Typeface.BOLD);
            jobLocation.setTypeface(jobLocation.getTypeface(), Typeface.BOLD);
        } else {
            jobTitle.setTypeface(Typeface.create(jobTitle.getTypeface(), Typeface.NORMAL));
            jobSubtitle.setTypeface(Typeface.create(jobSubtitle.getTypeface(), Typeface.NORMAL));
            jobLocation.setTypeface(Typeface.create(jobLocation.getTypeface(), Typeface.NORMAL));
        }

        // Reapplied on every bind: the quick actions are attached at the left drag edge and pulled
        // out with the content, and only the right swipe is enabled.
        listEntry.setShowMode(SwipeLayout.ShowMode.PullOut);
        listEntry.addDrag(SwipeLayout.DragEdge.Left, quickActions);
        listEntry.setLeftSwipeEnabled(false);
        listEntry.setRightSwipeEnabled(true);

        if (interestedButton != null) {
            interestedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row closes with an animation before the adapter is told about the
                    // interest.
                    listEntry.close(true);
                    adapter.onShowingInterestForJob(job);
                }
            });
        }
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored on the job before dismissJob because animateRemoveImpl reads it back from
                // the job to choose the slide-away animation.
                job.setRemoveAnimationType(Job.RemoveAnimationType.DISMISS);
                adapter.dismissJob(job);
            }
        });

        // This tag is how animateRemoveImpl later finds the job for this row.
        itemView.setTag(job);
        // The marker shows only for jobs that are not sourced.
        fentavexJobIcon.setVisibility(job.isSourced() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void animateAddImpl(ViewPropertyAnimatorListener listener) {
        ViewCompat.animate(itemView)
                .setDuration(DURATION_ANIMATION_ADD)
                .setListener(listener)
                .start();
    }

    @Override
    public void animateRemoveImpl(ViewPropertyAnimatorListener listener) {
        final Job job = (Job) itemView.getTag();
        switch (job.getRemoveAnimationType()) {
            // Slides the row left by its full width while fading it to half opacity.
            case DISMISS:
                ViewCompat.animate(itemView)
                        .translationX(-itemView.getWidth())
                        .alpha(0.5f)
                        .setDuration(DURATION_ANIMATION_DISMISS)
                        .setListener(new RemoveFromListAnimationListener(listener, job))
                        .start();
                break;
            case FAVORITE:
                // Screen point to fly toward for this animation type, with x at index 0 and y at
                // index 1.
                int[] targetPosition = adapter.getAnimationTargetPosition(job.getRemoveAnimationType());
                int[] jobItemPosition = new int[2];
                // Screen coordinates of the row's top-left corner, in the same space as the target
                // point.
                itemView.getLocationOnScreen(jobItemPosition);

                // Subtracting half the size puts the row's center, not its corner, on the target,
                // and scaling around the default center pivot keeps it there.
                int jobItemCenterY = itemView.getMeasuredHeight() / 2;
                int jobItemCenterX = itemView.getMeasuredWidth() / 2;
                // Example: target (500, 100), row at (0, 800), size 1000×200. That gives
                // translationX 500−0−500 = 0 and translationY 100−800−100 = −800.
                ViewCompat.animate(itemView)
                        .translationX(targetPosition[0] - jobItemPosition[0] - jobItemCenterX)
                        .translationY(targetPosition[1] - jobItemPosition[1] - jobItemCenterY)
                        .scaleX(0.1f)
                        .scaleY(0.05f)
                        .alpha(1f)
                        .setDuration(DURATION_ANIMATION_FAVORITE)
                        .setListener(new RemoveFromListAnimationListener(listener, job))
                        .start();
                break;
        }
    }

    /**
     * Wraps the listener supplied by the animation library, forwards every event unchanged, and
     * adds one step when the animation ends.
     */
    private class RemoveFromListAnimationListener implements ViewPropertyAnimatorListener {
        private final ViewPropertyAnimatorListener delegate;
        private final Job job;

        /* package */ RemoveFromListAnimationListener(ViewPropertyAnimatorListener delegate, Job job) {
            this.delegate = delegate;
            this.job = job;
        }

        @Override
        public void onAnimationStart(View view) {
            delegate.onAnimationStart(view);
        }

        @Override
        public void onAnimationEnd(View view) {
            delegate.onAnimationEnd(view);
            // Runs after the delegate has handled the end, and only on a normal end, so a
            // cancelled animation never reports the job as removed.
            job.getLifeCycle().onRemoved();
        }

        @Override
        public void onAnimationCancel(View view) {
            delegate.onAnimationCancel(view);
        }
    }
}
