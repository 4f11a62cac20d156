package com.fentavex.app.ui.jobs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.ui.main.NetworkErrorHandlerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Base class for activities that show a list of jobs as swipeable cards.
 */
public abstract class AbstractJobCardsActivity extends NetworkErrorHandlerActivity {

	/**
	 * Key under which startActivityForJobs passes the jobs; the value is read back as a
	 * Serializable and cast to a List of Job.
	 */
	private static final String EXTRA_JOBS = "jobs";
	/**
	 * Result extra set in finish(); true once a job was dismissed or marked as interesting.
	 */
	public static final String EXTRA_JOBS_UPDATED = "jobs_updated";
	/**
	 * Result extra set in finish(); true only when the activity closes because of a
	 * ShowProfessionalMe event.
	 */
	public static final String EXTRA_SHOW_PROFESSIONAL_ME = "show_professional_me";

	@Inject EventBus eventBus;

	private boolean jobsUpdated = false;
	private boolean showProfessionalMe = false;
	private final List<Job> jobs = new ArrayList<>();
	private int selectedPage = 0;

	@BindView(R.id.pager) ViewPager pager;
	@BindView(R.id.header_text) TextView headerText;
	@BindView(R.id.skip) TextView skip;
	@BindView(R.id.favorites_icon) View favoritesIcon;

