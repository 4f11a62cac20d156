/*
 * Shows the details of one job passed in the fragment arguments, with optional action, trash,
 * job-type and more-jobs-like-this parts chosen by boolean arguments. A view of the job is
 * reported to analytics, to the backend twice (view status and report) and on the event bus. This
 * happens once in onCreate or, when reportOnCreation is false, each time the fragment becomes
 * visible while resumed, as inside a pager. The interest button passes profile-quality and
 * visibility-confirmation checks before it sends an INTERESTED relation; dismiss and trash post
 * the same DismissJob event.
 */
package com.fentavex.app.ui.jobs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.DefaultLoggingCallback;
import com.fentavex.app.backend.FentavexUserSettingsManager;
import com.fentavex.app.backend.adjust.Adjust;
import com.fentavex.app.backend.domain.AccountRelation;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.backend.domain.ViewStatus;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.main.AbstractJobDetailsFragment;
import com.fentavex.app.util.RequestCode;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class JobListJobDetailsFragment extends AbstractJobDetailsFragment implements InterestedVisibilityConfirmationDialogFragment.Callback {

    private static final String EXTRA_JOB = "job";
    private static final String EXTRA_SHOW_ACTIONS = "show_actions";
    private static final String EXTRA_SHOW_MORE_JOBS_LIKE_THIS = "show_more_jobs_like_this";
    private static final String EXTRA_SHOW_JOB_TYPE = "show_job_type";
    private static final String EXTRA_SHOW_TRASH_BUTTON = "show_trash_button";
    private static final String EXTRA_REPORT_ON_CREATION = "report_on_creation";

    /**
     * All state travels in the arguments bundle so that it is restored with the fragment. The job
     * is therefore stored as a Serializable, and onCreate reads every key back.
     */
    public static JobListJobDetailsFragment newInstance(Job job, boolean showActions, boolean showMoreJobsLikeThisButton,
            boolean showJobType, boolean showTrashButton, boolean reportOnCreation) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_JOB, job);
        args.putBoolean(EXTRA_SHOW_ACTIONS, showActions);
        args.putBoolean(EXTRA_SHOW_MORE_JOBS_LIKE_THIS, showMoreJobsLikeThisButton);
        args.putBoolean(EXTRA_SHOW_JOB_TYPE, showJobType);
        args.putBoolean(EXTRA_SHOW_TRASH_BUTTON, showTrashButton);
        args.putBoolean(EXTRA_REPORT_ON_CREATION, reportOnCreation);
        return newInstance(args);
    }

    static private JobListJobDetailsFragment newInstance(Bundle args) {
        JobListJobDetailsFragment fragment = new JobListJobDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.action_interested)
    ImageButton interestedButton;
    @BindView(R.id.action_dismiss)
    ImageButton dismissButton;
    @BindView(R.id.trash_job_button)
    View trashButton;
    @BindView(R.id.more_jobs_like_this_button)
    Button moreJobsLikeThisButton;

    @Inject
    EventBus eventBus;
    @Inject
    FentavexUserSettingsManager settingsManager;
    @Inject
    Adjust adjust;
    @Inject
    Preferences preferences;

    /**
     * Set when the fragment becomes visible before it is resumed, so that onResume sends the
     * deferred report. It is cleared before each report so the report is not sent twice.
     */
    private boolean needToReportView;

    private boolean showActions;
    private boolean showMoreJobsLikeThis;
    private boolean showJobType;
    private boolean showTrashButton;
    private boolean reportOnCreation;
    private Job job;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate()");
        super.onCreate(savedInstanceState);
        FentavexApplication.getComponent().inject(this);

        job = (Job) getArguments().getSerializable(EXTRA_JOB);
        showActions = getArguments().getBoolean(EXTRA_SHOW_ACTIONS, false);
        showMoreJobsLikeThis = getArguments().getBoolean(EXTRA_SHOW_MORE_JOBS_LIKE_THIS, false);
        showJobType = getArguments().getBoolean(EXTRA_SHOW_JOB_TYPE, false);
        showTrashButton = getArguments().getBoolean(EXTRA_SHOW_TRASH_BUTTON, false);
        // A missing key defaults to reporting on creation, unlike the other flags, which default
        // to false. getArguments() is dereferenced directly, so the fragment must be created with
        // arguments, as newInstance does.
        reportOnCreation = getArguments().getBoolean(EXTRA_REPORT_ON_CREATION, true);

        if (reportOnCreation) {
            reportJobView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may call this before onCreate, while reportOnCreation still holds its default
        // false, so needToReportView can be set early. onResume acts on it only if the argument
        // also turns out false. Becoming invisible changes nothing.
        if (!reportOnCreation) {
            Timber.d("setUserVisibleHint(%s)", isVisibleToUser);
            if (isVisibleToUser) {
                if (isResumed()) {
                    needToReportView = false;
                    reportJobView();
                } else {
                    needToReportView = true;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!reportOnCreation) {
            Timber.d("onResume(%s, %s, %s, %s)", job.getTitle(), job.getId(), getUserVisibleHint(), needToReportView);
            // Sends the report deferred by setUserVisibleHint. For example, the visible hint
            // arrives while the fragment is not yet resumed, so the flag is set; here both
            // conditions hold, the flag is cleared and the view is reported once.
            if (getUserVisibleHint() && needToReportView) {
                needToReportView = false;
                reportJobView();
            }
        }
    }

    private void reportJobView() {
        Timber.d("triggering view reporting for job %s (%s)", job.getTitle(), job.getId());
        // Both backend calls are queued asynchronously with logging callbacks, and their results
        // are not awaited. JobSeen is posted right after queuing, whatever the outcome.
        adjust.trackEvent(Adjust.Event.JOB_DETAILS_VIEWED);

        Call<ResponseBody> jobViewedCall = backendProvider.provideAuthenticated().updateVacancyViewStatus(job.getId(), ViewStatus.VIEWED);
        jobViewedCall.enqueue(new DefaultLoggingCallback<>("update_job_viewed"));

        Call<ResponseBody> jobReportCall = backendProvider.provideAuthenticated().reportJob(job.getId());
        jobReportCall.enqueue(new DefaultLoggingCallback<>("report_job"));

        eventBus.post(new Bus.JobSeen(job));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The job field was set in onCreate, which runs before the view is created, so it is
        // available here.
        showJobDetails(job);

        interestedButton.setOnClickListener(v -> {
            // Checks run in order: low profile quality blocks interest first, then a visibility
            // confirmation is asked if it is still pending. Jobs that are not Fentavex jobs skip
            // both checks.
            if (job.isFentavex() && preferences.hasLowProfileQuality()) {
                ProfileQualityTooLowToShowInterestDialogFragment dialog = ProfileQualityTooLowToShowInterestDialogFragment.newInstance();
                dialog.show(getFragmentManager(), null);
            } else if (job.isFentavex() && !settingsManager.interestedVisibilityWasConfirmed()) {
                InterestedVisibilityConfirmationDialogFragment dialog = InterestedVisibilityConfirmationDialogFragment.newInstance(
                        settingsManager.getInterestedVisibilityMessage(), job.getId());
                dialog.setTargetFragment(this, 0);
                dialog.show(getFragmentManager(), null);
            } else {
                showInterestInJob();
            }
        });
        // The dismiss and trash buttons post the same DismissJob event and leave removal of the
        // job to that event's subscribers.
        dismissButton.setOnClickListener(v -> eventBus.post(new Bus.DismissJob(job)));
        moreJobsLikeThisButton.setOnClickListener(v -> MoreJobsLikeThisActivity.startForJob(getActivity(), job, RequestCode.MORE_JOBS_LIKE_THIS));
        trashButton.setOnClickListener(v -> eventBus.post(new Bus.DismissJob(job)));
    }

    private void showInterestInJob() {
        // A successful response posts ShowInterestInJob, and responses that arrive after the
        // fragment is detached are dropped. An unsuccessful HTTP status is routed to onFailure
        // with a null throwable, so both kinds of failure are only logged and no event is posted.
        Call<ResponseBody> call = backendProvider.provideAuthenticated().updateVacancyRelation(job.getId(), AccountRelation.INTERESTED);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isAdded()) {
                    if (response.isSuccessful()) {
                        eventBus.post(new Bus.ShowInterestInJob(job));
                    } else {
                        onFailure(call, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.w(t, "failed to show interest in job %s", job.getId());
            }
        });
    }

    @Override
    protected boolean hasActions() {
        return showActions;
    }

    @Override
    protected boolean showMoreJobsLikeThisButton() {
        return showMoreJobsLikeThis;
    }

    @Override
    protected boolean showTrashButton() {
        return showTrashButton;
    }

    @Override
    protected boolean hasJobType() {
        // The job type is shown only when the argument allows it and the job has a match type.
        return showJobType && job.hasMatchType();
    }

    @Override
    protected int getJobTypeIcon() {
        return job.getFilledJobIcon();
    }

    @Override
    protected int getJobTypeText() {
        return job.getTypeTextId();
    }

    @Override
    public void interestedVisibilityConfirmed(int jobId) {
        // Called by the confirmation dialog through its target fragment. The confirmation is
        // stored first, so later clicks on the interest button skip the dialog. Interest is then
        // sent for this fragment's job, and the jobId argument is not read.
        settingsManager.confirmInterestedVisibility();
        showInterestInJob();
    }
}
