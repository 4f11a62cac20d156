/*
 * Pages through job details for the jobs in the activity's shared list adapter, opening at the
 * position given in the arguments. The pager adapter reads its page count and jobs straight from
 * that shared adapter and listens to it while this fragment's view exists. Each added or removed
 * job and each reload triggers notifyDataSetChanged, and because getItemPosition always answers
 * POSITION_NONE every page is then rebuilt. The two flags from the arguments are passed to every
 * page.
 */
package com.fentavex.app.ui.jobs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class JobDetailsPagerFragment extends Fragment {

    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_SHOW_MORE_JOBS_LIKE_THIS_BUTTON = "show_more_jobs_like_this_button";
    private static final String EXTRA_SHOW_JOB_TYPE = "show_job_type";

    @BindView(R.id.job_pager) ViewPager viewpager;

    @Inject EventBus eventBus;

    /**
     * Page opened each time the view is created; never changed after onCreate.
     */
    private int position;
    /**
     * Not owned here; fetched from the activity each time the view is created.
     */
    private AbstractJobListAdapter adapter;

    private JobDetailsPagerAdapter pagerAdapter;
    private boolean showMoreJobsLikeThisButton;
    private boolean showJobType;

    public static JobDetailsPagerFragment newInstance(int position, boolean showMoreJobsLikeThisButton, boolean showJobType) {
        JobDetailsPagerFragment fragment = new JobDetailsPagerFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_POSITION, position);
        args.putBoolean(EXTRA_SHOW_MORE_JOBS_LIKE_THIS_BUTTON, showMoreJobsLikeThisButton);
        args.putBoolean(EXTRA_SHOW_JOB_TYPE, showJobType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FentavexApplication.getComponent().inject(this);

        // Without arguments the defaults stay: position 0 and both flags false.
        if (getArguments() != null) {
            position = getArguments().getInt(EXTRA_POSITION);
            showMoreJobsLikeThisButton = getArguments().getBoolean(EXTRA_SHOW_MORE_JOBS_LIKE_THIS_BUTTON, false);
            showJobType = getArguments().getBoolean(EXTRA_SHOW_JOB_TYPE, false);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops the shared adapter from calling into this view's pager. Paired with
        // the registration in onViewCreated, so each view unregisters its own pager adapter.
        adapter.removeDataChangedListener(pagerAdapter);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_details_pager, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // we need this to figure out which job we are supposed to show
        adapter = ((JobAdapterStorage)getActivity()).getJobListAdapter();

        // The child fragment manager ties the page fragments to this fragment, so they go away
        // with it.
        pagerAdapter = new JobDetailsPagerAdapter(getChildFragmentManager());
        adapter.addDataChangedListener(pagerAdapter);
        viewpager.setAdapter(pagerAdapter);
        // false jumps straight to the page without a scroll animation.
        viewpager.setCurrentItem(position, false);
    }

    /**
     * An inner class, so it reads the enclosing fragment's adapter, flags and isAdded state.
     */
    private class JobDetailsPagerAdapter extends FragmentStatePagerAdapter implements AbstractJobListAdapter.DataChangedListener {

        JobDetailsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a fresh details fragment for the job at that index in the shared
            // adapter.
            return JobListJobDetailsFragment.newInstance(adapter.get(position), true, showMoreJobsLikeThisButton, showJobType, false, false);
        }

        @Override
        public int getCount() {
            // Tracks the shared adapter live: 5 jobs give 5 pages.
            return adapter.getItemCount();
        }

        /**
         * Always reports the pages as changed, so they are recreated whenever the data changes.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void onJobAdded() {
            Timber.d("onJobAdded()");
            // Changes reported while the fragment is not attached to an activity do not refresh
            // the pager.
            if (isAdded()) {
                notifyDataSetChanged();
            }
        }

        @Override
        public void onJobRemoved() {
            Timber.d("onJobRemoved()");
            if (isAdded()) {
                notifyDataSetChanged();
            }
        }

        @Override
        public void onJobSeen() {
            // this doesn't matter here
        }

        @Override
        public void onDataReload() {
            Timber.d("onDataReload()");
            if (isAdded()) {
                notifyDataSetChanged();
            }
        }
    }

}