	/**
	 * Starts the specified job cards activity.
	 * @param fromActivity the calling activity.
	 * @param activityClass the desired job cards activity.
	 * @param jobs the jobs to show in the job cards activity.
	 * @param requestCode the request code to use when starting the activity.
	 */
	protected static void startActivityForJobs(final Activity fromActivity, final Class<? extends AbstractJobCardsActivity> activityClass,
	                                           final ArrayList<Job> jobs, final int requestCode) {

		Intent intent = new Intent(fromActivity, activityClass);
		intent.putExtra(EXTRA_JOBS, jobs);
		fromActivity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void finish() {
		// Every exit path goes through here, so the caller always gets RESULT_OK with both flags,
		// whether the user skipped, swiped past the last card or opened professional me.
		Intent result = new Intent();
		result.putExtra(EXTRA_JOBS_UPDATED, jobsUpdated);
		result.putExtra(EXTRA_SHOW_PROFESSIONAL_ME, showProfessionalMe);
		setResult(Activity.RESULT_OK, result);
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FentavexApplication.getComponent().inject(this);
		setContentView(R.layout.activity_job_cards);
		ButterKnife.bind(this);

		// Jobs are read from the intent on a fresh start, and from the saved state, with the
		// updated flag, when recreated.
		if (savedInstanceState == null) {
			// newly started
			Serializable jobsFromIntent = getIntent().getSerializableExtra(EXTRA_JOBS);
			if (jobsFromIntent != null) {
				jobs.addAll((List<Job>)jobsFromIntent);
			}
		} else {
			jobs.addAll((List<Job>) savedInstanceState.getSerializable(EXTRA_JOBS));
			jobsUpdated = savedInstanceState.getBoolean(EXTRA_JOBS_UPDATED);
		}

		// With no jobs there is nothing to show, so the activity closes before the pager is set
		// up.
		if (jobs.size() > 0) {
			Timber.d("having %s job(s)", jobs.size());
			skip.setText(getSkipText());
			pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
					// don't do anything
				}

				@Override
				public void onPageSelected(final int position) {
					Timber.d("selected page %s", position);
					selectedPage = position;

					// The adapter has one extra page after the last job; selecting it closes the
					// activity, so swiping past the last card acts like skip.
					if (selectedPage < jobs.size()) {
						updateHeader(position);
					} else {
						// the page after the last job is selected
						finish();
					}
				}

				@Override
				public void onPageScrollStateChanged(final int state) {
					// don't do anything
				}
			});
			pager.setPageTransformer(false, new ViewPager.PageTransformer() {
				@Override
				public void transformPage(final View view, final float position) {
					// Only the page leaving to the left, position in [-1, 0), is changed: at -0.5
					// it is drawn at half size and half opacity, shrinking towards its
					// bottom-right corner.
					if (position >= -1 && position < 0) {
						// scale the page down
						view.setPivotX(view.getMeasuredWidth());
						view.setPivotY(view.getMeasuredHeight());
						view.setScaleX(position + 1);
						view.setScaleY(position + 1);
						view.setAlpha(position + 1);
					}
				}
			});
			pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
			// Sets the header for the first card; later pages are covered by onPageSelected.
			updateHeader(0);
		} else {
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable(EXTRA_JOBS, new ArrayList<>(jobs));
		outState.putBoolean(EXTRA_JOBS_UPDATED, jobsUpdated);
		super.onSaveInstanceState(outState);
	}

	@OnClick(R.id.skip)
	public void skip() {
		Timber.d("skipping job cards");
		finish();
	}

	private void updateHeader(final int currentPosition) {
		if (jobs.size() == 1) {
			headerText.setText(getHeaderTitleOne());
		} else {
			// Positions are shown starting at 1: page 0 of 3 jobs passes 1 and 3.
			headerText.setText(getHeaderTitleSeveral(currentPosition + 1, jobs.size()));
		}
	}

	@Subscribe
	public void onEvent(final Bus.DismissJob event) {
		jobsUpdated = true;
		// Smoothly moves to the next page; after the last job this is the extra page, which
		// finishes the activity.
		pager.setCurrentItem(selectedPage + 1, true);
	}

	@Subscribe
	public void onEvent(final Bus.ShowInterestInJob event) {
		// show the favorites icon
		jobsUpdated = true;
		// Starts fully transparent so the blinking begins from invisible.
		favoritesIcon.setAlpha(0);
		favoritesIcon.setVisibility(View.VISIBLE);

		ObjectAnimator favoritesIconAnimator = ObjectAnimator.ofFloat(favoritesIcon, "alpha", 0f, 1f);
		favoritesIconAnimator.setDuration(160);
		favoritesIconAnimator.setInterpolator(new LinearInterpolator());
		// Five repeats in REVERSE mode give six runs of 160 ms alternating 0 to 1 and 1 to 0: 960
		// ms in all, ending at alpha 0.
		favoritesIconAnimator.setRepeatCount(5);
		favoritesIconAnimator.setRepeatMode(ValueAnimator.REVERSE);

		// Drags the pager one full width in 800 ms, accelerating, so it moves on to the next card
		// like a swipe.
		ValueAnimator pagerAnimator = ValueAnimator.ofInt(0, pager.getWidth());
		pagerAnimator.setDuration(800);
		pagerAnimator.setInterpolator(new AccelerateInterpolator());
		pagerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			private int oldDragPosition = 0;

			@Override
			public void onAnimationUpdate(final ValueAnimator animation) {
				int dragPosition = (Integer)animation.getAnimatedValue();
				// fakeDragBy takes a delta, so only the change since the last update is applied:
				// values 0, 120, 300 drag by -120 and then -180.
				int dragOffset = dragPosition - oldDragPosition;
				oldDragPosition = dragPosition;

				// drag the pager by the change since the last update
				pager.fakeDragBy(-dragOffset);
			}
		});

		// fakeDragBy works only while a fake drag is active, so this must run before the animation
		// starts.
		pager.beginFakeDrag();

		AnimatorSet set = new AnimatorSet();
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationCancel(final Animator animation) {
				onEnd();
			}

			@Override
			public void onAnimationEnd(final Animator animation) {
				onEnd();
			}

			// Runs on both end and cancel, so the pager is never left in a fake drag and the icon
			// is always hidden again.
			private void onEnd() {
				favoritesIcon.setVisibility(View.INVISIBLE);
				pager.endFakeDrag();
			}
		});

		// The set ends when the longer 960 ms blink ends, so the drag is released 160 ms after the
		// pager animation finishes.
		set.playTogether(pagerAnimator, favoritesIconAnimator);
		set.start();
	}

	@Subscribe
	public void onEvent(final Bus.ShowProfessionalMe event) {
		// Set before finish() so the result carries it.
		showProfessionalMe = true;
		finish();
	}

	/**
	 * Gets the fragment to show for a job card.
	 * @param job the job.
	 * @return the fragment.
	 */
	protected abstract Fragment getJobCardPage(final Job job);

	/**
	 * Gets the title to display in the header if only one job is shown.
	 * @return the ID of the resource to use for the title.
	 */
	@StringRes
	protected abstract int getHeaderTitleOne();

	/**
	 * Gets the title to display in the header if several jobs are shown.
	 * @param currentPosition the current position in the list of jobs, starting at 1.
	 * @param count the number of jobs that are shown.
	 * @return the text for the header.
	 */
	protected abstract String getHeaderTitleSeveral(final int currentPosition, final int count);

	/**
	 * Gets the text for the skip button.
	 * @return the ID of the resource to use for the text in the skip button.
	 */
	@StringRes
	protected abstract int getSkipText();

	/**
	 * Holds jobs.size() + 1 pages; the page at index jobs.size() is an empty DummyFragment.
	 */
	private class PagerAdapter extends FragmentStatePagerAdapter {

		PagerAdapter(final FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(final int position) {
			if (position < jobs.size()) {
				Job job = jobs.get(position);
				return getJobCardPage(job);
			} else {
				// selecting the page after the last job finishes the activity
				return new DummyFragment();
			}
		}

		@Override
		public int getCount() {
			// one additional empty page at the end
			return jobs.size() + 1;
		}
	}

	/**
	 * Empty fragment shown as the page after the last job.
	 */
	@SuppressWarnings("WeakerAccess")
	public static class DummyFragment extends Fragment {

	}
}
