/*
 * Shows a list of jobs similar to one given job, built on the shared job-list behavior of
 * AbstractJobListFragment. The job comes in as a serializable argument through newInstance and is
 * read in onCreate. It then supplies the id for the backend request and the subtitle text.
 * Clicking a job posts a ShowJobListJobDetails event, and a job removed with the favorite
 * animation makes the floating favorite button blink. The settings menu, the secondary menu and
 * the more-jobs-like-this button are all turned off.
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
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.backend.domain.VacancyResponse;
import com.fentavex.app.communication.Bus;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class MoreJobsLikeThisFragment extends AbstractJobListFragment {

  private static final String EXTRA_JOB = "job";

  private Job job;

  static MoreJobsLikeThisFragment newInstance(Job job) {
    final MoreJobsLikeThisFragment result = new MoreJobsLikeThisFragment();
    final Bundle args = new Bundle();
    args.putSerializable(EXTRA_JOB, job);
    result.setArguments(args);
    return result;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FentavexApplication.getComponent().inject(this);
    // Keeps the fragment, and with it job, across configuration changes instead of recreating it.
    setRetainInstance(true);
    // Create instances through newInstance. getBackendCall, initViews and onEvent read
    // job.getTitle() or job.getId() without a null check.
    if (getArguments() != null) {
      this.job = (Job) getArguments().getSerializable(EXTRA_JOB);
    }
  }

  @Override
  protected int getTitle() {
    return R.string.jobs_overview_morelikethisjobs_text_title;
  }

  @Override
  protected boolean hasSettingsMenu() {
    return false;
  }

  @Override
  protected void onSettingsMenuClicked() {
    // do nothing
  }

  @Override
  protected boolean hasSecondaryMenu() {
    return false;
  }

  @Override
  protected int getSecondaryMenuIconId() {
    return 0;
  }

  @Override
  protected void onSecondaryMenuClicked() {
    // do nothing
  }

  @Override
  protected Call<VacancyResponse> getBackendCall() {
    // Requests the similar jobs for this job's id through the authenticated backend.
    return backendProvider.provideAuthenticated().getMoreJobsLikeThis(job.getId());
  }

  @Override
  protected AbstractJobListAdapter initAdapter() {
    // Only FAVORITE removals get an animation target here: the inherited floating favorite button.
    final Map<Job.RemoveAnimationType, View> animationTargets = new HashMap<>();
    animationTargets.put(Job.RemoveAnimationType.FAVORITE, floatingFavoriteJobsButton);
    final AbstractJobListAdapter result = new AbstractJobListAdapter(animationTargets) {
      @Override
      public JobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JobViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.swipeable_joblist_item, parent, false), false, this);
      }

      @Override
      public void onJobClicked(int position) {
        eventBus.post(new Bus.ShowJobListJobDetails(position));
      }

      @Override
      public int getJobsToShow() {
        return MoreJobsLikeThisFragment.this.jobsToShow;
      }

      @Override
      public boolean markAsSeen() {
        return true;
      }

      @Override
      boolean shouldReportNumberOfNewJobs() {
        return false;
      }

      @Override
      void onShowingInterestForJob(Job job) {
        // The outer-class qualifier is needed, because an unqualified call would resolve to this
        // adapter method and call itself forever.
        MoreJobsLikeThisFragment.this.onShowingInterestForJob(job);
      }
    };
    result.setRemoveAnimationDoneListener(type -> {
      View target = null;
      // Only FAVORITE is handled, so any other type leaves target null and nothing blinks.
      switch (type) {
        case FAVORITE: {
          target = floatingFavoriteJobsButton;
          break;
        }
      }
      if (target != null) {
        // Fades from 1 to 0 over 300 ms and repeats 5 times in reverse, which gives 6 passes and
        // 1.8 s in all and ends fully opaque.
        final Animation blink = new AlphaAnimation(1.0f, 0.0f);
        blink.setDuration(300);
        blink.setInterpolator(new LinearInterpolator());
        blink.setRepeatCount(5);
        blink.setRepeatMode(Animation.REVERSE);
        target.startAnimation(blink);
      }
    });
    return result;
  }

  @Override
  protected void initViews() {
    setSubTitleText(job.getTitle());
  }

  @Override
  protected boolean showMoreJobsLikeThisButton() {
    return false;
  }

  @Subscribe
  public void onEvent(Bus.HidingFavoriteJobFragment event) {
    // Once the favorite job fragment is hidden, restores this screen's title and the job title as
    // subtitle, then calls animateBack on floatingClippyListener.
    setTitleText(getTitle());
    setSubTitleText(job.getTitle());
    floatingClippyListener.animateBack();
  }
}
