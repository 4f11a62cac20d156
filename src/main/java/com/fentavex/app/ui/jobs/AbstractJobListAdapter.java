package com.fentavex.app.ui.jobs;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.Backend;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.DefaultLoggingCallback;
import com.fentavex.app.backend.domain.AccountRelation;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.communication.Bus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

import timber.log.Timber;

/**
 * Base class for adapters that show lists of jobs.
 */
public abstract class AbstractJobListAdapter extends RecyclerView.Adapter<JobViewHolder> {

	@Inject BackendProvider backendProvider;
	@Inject EventBus eventBus;

	/**
	 * All loaded jobs; only the first getItemCount() of them are shown.
	 */
	private ArrayList<Job> jobList = new ArrayList<>();
	private Map<Job.RemoveAnimationType, View> animationTargets;
	/**
	 * Removed jobs whose remove animation has not yet called onRemoved; each one holds back a
	 * visible slot.
	 */
	private int animationsInProgress = 0;
	private Set<DataChangedListener> dataChangedListeners = new HashSet<>();
	private Backend backend;
	private boolean wasUpdated = false;
	private OnRemoveAnimationDoneListener removeAnimationDoneListener;

	/**
	 * Creates a new instance.
	 * @param animationTargets map of animation types and the views the remove animations move towards. This also determines the
	 *                         supported types of animations for the adapter.
	 */
	public AbstractJobListAdapter(final Map<Job.RemoveAnimationType, View> animationTargets) {
		// Must run first: backendProvider and eventBus are used on the next lines.
		FentavexApplication.getComponent().inject(this);
		backend = backendProvider.provideAuthenticated();
		this.animationTargets = animationTargets;
		// Registers for JobSeen events; onDestroy() has to be called, or the bus keeps referencing
		// this adapter.
		eventBus.register(this);
	}

	/**
	 * Called to clean up resources when the adapter is no longer needed.
	 */
	void onDestroy() {
		eventBus.unregister(this);
	}

	/**
	 * Adds a listener that should be notified about changes in the data set.
	 * @param listener the listener.
	 */
	synchronized void addDataChangedListener(final DataChangedListener listener) {
		if (listener != null) {
			dataChangedListeners.add(listener);
		}
		Timber.d("having %s listener(s) after adding listener", dataChangedListeners.size());
	}

	/**
	 * Removes a listener that should be notified about changes in the data set.
	 * @param listener the listener.
	 */
	synchronized void removeDataChangedListener(final DataChangedListener listener) {
		if (listener != null) {
			dataChangedListeners.remove(listener);
		}
		Timber.d("having %s listener(s) after removal of listener", dataChangedListeners.size());
	}

	void setRemoveAnimationDoneListener(final OnRemoveAnimationDoneListener listener) {
		removeAnimationDoneListener = listener;
	}

	/**
	 * Removes all the items currently in the list first and adds the passed items afterwards.
	 * @param jobs new jobs to add.
	 */
	void clearAndAddAll(final List<Job> jobs) {
		// Replaces the whole list with one full refresh; listeners hear of it through onDataReload
		// only, not per job.
		jobList.clear();
		jobList.addAll(jobs);
		notifyDataSetChanged();

		dataReloaded();
	}

	/**
	 * Gets the job at the specified position.
	 * @param position the position of the job in the data set.
	 * @return the job at the specified position.
	 */
	public Job get(final int position) {
		return jobList.get(position);
	}

	@Override
	public void onBindViewHolder(final JobViewHolder holder, final int position) {
		holder.bindJob(jobList.get(position));
	}

	@Override
	public int getItemCount() {
		// At most getJobsToShow(), less one per running remove animation, and never more than
		// loaded: with 5 to show and 1 animating, 10 loaded give 4 and 3 loaded give 3.
		return Math.min(getJobsToShow() - animationsInProgress, jobList.size());
	}

	void dismissJob(final Job job) {
		animateOut(job);

		// The job leaves the list before the request; its result is only logged, so a failed call
		// does not bring the job back.
		Call<ResponseBody> call = backend.updateVacancyRelation(job.getId(), AccountRelation.DISMISSED);
		call.enqueue(new DefaultLoggingCallback<>("dismiss job"));
	}

	void interestedInJob(final Job job) {
		// mark the job for the favorite remove animation
		job.setRemoveAnimationType(Job.RemoveAnimationType.FAVORITE);

		animateOut(job);

		Call<ResponseBody> call = backend.updateVacancyRelation(job.getId(), AccountRelation.INTERESTED);
		call.enqueue(new DefaultLoggingCallback<>("interested in job"));
	}

	void animateOut(final Job job) {
		// Attached before removal so the end of the remove animation can call back here.
		job.setLifeCycle(new Job.JobLifeCycle() {
			@Override
			public void onRemoved() {
				animationsInProgress--;

				// Once the animation ends the slot is free again: with 5 to show and 10 loaded the
				// count goes from 4 back to 5, and index 4 is inserted.
				if (jobList.size() >= getJobsToShow()) {
					// we freed up some space so we should add a new item
					notifyItemInserted(getItemCount() - 1);
				}

				jobAdded();

				if (removeAnimationDoneListener != null) {
					removeAnimationDoneListener.onRemoveAnimationDone(job.getRemoveAnimationType());
				}
			}
		});
		int position = jobList.indexOf(job);
		// A job not in the list changes no counter and notifies no listener.
		if (position >= 0) {
			jobList.remove(position);
			wasUpdated = true;
			// Counted before notifyItemRemoved so getItemCount() already holds back the slot and
			// no item slides in until the animation ends.
			animationsInProgress++;
			notifyItemRemoved(position);

			jobRemoved();
		}
	}

