/*
 * Shows the signed-in user's bookmarked jobs in a list, downloaded once from the backend when the
 * fragment is created. Tapping a job adds a details fragment over main_view and puts it on the
 * back stack under a fixed tag. Back-press handling and clearBackStack look up that tag to decide
 * whether they concern the details page or the list itself. EventBus events reach the fragment
 * only between onStart and onStop, and each time the fragment hides it posts
 * HidingFavoriteJobFragment. The list adapter is set to show every job, never mark jobs as seen
 * and never report new-job counts.
 */
package com.fentavex.app.ui.jobs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.ui.custom.EmptyViewRecyclerView;
import com.fentavex.app.ui.custom.VerticalListDivider;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FavoriteJobsFragment extends Fragment {

    /**
     * Argument key for the flag passed on to each details page; written by newInstance and read
     * back in onCreate.
     */
    private static final String EXTRA_SHOW_MORE_JOBS_LIKE_THIS_BUTTON = "extra_show_more_jobs_like_this_button";
    /**
     * Used both as the details fragment's tag and as its back stack entry name, so
     * findFragmentByTag can tell whether a details page is open.
     */
    private static final String TAG_FAVORITES_DETAILS = "favorites_details";

    /**
     * Set by the inject call in onCreate, so it is usable only from onCreate onward.
     */
    @Inject EventBus eventBus;
    @BindView(R.id.job_list) EmptyViewRecyclerView jobListView;
    @BindView(R.id.close) View close;
    @BindView(R.id.floating_favorite_jobs) View floatingFavoriteJobs;

    @Inject
    BackendProvider backendProvider;

    /**
     * Created in onViewCreated, so it is still null if the fragment is destroyed before its view
     * existed; hence the null check in onDestroy.
     */
    private AbstractJobListAdapter adapter;
    private boolean showMoreJobsLikeThisButton;
    /**
     * Kept so that onDestroy can cancel the request started in onCreate.
     */
    private Call<List<Job>> bookmarksCall;

    /**
     * The flag goes into the arguments bundle so it is still there when the framework recreates
     * the fragment.
     */
    public static FavoriteJobsFragment newInstance(boolean showMoreJobsLikeThisButton) {
        FavoriteJobsFragment result = new FavoriteJobsFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_SHOW_MORE_JOBS_LIKE_THIS_BUTTON, showMoreJobsLikeThisButton);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before retrieveData, which needs backendProvider.
        FentavexApplication.getComponent().inject(this);

        // Arguments exist only when the fragment was built through newInstance.
        showMoreJobsLikeThisButton = getArguments().getBoolean(EXTRA_SHOW_MORE_JOBS_LIKE_THIS_BUTTON);

        // Requested in onCreate rather than with the view, so the download happens once per
        // fragment instance, not each time the view is recreated.
        retrieveData();
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.onDestroy();
        }
        // A download still under way is dropped, so no late reply reaches this fragment.
        bookmarksCall.cancel();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so the two @Subscribe handlers fire
        // only while the fragment is started.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_jobs, container, false);
        // Fills the @BindView fields; onViewCreated relies on close, floatingFavoriteJobs and
        // jobListView being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The close button and the floating button share one listener, so both hide the favorites
        // list.
        View.OnClickListener closer = v -> hide();
        close.setOnClickListener(closer);
        floatingFavoriteJobs.setOnClickListener(closer);

        adapter = new AbstractJobListAdapter(null) {

            @Override
            public JobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new JobViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.swipeable_favoritejob_item, parent, false),
                        false,
                        this
                );
            }

            @Override
            public void onJobClicked(int position) {
                // Opens the job at the tapped row and passes this fragment's flag through to the
                // details page.
                Fragment detailsFragment = JobListJobDetailsFragment.newInstance(adapter.get(position), false, showMoreJobsLikeThisButton, true, true, true);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // The details page slides in from the right when added and slides out to the right
                // when popped; 0 means no animation for the other two transitions.
                transaction.setCustomAnimations(
                        R.anim.slide_in_right,
                        0,
                        0,
                        R.anim.slide_out_right
                );
                // add rather than replace keeps the favorites list beneath the details page.
                transaction.add(R.id.main_view, detailsFragment, TAG_FAVORITES_DETAILS);
                // The back stack name matches the tag, so one popBackStack removes the details
                // page.
                transaction.addToBackStack(TAG_FAVORITES_DETAILS);
                transaction.commit();
            }

            @Override
            public int getJobsToShow() {
                // No upper limit: every bookmarked job is listed.
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean markAsSeen() {
                return false;
            }

            /**
             * We never want to report anything here.
             */
            @Override
            boolean shouldReportNumberOfNewJobs() {
                return false;
            }

            @Override
            void onShowingInterestForJob(Job job) {
                // do nothing
            }
        };

        jobListView.setHasFixedSize(true);
        jobListView.addItemDecoration(new VerticalListDivider(
                view.getContext(),
                R.dimen.list_divider_height, R.color.fentavex_fake_transparent_bg_action_row));
        jobListView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        jobListView.setItemAnimator(new ViewHolderDelegatingItemAnimator());
        jobListView.setAdapter(adapter);
        jobListView.setEmptyView(ButterKnife.findById(view, R.id.empty_view));
    }

    private void retrieveData() {
        // The request object is stored before enqueueing so it can be cancelled later.
        bookmarksCall = backendProvider.provideAuthenticated().getBookmarks(null);
        bookmarksCall.enqueue(new Callback<List<Job>>() {
            @Override
            public void onResponse(Call<List<Job>> call, Response<List<Job>> response) {
                // A non-success status or a failure is only logged and the list keeps whatever it
                // held.
                if (response.isSuccessful()) {
                    // Replaces the list contents with the downloaded jobs.
                    adapter.clearAndAddAll(response.body());
                    Timber.d("Downloaded %d favorite jobs", response.body().size());
                } else {
                    Timber.e("Could not get favorite jobs, status code is %s", response.code());
                }
            }

            @Override
            public void onFailure(Call<List<Job>> call, Throwable t) {
                Timber.e(t, "Could not get favorite jobs.");
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(Bus.OnBackPressed event) {
        // With no details page open, a back press closes the list, so the hiding event is posted;
        // while details are showing nothing is posted.
        Fragment fragment = getFragmentManager().findFragmentByTag(TAG_FAVORITES_DETAILS);
        if (fragment == null) {
            eventBus.post(new Bus.HidingFavoriteJobFragment());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(Bus.DismissJob event) {
        // Both handlers are named onEvent. EventBus tells them apart by the parameter's event
        // class.
        animateJobOut(event.getData());
    }

    /**
     * Closes both layers. With a details page open, the first pop removes it and hide then pops
     * the favorites entry, giving two pops; with none, or one already being removed, only hide
     * pops.
     */
    public void clearBackStack() {
        Fragment fragment = getFragmentManager().findFragmentByTag(TAG_FAVORITES_DETAILS);
        if (fragment == null || fragment.isRemoving()) {
            // we removed the whole fragment
        } else {
            // we removed only one element
            getFragmentManager().popBackStack();
        }
        hide();
    }

    /**
     * Announces the hide, then pops the top back stack entry, which is expected to be this
     * fragment's.
     */
    private void hide() {
        eventBus.post(new Bus.HidingFavoriteJobFragment());
        getFragmentManager().popBackStack();
    }

    /**
     * Marks the job with the DISMISS removal type before handing it to the adapter's animateOut.
     */
    private void animateJobOut(Job job) {
        job.setRemoveAnimationType(Job.RemoveAnimationType.DISMISS);
        adapter.animateOut(job);
    }
}
