/*
 * A base fragment that fetches a list of jobs through a backend call chosen by its subclass and
 * shows them in a RecyclerView with pull-to-refresh. onViewCreated builds the adapter through
 * initAdapter, hands it to the host activity, wires up the views, runs the initViews hook and then
 * starts the first retrieveData. Each successful load replaces the adapter's contents, records
 * jobsToShow, calls the onJobsLoaded hook and puts the server message into the empty view.
 * Event-bus handlers, which only run between onStart and onStop, reload the list or remove a job
 * with an animation. Showing interest in a job can also fetch similar jobs and open them in
 * another activity. A favorites overlay is added under a fixed tag, and clearBackStack and
 * areFavoritesShown look it up by that tag.
 */
package com.fentavex.app.ui.jobs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentavex.app.R;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.FentavexUserSettingsManager;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.backend.domain.VacancyResponse;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.custom.EmptyViewRecyclerView;
import com.fentavex.app.ui.custom.VerticalListDivider;
import com.fentavex.app.ui.main.BaseFragment;
import com.fentavex.app.util.RequestCode;
import com.fentavex.app.widget.LowProfileQualityHint;
import com.fentavex.app.widget.ScrollingFixingSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public abstract class AbstractJobListFragment extends BaseFragment
    implements InterestedVisibilityConfirmationDialogFragment.Callback, LowProfileQualityHint.Listener
{
    /**
     * Used as the fragment tag and as the back-stack entry name of the favorites overlay, and
     * again to look that overlay up later.
     */
    private static final String TAG_FAVORITE_JOBS = "favorite_jobs";

    // data for showing jobs
    private AbstractJobListAdapter adapter;

    @BindView(R.id.job_list)
    EmptyViewRecyclerView jobListView;
    @BindView(R.id.floating_favorite_jobs)
    ImageView floatingFavoriteJobsButton;
    @BindView(R.id.job_list_refresh)
    ScrollingFixingSwipeRefreshLayout jobListRefresh;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.low_profile_quality_hint)
    LowProfileQualityHint lowProfileQualityHint;
    /**
     * Created in onViewCreated; it receives the touches on the floating favorites button and runs
     * the showFavoriteJobs action.
     */
    protected FloatingClippyListener floatingClippyListener;
    /**
     * nrOfMatchesToShow from the last successful list response; a failed load leaves it unchanged.
     */
    protected int jobsToShow;

    @Inject
    EventBus eventBus;
    @Inject
    BackendProvider backendProvider;
    @Inject
    FentavexUserSettingsManager settingsManager;
    @Inject
    Preferences preferences;

    @Override
    public void onStart()
    {
        super.onStart();

        Timber.d("onStart(%s)", this);
        // Registering here and unregistering in onStop means handlers only fire while the fragment
        // is started; a sticky PushReceived posted while stopped is delivered when it registers
        // again.
        eventBus.register(this);
    }

    @Override
    public void onStop()
    {
        Timber.d("onStop(%s)", this);
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        // The adapter is null when onViewCreated never ran, so there is nothing to release.
        if (adapter != null)
        {
            adapter.onDestroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.low_profile_quality_hint)
    public void showProfessionalMe()
    {
        eventBus.post(new Bus.ShowProfessionalMe());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The host activity must implement JobAdapterStorage, or this cast throws
        // ClassCastException.
        adapter = initAdapter();
        ((JobAdapterStorage) getActivity()).setJobListAdapter(adapter);

        // set recyclerview layout_manager
        jobListView.setHasFixedSize(true);
        jobListView.addItemDecoration(new VerticalListDivider(view.getContext(), R.dimen.list_divider_height));
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        jobListView.setLayoutManager(layoutManager);
        // The empty view is shown while the adapter has no items; retrieveData fills its text from
        // the server message.
        jobListView.setEmptyView(ButterKnife.findById(view, R.id.empty_view));
        jobListView.setItemAnimator(new ViewHolderDelegatingItemAnimator());
        jobListView.setAdapter(adapter);
        jobListRefresh.setRecyclerView(jobListView);

        // swipe to refresh listener
        jobListRefresh.setOnRefreshListener(this::retrieveData);

        // clicking on the favorite jobs icon shows the favorite jobs view
        FloatingClippyListener.ShowFavoriteJobs showFavoriteJobs = () ->
        {
            showMenuButtons(false);
            setTitleText(R.string.jobs_favourites_jobs_text_title);
            setSubTitleText(R.string.jobs_favourites_favourites_text_title);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // add keeps the job list underneath, and addToBackStack lets Back (or
            // popBackStackImmediate in the event handlers) remove the overlay again.
            transaction.add(R.id.main_view, FavoriteJobsFragment.newInstance(showMoreJobsLikeThisButton()), TAG_FAVORITE_JOBS).addToBackStack(TAG_FAVORITE_JOBS).commit();
        };

        floatingClippyListener = new FloatingClippyListener(floatingFavoriteJobsButton, this.getActivity().getWindowManager().getDefaultDisplay(), showFavoriteJobs);

        lowProfileQualityHint.setListener(this);

        floatingFavoriteJobsButton.setOnTouchListener(floatingClippyListener);

        // Hook for subclasses; it runs after every view is wired but before the first load starts.
        initViews();

        retrieveData();
    }

    protected abstract AbstractJobListAdapter initAdapter();

    /**
     * Static so a caller holding only a FragmentManager can use it; a favorites fragment that is
     * already being removed is skipped.
     */
    public static void clearBackStack(FragmentManager fragmentManager)
    {
        // clear the backstack if FavoriteJobsFragment is visible
        Fragment favoriteJobsFragment = fragmentManager.findFragmentByTag(TAG_FAVORITE_JOBS);
        if (favoriteJobsFragment != null && !favoriteJobsFragment.isRemoving())
        {
            ((FavoriteJobsFragment) favoriteJobsFragment).clearBackStack();
        }
    }

    protected void retrieveData()
    {
        // show the refresh spinner while loading
        jobListRefresh.post(() -> jobListRefresh.setRefreshing(true));

        // execute the call and react to the result
        Call<VacancyResponse> call = getBackendCall();

        call.enqueue(new Callback<VacancyResponse>()
        {
            @Override
            public void onResponse(final Call<VacancyResponse> call, final Response<VacancyResponse> response)
            {
                // The response can arrive after the fragment was detached; then no view is
                // touched.
                if (isAdded())
                {
                    if (response.isSuccessful())
                    {
                        Timber.d("download of jobs successful");
                        jobsToShow = response.body().getNrOfMatchesToShow();
                        List<Job> jobs = response.body().getVacancies();
                        // The whole list is replaced, not merged, and the view then jumps back to
                        // the first item.
                        adapter.clearAndAddAll(jobs);
                        jobListRefresh.setRefreshing(false);
                        // scroll to top
                        jobListView.scrollToPosition(0);
                        onJobsLoaded(jobsToShow, jobs);

                        Timber.d("message is '%s'", response.body().getMessage());
                        emptyView.setText(response.body().getMessage());
                    }
                    else
                    {
                        // A non-2xx response goes the failure path with a null Throwable: the
                        // spinner stops and the previous list stays.
                        onFailure(call, null);
                    }
                }
            }

            @Override
            public void onFailure(final Call<VacancyResponse> call, final Throwable t)
            {
                if (isAdded())
                {
                    Timber.e("download of jobs failed");
                    jobListRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * No-op hook that subclasses can override to react to a fresh list and its jobsToShow count.
     */
    protected void onJobsLoaded(int jobsToShow, List<Job> jobs)
    {
    }

    protected abstract Call<VacancyResponse> getBackendCall();

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.content_joblist;
    }

    protected void initViews()
    {
    }

    /**
     * Every handler is named onEvent. EventBus picks the handler by its parameter type.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(Bus.DismissJob event)
    {
        // Remove the favorite jobs view from backstack
        getActivity().getSupportFragmentManager().popBackStackImmediate();

        // no backend call for dismiss is necessary
        Job job = event.getData();

        // dismiss the job
        job.setRemoveAnimationType(Job.RemoveAnimationType.DISMISS);
        // Uses dismissJob with the DISMISS animation, whereas showing interest uses animateOut
        // with FAVORITE.
        adapter.dismissJob(job);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(Bus.ShowInterestInJob event)
    {
        // Remove the favorite jobs view from backstack
        getActivity().getSupportFragmentManager().popBackStackImmediate();

        Job job = event.getData();
        job.setRemoveAnimationType(Job.RemoveAnimationType.FAVORITE);
        adapter.animateOut(job);

        // Runs after the job is already animating out; whatever its result, the list is not
        // reloaded here.
        showMoreCorporateJobsLikeThisIfNeeded(job);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(Bus.ProfileChanged event)
    {
        Timber.d("profile changed, reloading data");
        retrieveData();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(Bus.JobsUpdated event)
    {
        Timber.d("jobs updated, reloading data");
        retrieveData();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(Bus.ConversationsUpdated event)
    {
        Timber.d("conversations updated, reloading data");
        retrieveData();
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true)
    public void onEvent(Bus.PushReceived event)
    {
        Timber.d("push received, reloading data");
        // Removing the sticky event keeps the next register call from delivering it again and
        // reloading twice.
        eventBus.removeStickyEvent(Bus.PushReceived.class);
        retrieveData();
    }

    private void showMoreCorporateJobsLikeThisIfNeeded(Job job)
    {
        Call<VacancyResponse> call = backendProvider.provideAuthenticated().getMoreCorporateJobsLikeThis(job.getId());

        call.enqueue(new Callback<VacancyResponse>()
        {
            @Override
            public void onResponse(final Call<VacancyResponse> call, final Response<VacancyResponse> response)
            {
                // Success is checked before isAdded, so a detached fragment ignores a good
                // response, while a failed one is logged either way.
                if (response.isSuccessful())
                {
                    if (isAdded())
                    {
                        Timber.d("successfully retrieved more corporate jobs like job id %s", job.getId());
                        int numberOfJobsToShow = response.body().getNrOfMatchesToShow();
                        int numberOfJobsFound = response.body().getVacancies().size();
                        Timber.d("found %s, to show %s", numberOfJobsFound, numberOfJobsToShow);
                        // Example: toShow 3 and found 5 give the first 3 jobs; toShow 0 or an
                        // empty list opens nothing.
                        if (numberOfJobsToShow > 0 && numberOfJobsFound > 0)
                        {
                            ArrayList<Job> jobs = new ArrayList<>(response.body().getVacancies().subList(0,
                                    Math.min(numberOfJobsToShow, numberOfJobsFound)));
                            SimilarFentavexJobCardsActivity.startForJobs(AbstractJobListFragment.this.getActivity(),
                                    jobs, RequestCode.SIMILAR_FENTAVEX_JOB_CARDS);
                        }
                    }
                }
                else
                {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(final Call<VacancyResponse> call, final Throwable t)
            {
                // only log the failure
                Timber.d("failed to retrieve more corporate jobs like job id %s", job.getId());
            }
        });
    }


    protected boolean areFavoritesShown()
    {
        Fragment favoriteJobsFragment = getFragmentManager().findFragmentByTag(TAG_FAVORITE_JOBS);
        // Same test as clearBackStack: present and not in the middle of being removed.
        return (favoriteJobsFragment != null && !favoriteJobsFragment.isRemoving());
    }

    protected abstract boolean showMoreJobsLikeThisButton();

    /**
     * Interest requires at most one dialog; the chosen path decides whether the adapter call
     * happens now or after confirmation.
     */
    protected void onShowingInterestForJob(Job job)
    {
        // A low profile quality takes precedence over the visibility confirmation. Jobs where
        // isFentavex() is false skip both dialogs.
        if (job.isFentavex() && preferences.hasLowProfileQuality())
        {
            ProfileQualityTooLowToShowInterestDialogFragment dialog = ProfileQualityTooLowToShowInterestDialogFragment.newInstance();
            dialog.show(getFragmentManager(), null);
        }
        else if (job.isFentavex() && !settingsManager.interestedVisibilityWasConfirmed())
        {
            InterestedVisibilityConfirmationDialogFragment dialog = InterestedVisibilityConfirmationDialogFragment.newInstance(settingsManager.getInterestedVisibilityMessage(), job.getId());
            // The target fragment lets the dialog call back into interestedVisibilityConfirmed
            // through its Callback interface.
            dialog.setTargetFragment(this, 0);
            dialog.show(getFragmentManager(), null);
        }
        else
        {
            adapter.interestedInJob(job);
        }
    }

    @Override
    public void interestedVisibilityConfirmed(int jobId)
    {
        settingsManager.confirmInterestedVisibility();
        // The job may have left the adapter while the dialog was open; then only the confirmation
        // is stored.
        Job job = adapter.getJobWithId(jobId);
        if (job != null)
        {
            adapter.interestedInJob(job);
        }
    }

    @Override
    public void beforeShow()
    {
        // Example: hint height 48 and translation 0 gives 0 < 48, so the button moves to -48; a
        // button already at -100 stays there.
        int height = lowProfileQualityHint.getHeight();

        // if floating button is translated less than the height of low profile hint, move it up by the height of the hint
        if (-floatingFavoriteJobsButton.getTranslationY() < height)
        {
            floatingFavoriteJobsButton.setTranslationY(-height);

        }
    }

    @Override
    public void afterHide()
    {
        // if floating button is not translated more than the height of low profile hint, reset its translation
        if (-floatingFavoriteJobsButton.getTranslationY() <= lowProfileQualityHint.getHeight())
        {
            floatingFavoriteJobsButton.setTranslationY(0);
        }
    }

}