	int[] getAnimationTargetPosition(final Job.RemoveAnimationType type) {
		if (animationTargets == null) {
			throw new UnsupportedOperationException("Adapter without animation targets.");
		}

		int[] position = new int[2];

		View target = animationTargets.get(type);
		if (target == null) {
			throw new UnsupportedOperationException(String.format("Animations of type %s are not supported by this adapter.", type));
		}

		target.getLocationOnScreen(position);
		int x = position[0];
		int y = position[1];

		// Gives the horizontal centre and a point half the height above the top edge: a 40x60 view
		// at (100, 200) gives (120, 170).
		x += target.getMeasuredWidth() / 2;
		y -= target.getMeasuredHeight() / 2;

		return new int[] { x, y };
	}

	private int getNumberOfNewJobs() {
		return getNumberOfNewJobsInRange(0, getItemCount());
	}

	private int getNumberOfNewJobsInRange(final int first, final int last) {
		int result = 0;
		int count = getItemCount();

		// Only ranges within the shown items are counted; anything else, including an empty list,
		// gives 0.
		if (first < count && last <= count) {
			for (int i = first; i < last; i++) {
				if (get(i).isNew()) {
					result++;
				}
			}
		}
		return result;
	}

	int getPositionForJob(final Job job) {
		for(int i = 0; i < getItemCount(); ++i) {
			// Compares by identity and searches only the shown items.
			if (jobList.get(i) == job) {
				return i;
			}
		}
		return -1;
	}

	@Nullable
	public Job getJobWithId(final int jobId) {
		// Searches only the shown items; a loaded but hidden job gives null.
		for(int i = 0; i < getItemCount(); ++i) {
			if (jobList.get(i).getId() == jobId) {
				return jobList.get(i);
			}
		}
		return null;
	}

	@Subscribe
	public void onEvent(final Bus.JobSeen event) {
		Timber.d("received job seen event for %s", event.getData().getId());
		markJobSeen(event.getData());
	}

	private void markJobSeen(final Job job) {
		// Adapters that do not mark jobs as seen ignore JobSeen events.
		if (markAsSeen()) {
			Timber.d("marking job %s as seen", job.getId());
			job.markSeen();
			notifyDataSetChanged();

			jobSeen();
		}
	}

	private void jobAdded() {
		reportNumberOfNewJobs();
		for (DataChangedListener listener : dataChangedListeners) {
			listener.onJobAdded();
		}
	}

	private void jobRemoved() {
		reportNumberOfNewJobs();
		for (DataChangedListener listener : dataChangedListeners) {
			listener.onJobRemoved();
		}
	}

	private void jobSeen() {
		reportNumberOfNewJobs();
		for (DataChangedListener listener : dataChangedListeners) {
			listener.onJobSeen();
		}
	}

	private void dataReloaded() {
		reportNumberOfNewJobs();
		for (DataChangedListener listener : dataChangedListeners) {
			listener.onDataReload();
		}
	}

	private void reportNumberOfNewJobs() {
		// The count covers only the shown items and is posted before the listeners are told.
		if (shouldReportNumberOfNewJobs()) {
			eventBus.post(new Bus.NewJobsCount(getNumberOfNewJobs()));
		}
	}

	/**
	 * Gets the maximum number of jobs to show.
	 * @return the maximum number of jobs to show.
	 */
	public abstract int getJobsToShow();

	/**
	 * Called when a job in the adapter is clicked by the user.
	 * @param position the position of the clicked job.
	 */
	public abstract void onJobClicked(final int position);

	/**
	 * Called when interest is shown for a job.
	 * @param job the job to react on.
	 */
	abstract void onShowingInterestForJob(final Job job);

	/**
	 * Indicates whether the new jobs count should be reported by this adapter when the data changes.
	 * @return {@code true} to report, {@code false} otherwise.
	 */
	abstract boolean shouldReportNumberOfNewJobs();

	/**
	 * Indicates whether viewing a job in the adapter should mark the job as seen.
	 * @return {@code true} to mark the job as seen, {@code false} otherwise.
	 */
	public abstract boolean markAsSeen();

	@Override
	public abstract JobViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType);

	/**
	 * Gets whether the adapters data was updated while the adapter was active, e.g., whether the user liked or dismissed a job.
	 * @return {@code true} if the data was updated, {@code false} otherwise.
	 */
	boolean wasUpdated() {
		return wasUpdated;
	}

	/**
	 * Gets notified about data changes in the adapter's data.
	 */
	interface DataChangedListener {

		/**
		 * Called when a job was added to the adapter's data.
		 */
		void onJobAdded();

		/**
		 * Called when a job was removed from the adapter's data.
		 */
		void onJobRemoved();

		/**
		 * Called when a job was marked as seen.
		 */
		void onJobSeen();

		/**
		 * Called when the complete data set was reloaded.
		 */
		void onDataReload();
	}

	/**
	 * Gets notified when the removal animation is done.
	 */
	interface OnRemoveAnimationDoneListener {

		/**
		 * Called when the removal animation is done.
		 * @param type the type of animation that is done.
		 */
		void onRemoveAnimationDone(final Job.RemoveAnimationType type);
	}
}
