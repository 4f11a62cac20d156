/*
 * Hosts a list of jobs similar to one given job, stacks a details pager above it on request, and
 * reports back to its caller. startForJob passes the job as an extra, and onCreate adds the list
 * fragment for it. EventBus events then open details or close the screen to show Professional Me.
 * finish returns whether jobs were updated, as read from the adapter stored through
 * setJobListAdapter, and whether Professional Me should be shown.
 */
package com.fentavex.app.ui.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.ui.main.NetworkErrorHandlerActivity;
import com.fentavex.app.util.RequestCode;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class MoreJobsLikeThisActivity
        extends NetworkErrorHandlerActivity
        implements JobAdapterStorage {
    public static final String EXTRA_JOBS_UPDATED = "jobs_updated";
    public static final String EXTRA_SHOW_PROFESSIONAL_ME = "show_professional_me";

    private final static String EXTRA_JOB = "job";

    private final static String DETAIL_FRAGMENT_TAG = "detail_fragment";

    @Inject
    EventBus eventBus;

    private boolean jobsUpdated;

    private AbstractJobListAdapter jobListAdapter;

    private boolean showProfessionalMe;

    /**
     * Opens this screen for a result with the flip animation; finish plays the same animation on
     * the way out.
     */
    static void startForJob(Activity fromActivity, Job forJob, int requestCode) {
        Intent intent = new Intent(fromActivity, MoreJobsLikeThisActivity.class);
        intent.putExtra(EXTRA_JOB, forJob);
        fromActivity.startActivityForResult(intent, requestCode);

        fromActivity.overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        // False when no adapter has been stored yet, so finishing early still returns a complete
        // result.
        result.putExtra(EXTRA_JOBS_UPDATED, jobListAdapter != null && jobListAdapter.wasUpdated());
        result.putExtra(EXTRA_SHOW_PROFESSIONAL_ME, showProfessionalMe);

        setResult(Activity.RESULT_OK, result);

        super.finish();

        // Called after super.finish() so that the flip animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FentavexApplication.getComponent().inject(this);

        setContentView(R.layout.activity_more_jobs_like_this);
        ButterKnife.bind(this);

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            Job job = (Job)getIntent().getSerializableExtra(EXTRA_JOB);

            showFragment(MoreJobsLikeThisFragment.newInstance(job));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set by onActivityResult, which runs before onResume; the flag is cleared before posting
        // so the event goes out once per returned result.
        if (jobsUpdated) {
            jobsUpdated = false;

            eventBus.post(new Bus.JobsUpdated());
        }
    }

    @OnClick(R.id.close_button)
    public void close() {
        onBackPressed();
    }

    @Override
    public void setJobListAdapter(AbstractJobListAdapter adapter) {
        this.jobListAdapter = adapter;
    }

    @Override
    public AbstractJobListAdapter getJobListAdapter() {
        return jobListAdapter;
    }

    @Subscribe
    public void onShowJobListJobDetails(Bus.ShowJobListJobDetails event) {
        showFragment(
                JobDetailsPagerFragment.newInstance(
                        event.getData(),
                        false,
                        false
                ),
                R.id.main_view, DETAIL_FRAGMENT_TAG);
    }

    @Subscribe
    public void onShowProfessionalMe(Bus.ShowProfessionalMe event) {
        // The flag is set before finish() so that the result extras carry it.
        showProfessionalMe = true;
        finish();
    }

    /**
     * Adds the fragment to content_view without a tag or a back stack entry.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_view, fragment);
        transaction.commit();
    }

    /**
     * Adds a tagged fragment that slides in on enter and slides out on pop, and puts it on the
     * back stack so Back removes it. Nothing happens if fragmentLaunching finds one already shown.
     */
    private void showFragment(Fragment fragment, int layoutId, String fragmentTag) {
        if (!fragmentLaunching(fragment, fragmentTag)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
            transaction.add(layoutId, fragment, fragmentTag);
            transaction.addToBackStack(fragmentTag);
            transaction.commit();
        }
    }

    private boolean fragmentLaunching(Fragment newFragment, String tag) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(tag);

        // True only when a fragment under the tag exists and has the same class, for example a
        // second details request while the details pager is still showing.
        return currentFragment != null && currentFragment.getClass().equals(newFragment.getClass());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Timber.d("onActivityResult(%s,%s)", requestCode, resultCode);

        // Only results of the similar job cards are read, using this class's EXTRA_JOBS_UPDATED key.
        if (requestCode == RequestCode.SIMILAR_FENTAVEX_JOB_CARDS) {
            boolean detailUpdated = data.getBooleanExtra(EXTRA_JOBS_UPDATED, false);

            Timber.d("coming back from similar fentavex job cards, jobs updated is %s", detailUpdated);

            jobsUpdated = detailUpdated;
        }
    }

    @Override
    public void onBackPressed() {
        // Posted before super.onBackPressed(), so subscribers hear of it while the current
        // fragment is still in place.
        eventBus.post(new Bus.OnBackPressed());

        super.onBackPressed();
    }
}
