/*
 * Shows one job as a card page, filled in from a Job passed in the fragment's arguments, and lets
 * the user either dismiss it or mark interest in it. Both actions send a relation update for the
 * job's id to the backend. On success they post an event on the injected EventBus, and on failure
 * they re-enable the buttons. Before the interest request is sent, a hint panel may slide up. With
 * low profile quality the request is replaced by a jump to the professional-me screen, and if
 * visibility is not yet confirmed the user must acknowledge a message first. The isClickable flag
 * and the enabled state of three buttons are shared by all paths, so only one request or animation
 * is in progress at a time.
 */
package com.fentavex.app.ui.jobs;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.FentavexUserSettingsManager;
import com.fentavex.app.backend.domain.AccountRelation;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.persistence.Preferences;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Declares no abstract methods, so subclasses inherit the whole card behaviour as is.
 */
public abstract class AbstractJobCardPage extends Fragment {

	/**
	 * Arguments key holding the Serializable Job that onCreate reads.
	 */
	protected static final String EXTRA_JOB = "job";
	/**
	 * Milliseconds used by both the slide-in and slide-out of the hint panel.
	 */
	private static final int ANIMATION_DURATION = 150;

	/**
	 * Package-visible so AbstractJobCardPage_MembersInjector can assign them during the inject
	 * call in onCreate.
	 */
	@Inject FentavexUserSettingsManager settingsManager;
	@Inject EventBus eventBus;
	@Inject BackendProvider backendProvider;
	@Inject Preferences preferences;

	private Job job;

	/**
	 * Gate checked by both click handlers; written only by enableViews, and false while a request
	 * or hint animation is pending.
	 */
	private volatile boolean isClickable = true;

	/**
	 * Assigned by ButterKnife.bind in onCreateView, so they are null before the view exists.
	 */
	@BindView(R.id.job_title) TextView jobTitle;
	@BindView(R.id.company) TextView company;
	@BindView(R.id.location) TextView location;
	@BindView(R.id.work_quota) TextView workQuota;
	@BindView(R.id.date) TextView date;
	@BindView(R.id.details) TextView details;

	@BindView(R.id.dismiss_button) View dismissButton;
	@BindView(R.id.interested_button) View interestedButton;

	@BindView(R.id.got_it_button) TextView gotItButton;
	@BindView(R.id.dismiss_interested_buttons) View dismissInterestedButtons;

