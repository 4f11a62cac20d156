/*
 * Shows the main job list with filter and location menu buttons. It extends the shared list
 * fragment with the authenticated job-list request, a profile-quality hint, and an adapter whose
 * removals to favorites make the favorites button blink. Event bus messages drive updates: loaded
 * or saved user settings refresh the header, and saved ones also reload the list. Returning from
 * favorites restores the title and menus, and loaded profile data refreshes the hint. After each
 * load, the Fentavex jobs among those shown are handed to the hosting activity.
 */
package com.fentavex.app.ui.jobs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.FentavexProfileManager;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.backend.domain.ProfileQualityInformation;
import com.fentavex.app.backend.domain.VacancyResponse;
import com.fentavex.app.communication.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

import timber.log.Timber;

public class JobListFragment extends AbstractJobListFragment {

    @Inject
    FentavexProfileManager profileManager;

    public static JobListFragment newInstance() {
        return new JobListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, before the later callbacks that read profileManager. Because
        // the instance is retained, the fragment object survives activity recreation, so onCreate
        // and this injection are not repeated on rotation.
        FentavexApplication.getComponent().inject(this);
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // While the favorites list is shown, the header belongs to it. The region subtitle and
        // menu selection states are therefore refreshed only when favorites are hidden, and the
        // HidingFavoriteJobFragment handler restores them later.
        if (!areFavoritesShown()) {
            updateHeaderInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showLowProfileQualityHintIfNeeded();
    }

    @Override
    protected int getTitle() {
        return R.string.jobs_overview_jobs_text_title;
    }

    @Override
    protected boolean hasSettingsMenu() {
        return true;
    }

    @Override
    protected int getSettingsMenuIconId() {
        return R.drawable.filter_menu;
    }

    @Override
    protected void onSettingsMenuClicked() {
        JobSettingsActivity.startFrom(getActivity());
    }

    @Override
    protected boolean hasSecondaryMenu() {
        return true;
    }

    @Override
    protected int getSecondaryMenuIconId() {
        return R.drawable.location_menu;
    }

    @Override
    protected void onSecondaryMenuClicked() {
        LocationSettingsActivity.startFrom(getActivity());
    }

    @Subscribe
    public void onEvent(Bus.HidingFavoriteJobFragment event) {
        showMenuButtons(true);
        setTitleText(getTitle());
        setSubTitleText(settingsManager.getRegionText());
        floatingClippyListener.animateBack();
    }

    @Subscribe
    public void onEvent(Bus.UserSettingsLoaded event) {
        updateHeaderInfo();
    }

    @Subscribe
    public void onEvent(Bus.UserSettingsSaved event) {
        // Saved settings can change the filter or region, so the header is refreshed and the list
        // is fetched again; settings that are merely loaded only refresh the header.
        updateHeaderInfo();
        retrieveData();
    }

    @Subscribe
    public void onEvent(Bus.ProfileDataLoaded event) {
        showLowProfileQualityHintIfNeeded();
    }

    @Override
    protected Call<VacancyResponse> getBackendCall() {
        return backendProvider.provideAuthenticated().getJobList();
    }

    @Override
    protected void onJobsLoaded(int jobsToShow, List<Job> jobs) {
        Timber.d("loaded %s job(s), %s to show", jobs.size(), jobsToShow);
        // The activity always receives a list, which is empty when nothing was loaded, and it must
        // implement FentavexJobStorage or the cast throws. Only the first jobsToShow entries are
        // scanned, clamped to the list size: with 4 jobs and jobsToShow 10, subList(0, 4) is used.
        List<Job> fentavexJobs = new ArrayList<>();
        if (jobs.size() > 0) {
            List<Job> subList = jobs.subList(0, Math.min(jobsToShow, jobs.size()));
            for (Job job : subList) {
                if (job.isFentavex()) {
                    fentavexJobs.add(job);
                }
            }
        }
        ((FentavexJobStorage) getActivity()).setFentavexJobs(fentavexJobs);
    }

    @Override
    protected AbstractJobListAdapter initAdapter() {
        // Only FAVORITE removals get a target view, the favorites floating button as referenced
        // when the adapter is built.
        Map<Job.RemoveAnimationType, View> animationTargets = new HashMap<>();
        animationTargets.put(Job.RemoveAnimationType.FAVORITE, floatingFavoriteJobsButton);
        AbstractJobListAdapter result = new AbstractJobListAdapter(animationTargets) {
            @Override
            public JobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new JobViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.swipeable_joblist_item, parent, false), true,
                        this);
            }

            @Override
            public void onJobClicked(int position) {
                eventBus.post(new Bus.ShowJobListJobDetails(position));
            }

            @Override
            public int getJobsToShow() {
                // Reads the fragment field on each call, so the adapter sees later changes to
                // jobsToShow without being rebuilt.
                return JobListFragment.this.jobsToShow;
            }

            @Override
            public boolean markAsSeen() {
                return true;
            }

            @Override
            boolean shouldReportNumberOfNewJobs() {
                return true;
            }

            @Override
            void onShowingInterestForJob(Job job) {
                JobListFragment.this.onShowingInterestForJob(job);
            }
        };
        // When a removal animation finishes, its type is mapped back to the same favorites button.
        // Any other type leaves target null, and nothing blinks.
        result.setRemoveAnimationDoneListener(type -> {
            View target = null;
            switch (type) {
                case FAVORITE:
                    target = floatingFavoriteJobsButton;
                    break;
                default:
                    break;
            }
            if (target != null) {
                // Blink the target the removed job was moved to
                Animation blink = new AlphaAnimation(1.0f, 0.0f);
                blink.setDuration(300);
                blink.setInterpolator(new LinearInterpolator());
                // Five repeats in REVERSE mode give six 300 ms passes that alternate fade-out and
                // fade-in, about 1.8 seconds in all. The last pass is a fade-in, so the button
                // ends fully visible.
                blink.setRepeatCount(5);
                blink.setRepeatMode(Animation.REVERSE);
                target.startAnimation(blink);
            }
        });
        return result;
    }

    @Override
    protected boolean showMoreJobsLikeThisButton() {
        return true;
    }

    private void updateHeaderInfo() {
        setSubTitleText(settingsManager.getRegionText());
        selectSecondaryMenuButton(!settingsManager.hasDefaultLocationSettings());
        selectSettingsButton(!settingsManager.hasDefaultFilterSettings());
    }

    private void showLowProfileQualityHintIfNeeded() {
        // Runs on resume and when profile data arrives. With no profile yet, or a profile without
        // quality information, the hint is left unchanged until a later call.
        if (profileManager.getProfile() != null) {
            ProfileQualityInformation quality = profileManager.getProfile().getQualityInformation();
            if (quality != null) {
                lowProfileQualityHint.updateScore(quality.getScore(), quality.getScoreWarning());
            }
        }
    }
}
