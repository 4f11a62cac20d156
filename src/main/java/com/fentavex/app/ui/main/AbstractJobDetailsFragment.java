/*
 * Shows one job's details in a scrolling layout whose optional action row sticks once the content
 * scrolls past a placeholder. onCreateView inflates and binds the views, and onViewCreated uses
 * the subclass hooks hasJobType, hasActions and showMoreJobsLikeThisButton to choose which
 * sections show and how tall the placeholder is. Subclasses call showJobDetails with a Job to fill
 * the texts and set up the view, share and trash buttons. The scroll view reports each offset to
 * onScrollChanged, which moves the action row and switches its background.
 */
package com.fentavex.app.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentavex.app.R;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.UserDetailsManager;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.ui.custom.ObservableScrollView;
import com.fentavex.app.util.IntentHelper;

import javax.inject.Inject;

/**
 * Subclasses supply the job type icon and text, and decide whether the trash button shows. The two
 * action hooks default to false.
 */
public abstract class AbstractJobDetailsFragment extends Fragment implements ObservableScrollView.OnScrollChangedObserver {

    @BindView(R.id.job_company)
    TextView jobCompany;
    @BindView(R.id.job_title)
    TextView jobTitle;
    @BindView(R.id.work_quota)
    TextView workQuota;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.job_description)
    TextView jobDescription;

    @BindView(R.id.action_row)
    View actionRow;

    @BindView(R.id.action_interested)
    View interestedButton;

    @BindView(R.id.action_dismiss)
    View dismissButton;

    @BindView(R.id.more_jobs_like_this_button)
    View moreJobsLikeThisButton;

    @BindView(R.id.scroll_content)
    View scrollContent;

    @BindView(R.id.placeholder)
    View placeholder;

    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;

    @BindView(R.id.job_type_container)
    View jobTypeContainer;

    @BindView(R.id.job_type_icon)
    ImageView jobTypeIcon;

    @BindView(R.id.job_type_text)
    TextView jobTypeText;

    @BindView(R.id.view_and_share_container)
    View viewAndShareJobContainer;

    @BindView(R.id.view_job_button)
    View viewJobButton;

    @BindView(R.id.share_job_button)
    View shareJobButton;

    @BindView(R.id.date)
    TextView date;

    @BindView(R.id.trash_job_button)
    View trashButton;

    /**
     * Set by AbstractJobDetailsFragment_MembersInjector, not by a constructor. It is protected so
     * subclasses can reach it.
     */
    @Inject
    protected BackendProvider backendProvider;

    /**
     * Read only in onScrollChanged, to resolve the sticky background colour.
     */
    @Inject
    Context context;

    /**
     * Its user id is passed to IntentHelper.sendEmail by the share-to-myself menu item.
     */
    @Inject
    UserDetailsManager userDetailsManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jobdetails, container, false);
        // Binding must follow inflation at once, because onViewCreated and showJobDetails read the
        // bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The job type row shows only when the subclass reports a type. Otherwise it is GONE and
        // takes no space.
        if (hasJobType()) {
            jobTypeContainer.setVisibility(View.VISIBLE);
            jobTypeIcon.setImageResource(getJobTypeIcon());
            jobTypeText.setText(getJobTypeText());
        } else {
            jobTypeContainer.setVisibility(View.GONE);
        }

        // The action row shows if either button group is wanted, and only then is scroll tracking
        // hooked up.
        if (hasActions() || showMoreJobsLikeThisButton()) {
            scrollview.setScrollObserver(this);
            // This one-shot listener runs onScrollChanged after the first layout, so the row
            // starts at the placeholder's laid-out top. It then removes itself so it does not fire
            // on every later layout.
            scrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    onScrollChanged(scrollview.getScrollY());
                    scrollview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            dismissButton.setVisibility(hasActions() ? View.VISIBLE : View.GONE);
            interestedButton.setVisibility(hasActions() ? View.VISIBLE : View.GONE);
            moreJobsLikeThisButton.setVisibility(showMoreJobsLikeThisButton() ? View.VISIBLE : View.GONE);
            actionRow.setVisibility(View.VISIBLE);
        } else {
            actionRow.setVisibility(View.GONE);
        }

        // The placeholder copies the action row's visibility, so the content reserves space for
        // the row only when the row is present.
        placeholder.setVisibility(actionRow.getVisibility());

        if (placeholder.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.job_details_action_button_height);

            // With both the dismiss/interested pair and the more-jobs button, the height doubles:
            // for example, a 48px button dimension gives 96px. With only one group it stays 48px.
            if (showMoreJobsLikeThisButton() && hasActions()) {
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.job_details_action_button_height) * 2;
            } else {
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.job_details_action_button_height);
            }

            layoutParams.width = actionRow.getWidth();
            placeholder.setLayoutParams(layoutParams);
        }
    }

    /**
     * By default there are no dismiss or interested buttons. Subclasses override this to show
     * them.
     */
    protected boolean hasActions() {
        return false;
    }

    /**
     * Off by default; subclasses override to show the more-jobs button.
     */
    protected boolean showMoreJobsLikeThisButton() {
        return false;
    }

    protected void showJobDetails(Job job) {
        // A null job leaves every view unchanged.
        if (job != null) {
            jobTitle.setText(job.getTitle());
            jobCompany.setText(job.getCompany());
            workQuota.setText(job.getWorkQuota());
            location.setText(job.getCity());
            jobDescription.setText(job.getDescription());

            date.setText(job.getFormattedDate());
            // View and share both act on the job URL, so they are offered only for sourced jobs
            // whose URL is non-empty.
            boolean sourcedJob = job.isSourced() && !TextUtils.isEmpty(job.getUrl());

            if (sourcedJob) {
                // The listeners capture this job, so calling again with another job replaces them.
                viewJobButton.setOnClickListener(v -> {
                    IntentHelper.viewUrl(getActivity(), job.getUrl());
                });
                viewJobButton.setVisibility(View.VISIBLE);

                shareJobButton.setOnClickListener(v -> showSharePopup(shareJobButton, job));
                shareJobButton.setVisibility(View.VISIBLE);
            } else {
                viewJobButton.setVisibility(View.GONE);
                shareJobButton.setVisibility(View.GONE);
            }

            // The container shows if the view/share pair or the trash button is visible, and hides
            // only when neither is.
            trashButton.setVisibility(showTrashButton() ? View.VISIBLE : View.GONE);

            viewAndShareJobContainer.setVisibility((sourcedJob || showTrashButton()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The popup is anchored at the given view and built from share_job_menu. Each handled item
     * returns true, and any other item id falls through to false.
     */
    private void showSharePopup(View anchor, Job job) {
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
        popupMenu.inflate(R.menu.share_job_menu);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.share_job_to_myself_item:
                    // The email body is the formatted body string with the footer string appended
                    // directly after it.
                    IntentHelper.sendEmail(getActivity(),
                            R.string.jobs_sharingtomyself_button_text_content,
                            userDetailsManager.getUserId(),
                            getString(R.string.jobs_sharingtomyself_subject_text_content, job.getTitle()),
                            getString(R.string.jobs_sharingtomyself_body_text_content, job.getCompany(), job.getTitle(), job.getUrl()) +
                                    getString(R.string.jobs_sharingtomyself_footer_text_content));
                    return true;
                case R.id.share_job_item:
                    // The shared text is the joblink label, a space, the job URL, a blank line,
                    // the applink label, a space and the app URL.
                    IntentHelper.shareText(getActivity(), R.string.share_job, String.format("%s %s\n\n%s %s",
                            getResources().getString(R.string.jobs_sharing_joblink_text_content),
                            job.getUrl(),
                            getResources().getString(R.string.jobs_sharing_applink_text_content),
                            getResources().getString(R.string.tell_a_friend_app_url)));
                    return true;
                default:
                    break;
            }

            return false;
        });
        popupMenu.show();
    }

    /**
     * Called only from onViewCreated, and only when hasJobType() is true.
     */
    @DrawableRes
    protected abstract int getJobTypeIcon();

    /**
     * Called only from onViewCreated, and only when hasJobType() is true.
     */
    @StringRes
    protected abstract int getJobTypeText();

    protected abstract boolean hasJobType();

    /**
     * showJobDetails consults this for both the trash button and its container.
     */
    protected abstract boolean showTrashButton();

    /**
     * The row's translation is the larger of the placeholder's top and the scroll offset. For
     * example, with the placeholder top at 600, a scroll of 200 gives 600 and a transparent
     * background, while a scroll of 800 gives 800 and the sticky colour.
     */
    @Override
    public void onScrollChanged(int y) {
        // The comparison is strict, so an offset exactly equal to the placeholder's top is not yet
        // sticky.
        boolean isSticky = placeholder.getTop() < y;
        if (isSticky) {
            actionRow.setBackgroundColor(ContextCompat.getColor(context, R.color.fentavex_fake_transparent_bg_action_row));
        } else {
            actionRow.setBackgroundColor(Color.TRANSPARENT);
        }
        actionRow.setTranslationY(Math.max(placeholder.getTop(), y));
    }
}