	@BindView(R.id.hint_container) View hintContainer;
	@BindView(R.id.hint_icon) View hintIcon;
	@BindView(R.id.hint_text) TextView hintText;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any click handler touches backendProvider, eventBus or the settings.
		FentavexApplication.getComponent().inject(this);
		// A missing entry leaves job null, which initViews tolerates by leaving the texts empty.
		job = (Job) getArguments().getSerializable(EXTRA_JOB);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_job_card_page, container, false);
		// Binding has to happen here, before onViewCreated calls initViews on these fields.
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(job);
	}

	private void initViews(Job job) {
		if (job != null) {
			jobTitle.setText(job.getTitle());
			company.setText(job.getCompany());
			location.setText(job.getCity());
			workQuota.setText(job.getWorkQuota());
			date.setText(job.getFormattedDate());
			details.setText(job.getDescription());
		}
	}

	@OnClick(R.id.dismiss_button)
	public void dismissJob() {
		if (isClickable) {
			enableViews(false);
			// Buttons are disabled first, so repeated taps cannot enqueue a second call.
			Call<ResponseBody> call = backendProvider.provideAuthenticated().updateVacancyRelation(job.getId(), AccountRelation.DISMISSED);
			call.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					// A response arriving after the fragment is detached is ignored; an
					// unsuccessful HTTP status is routed through onFailure with a null throwable,
					// so both cases only re-enable the buttons.
					if (isAdded()) {
						if (response.isSuccessful()) {
							// On success the buttons are not re-enabled here.
							eventBus.post(new Bus.DismissJob(job));
						} else {
							this.onFailure(call, null);
						}
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					enableViews(true);
				}
			});
		}
	}

	@OnClick(R.id.interested_button)
	public void interestedInJob() {
		if (isClickable) {
			enableViews(false);
			// With low profile quality no request is sent. The hint leads to the professional-me
			// screen instead. Buttons stay disabled until the slide-in animation ends, and again
			// while the hint slides out.
			if (preferences.hasLowProfileQuality()) {
				showHintText(getString(R.string.yootureaccount_complete_interestednotpossible_content_text),
						true, R.string.yootureaccount_complete_interestednotpossible_button_text,
						v -> hideHintText(() -> {
							enableViews(true);
							showProfessionalMe();
						}));
			} else if (settingsManager.interestedVisibilityWasConfirmed()) {
				showInterestInJob();
			} else {
				// Shown without the icon; tapping got-it records the confirmation through
				// settingsManager before the panel slides out and the request is sent.
				String message = settingsManager.getInterestedVisibilityMessage();
				showHintText(message, false, R.string.jobs_newyooturejob_card_button_gotit, v -> {
					settingsManager.confirmInterestedVisibility();
					hideHintText(() -> showInterestInJob());
				});
			}
		}
	}

	private void showHintText(String text, boolean showHintIcon,
			int gotItButtonText, View.OnClickListener gotItButtonListener) {
		// Acts only when the panel is INVISIBLE; if it is already VISIBLE or GONE nothing changes,
		// and the buttons keep the state the caller left them in.
		if (hintContainer.getVisibility() == View.INVISIBLE) {
			hintText.setText(text);
			hintIcon.setVisibility(showHintIcon ? View.VISIBLE : View.GONE);
			gotItButton.setText(gotItButtonText);
			gotItButton.setOnClickListener(gotItButtonListener);
			// Starts the panel offset downward by its own height and animates it to 0; for a
			// height of 200 px it rises from 200 to 0 over 150 ms.
			hintContainer.setTranslationY(hintContainer.getHeight());
			hintContainer.setVisibility(View.VISIBLE);
			hintContainer.animate()
					.translationY(0)
					.setDuration(ANIMATION_DURATION)
					.setListener(new Animator.AnimatorListener() {

						@Override public void onAnimationStart(Animator animation) {}
						// End and cancel both run onEnd, so an interrupted animation still leaves
						// the panel in place and the buttons enabled.
						@Override public void onAnimationEnd(Animator animation) { onEnd(); }
						@Override public void onAnimationCancel(Animator animation) { onEnd(); }
						@Override public void onAnimationRepeat(Animator animation) {}

						private void onEnd() {
							hintContainer.setTranslationY(0);
							dismissInterestedButtons.setVisibility(View.INVISIBLE); // keep layout space
							gotItButton.setVisibility(View.VISIBLE);
							// Enabling only now means the got-it button cannot be tapped while the
							// panel is still moving.
							enableViews(true);
						}
					});

		}
	}

	/**
	 * Disables input, swaps the got-it button back for the dismiss and interested pair, and slides
	 * the panel down by its height. It then hides it, resets the offset so the next showHintText
	 * starts cleanly, and runs runOnEnd. If the panel is not VISIBLE, runOnEnd never runs.
	 */
	private void hideHintText(Runnable runOnEnd) {
		if (hintContainer.getVisibility() == View.VISIBLE) {
			enableViews(false);
			dismissInterestedButtons.setVisibility(View.VISIBLE);
			gotItButton.setVisibility(View.INVISIBLE);
			hintContainer.animate()
					.translationY(hintContainer.getHeight())
					.setDuration(ANIMATION_DURATION)
					.setListener(new Animator.AnimatorListener() {

						@Override public void onAnimationStart(Animator animation) {}
						@Override public void onAnimationEnd(Animator animation) { onEnd(); }
						@Override public void onAnimationCancel(Animator animation) { onEnd(); }
						@Override public void onAnimationRepeat(Animator animation) {}

						private void onEnd() {
							hintContainer.setVisibility(View.INVISIBLE);
							hintContainer.setTranslationY(0);
							runOnEnd.run();
						}
					});
		}
	}

	final void showProfessionalMe() {
		eventBus.post(new Bus.ShowProfessionalMe());
	}

	final void showInterestInJob() {
		// Does not disable the buttons itself; both callers have already disabled them through
		// interestedInJob or hideHintText.
		Call<ResponseBody> call = backendProvider.provideAuthenticated().updateVacancyRelation(job.getId(), AccountRelation.INTERESTED);
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (isAdded()) {
					if (response.isSuccessful()) {
						eventBus.post(new Bus.ShowInterestInJob(job));
					} else {
						this.onFailure(call, null);
					}
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				enableViews(true);
			}
		});
	}

	/**
	 * When disabling, the flag drops before the views; when enabling, it rises only after them, so
	 * isClickable is never true while this method has a button disabled.
	 */
	private void enableViews(boolean enabled) {
		if (enabled) {
			enableView(dismissButton, true);
			enableView(interestedButton, true);
			enableView(gotItButton, true);
			isClickable = true;
		} else {
			isClickable = false;
			enableView(dismissButton, false);
			enableView(interestedButton, false);
			enableView(gotItButton, false);
		}
	}

	private void enableView(View v, boolean enabled) {
		// Both flags are switched so the view neither draws as active nor accepts clicks.
		v.setEnabled(enabled);
		v.setClickable(enabled);
	}
}
