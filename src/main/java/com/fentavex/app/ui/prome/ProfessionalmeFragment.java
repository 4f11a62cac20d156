/*
 * Shows the user's profile quality score and peer-group standing as animated quality circles and
 * labels, from a ProfessionalMe fetched from the authenticated backend. onCreate injects
 * dependencies, retains the instance, registers on the event bus and starts the first fetch. The
 * fetch callback stores the result and draws it only if the fragment is visible; otherwise
 * setUserVisibleHint draws it later. Profile updates, profile deletions and later
 * social-connection changes set promeDirty, and refreshPromeIfNecessary refetches only while that
 * flag is set. Bus events for logout, sharing and adding or removing XING and LinkedIn connections
 * are handled here too.
 */
package com.fentavex.app.ui.prome;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.UserDetailsManager;
import com.fentavex.app.backend.FentavexProfileManager;
import com.fentavex.app.backend.FentavexSocialConnectionsManager;
import com.fentavex.app.backend.domain.ProfessionalMe;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.login.SocialNetworkLoginActivity;
import com.fentavex.app.ui.main.BaseFragment;
import com.fentavex.app.util.IntentHelper;
import com.fentavex.app.util.NotificationHelper;
import com.fentavex.app.util.RequestCode;
import com.fentavex.app.widget.QualityView;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ProfessionalmeFragment extends BaseFragment {
    /**
     * The label fades and the four-part AnimatorSet both use this length, so circles, percentage
     * and labels finish together.
     */
    private static final int ANIM_DURATION_MS = 800;
    private static final TimeInterpolator ANIM_INTERPOLATOR = new DecelerateInterpolator();

    @BindView(R.id.profile_quality)
    QualityView profileQualityView;
    @BindView(R.id.profile_quality_pct)
    TextView profileQualityPct;
    @BindView(R.id.profile_quality_label)
    TextView profileQualityLabel;
    @BindView(R.id.peer_group_quality)
    QualityView peerGroupQualityView;
    @BindView(R.id.peer_group_comparison)
    TextView peerGroupComparison;

    @Inject
    EventBus eventBus;
    @Inject
    BackendProvider backendProvider;
    @Inject
    FentavexProfileManager profileManager;
    @Inject
    FentavexApplication fentavexApplication;
    @Inject
    FentavexSocialConnectionsManager socialConnectionsManager;
    @Inject
    UserDetailsManager userDetailsManager;
    @Inject
    Preferences preferences;
    private ProfessionalMe professionalMe;
    /**
     * Set by profile and connection events and cleared only by a successful fetch, so a failed
     * fetch leaves it set and the next trigger tries again.
     */
    private boolean promeDirty = false;
    /**
     * Keeps refreshUi from drawing and animating the same data twice into the same views.
     * refreshPromeIfNecessary and onDestroyView reset it.
     */
    private boolean uiRefreshed;

    public static ProfessionalmeFragment newInstance() {
        return new ProfessionalmeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before eventBus.register, because eventBus is itself an injected
        // field.
        FentavexApplication.getComponent().inject(this);
        // A retained fragment skips onCreate after a configuration change, so professionalMe
        // survives rotation and the fetch is not repeated.
        setRetainInstance(true);
        eventBus.register(this);
        retrieveData();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The retained fragment's next views, e.g. after a rotation, are drawn afresh.
        uiRefreshed = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.d("setUserVisibleHint(%s)", isVisibleToUser);
        // refreshUi returns at once if no data has arrived yet or this view already shows it, so
        // repeated visibility hints do no harm.
        if (isVisibleToUser) {
            refreshUi();
        }
    }

    private void retrieveData() {
        Timber.d("retrieving prome data...");
        Call<ProfessionalMe> call = backendProvider.provideAuthenticated().getProfessionalMeData();
        call.enqueue(new Callback<ProfessionalMe>() {
            @Override
            public void onResponse(Call<ProfessionalMe> call, Response<ProfessionalMe> response) {
                // A non-2xx response keeps the previous professionalMe and leaves promeDirty
                // unchanged.
                if (response.isSuccessful()) {
                    Timber.d("successfully retrieved prome data");
                    professionalMe = response.body();
                    promeDirty = false;
                    // When the fragment is hidden, drawing waits for the next
                    // setUserVisibleHint(true).
                    if (getUserVisibleHint()) {
                        refreshUi();
                    }
                } else {
                    Timber.w("failed to retrieve prome data: %s", response.code());
                }
            }

            @Override
            public void onFailure(Call<ProfessionalMe> call, Throwable t) {
                Timber.w(t, "failed to retrieve prome data");
            }
        });
        // Runs alongside the ProfessionalMe call and does not depend on its result.
        profileManager.fetchProfileData();
    }

    private void refreshUi() {
        if (!uiRefreshed && professionalMe != null) {
            // Set before drawing, so a second call with the same data leaves the running
            // animations alone.
            uiRefreshed = true;
            float profileQuality = professionalMe.getProfileQualityInformation().getQualityScore();
            float peerGroupQuality = professionalMe.getPeerGroupInformation().getProfileAttractiveness();
            float averagePeerGroupQuality = professionalMe.getPeerGroupInformation().getPeerGroupAverage();

            // Stored before the threshold check below is made.
            preferences.setLastProfileQuality(profileQuality);

            if (preferences.hasLowProfileQuality()) {
                profileQualityLabel.setText(R.string.professionalme_overview_yourprofile_textincircle_belowthreshold_text);
            } else {
                profileQualityLabel.setText(R.string.professionalme_overview_yourprofile_textincircle_abovethreshold_text);
            }

            // The test is strict, so a score equal to the average, e.g. 0.6 against 0.6, gets the
            // below-average text.
            if (peerGroupQuality > averagePeerGroupQuality) {
                peerGroupComparison.setText(R.string.professionalme_overview_yourpeergroup_textincircle_aboveaverage_text);
            } else {
                peerGroupComparison.setText(R.string.professionalme_overview_yourpeergroup_textincircle_belowaverage_text);
            }

            // With one value, ObjectAnimator reads the start from the view's "value" getter and
            // animates to the new score.
            ObjectAnimator qualityCircleAnim = ObjectAnimator.ofFloat(profileQualityView, "value", profileQuality);
            // The fraction is scaled and truncated, e.g. 0.756 becomes 75, and each frame writes
            // the current int as "75%".
            ValueAnimator qualityPctAnim = ValueAnimator.ofInt((int) (100 * profileQuality));
            qualityPctAnim.addUpdateListener(animator -> {
                int pct = (int) animator.getAnimatedValue();
                profileQualityPct.setText(String.format("%d%%", pct));
            });

            ObjectAnimator peerPctAnim = ObjectAnimator.ofFloat(peerGroupQualityView, "value", peerGroupQuality);
            ObjectAnimator peerAvgAnim = ObjectAnimator.ofFloat(peerGroupQualityView, "averageValue", averagePeerGroupQuality);

            // The set's duration and interpolator apply to all four animators, which start
            // together.
            AnimatorSet set = new AnimatorSet();
            set.setDuration(ANIM_DURATION_MS);
            set.setInterpolator(ANIM_INTERPOLATOR);
            set.playTogether(qualityCircleAnim, qualityPctAnim, peerPctAnim, peerAvgAnim);
            set.start();

            animateLabel(profileQualityLabel);
            animateLabel(peerGroupComparison);

            Timber.d("UI refreshed");
        }
    }

    private static void animateLabel(View view) {
        // Starts fully transparent so each refresh fades the new text in; the ViewPropertyAnimator
        // starts on its own without a start call.
        view.setAlpha(0);
        view.animate()
                .alpha(1)
                .setDuration(ANIM_DURATION_MS)
                .setInterpolator(ANIM_INTERPOLATOR);
    }

    @OnClick(R.id.profile_container)
    public void showProfileDetails() {
        // Taps are ignored while the profile manager has no profile.
        if (profileManager.hasProfile()) {
            eventBus.post(new Bus.ShowProfileDetails());
        }
    }

    @OnClick(R.id.peer_group_container)
    public void showPeerGroupDetails() {
        // Taps are ignored until the first fetch has succeeded, since the event carries the
        // fetched data.
        if (professionalMe != null) {
            eventBus.post(new Bus.ShowPeerGroupDetails(professionalMe));
        }
    }

    @Override
    protected int getTitle() {
        return R.string.professionalme_overview_professionalme_text_title;
    }

    @Override
    protected boolean hasSettingsMenu() {
        return true;
    }

    @Override
    protected void onSettingsMenuClicked() {
        ProfessionalmeSettingsActivity.startFrom(getActivity());
    }

    @Override
    protected boolean hasSecondaryMenu() {
        // With no secondary menu, the icon id 0 and the empty click handler below are placeholders
        // the base class requires.
        return false;
    }

    @Override
    protected int getSecondaryMenuIconId() {
        return 0;
    }

    @Override
    protected void onSecondaryMenuClicked() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.content_professionalme;
    }

    @Subscribe
    public void onEvent(Bus.SocialConnectionsUpdated e) {
        // The payload tells whether the change came from the initial load, which the first fetch
        // already covers.
        boolean isInitialLoad = e.getData();
        Timber.d("Social connections updated by initial load: %s", isInitialLoad);
        if (!isInitialLoad) {
            // Later changes mark the data stale and refetch at once instead of waiting for a back
            // press.
            promeDirty = true;
            refreshPromeIfNecessary();
        }
    }

    @Subscribe
    public void onEvent(Bus.ProfileUpdateSuccessful e) {
        Timber.d("Profile update successful, flagging a prome refresh.");
        // Only flags the data; the refetch waits until the profile details are hidden or back is
        // pressed.
        promeDirty = true;
    }

    @Subscribe
    public void onEvent(Bus.ProfileDeleteSuccessful e) {
        Timber.d("Profile deletion successful, flagging a prome refresh.");
        promeDirty = true;
    }

    @Subscribe
    public void onEvent(Bus.DetailsFragmentHidden<Fragment> event) {
        // Only hiding the profile details triggers a refetch; other detail fragments cannot have
        // changed this data.
        if (event.getData() instanceof ProfileFragment) {
            refreshPromeIfNecessary();
        }
    }

    @Subscribe
    public void onEvent(Bus.OnBackPressed e) {
        refreshPromeIfNecessary();
    }

    private void refreshPromeIfNecessary() {
        Timber.d("Refreshing prome: %s", promeDirty);
        if (promeDirty) {
            // Cleared so the refetched data animates again when it arrives.
            uiRefreshed = false;
            retrieveData();
            // Posted as soon as the fetch is enqueued, before its response arrives; promeDirty
            // stays set until a success clears it, so another trigger before then enqueues another
            // fetch.
            eventBus.post(new Bus.ProfileChanged());
        }
    }

    @Subscribe
    public void onEvent(Bus.DoLogout e) {
        Timber.d("received logout event");
        // The logout request carries the notification deletion data for this device.
        Call<ResponseBody> call = backendProvider.provideAuthenticated().logout(NotificationHelper.getNotificationDeletionData(getActivity()));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Timber.d("successfully logged out");
                    // Only a successful logout clears local state and restarts the app.
                    fentavexApplication.clearAllAndRestartApp();
                } else {
                    // A non-2xx response goes down the failure path with a null throwable, which
                    // only logs, so the user stays logged in.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.d("logout failed");
            }
        });
    }

    @Subscribe
    public void onEvent(Bus.DoShare e) {
        Timber.d("received share event");
        // The shared text is the sharing message and the app URL joined by one space.
        IntentHelper.shareText(getActivity(), R.string.professionalme_settings_share_button_title,
                String.format("%s %s", getResources().getString(R.string.jobs_sharing_applink_text_content), getResources().getString(R.string.tell_a_friend_app_url)));
    }

    @Subscribe
    public void onEvent(Bus.AddXing e) {
        Timber.d("received add xing event");
        // Opens the social login screen with the ADD_PROVIDER request code.
        SocialNetworkLoginActivity.addXing(getActivity(), RequestCode.ADD_PROVIDER);
    }

    @Subscribe
    public void onEvent(Bus.RemoveXing e) {
        Timber.d("received remove xing event");
        // Removal is left to the connections manager; its result reaches this fragment only
        // through later SocialConnectionsUpdated events.
        socialConnectionsManager.removeXing();
    }

    @Subscribe
    public void onEvent(Bus.AddLinkedIn e) {
        Timber.d("received add linkedin event");
        SocialNetworkLoginActivity.addLinkedIn(getActivity(), RequestCode.ADD_PROVIDER);
    }

    @Subscribe
    public void onEvent(Bus.RemoveLinkedIn e) {
        Timber.d("received remove linkedin event");
        socialConnectionsManager.removeLinkedIn();
    }
}
