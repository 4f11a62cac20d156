/*
 * Runs a settings screen with LinkedIn and Xing checkboxes, a notification checkbox, the user id,
 * and share and logout buttons, and applies the user's choices when the screen closes. onCreate
 * fills each checkbox from stored state and keeps a snapshot of its starting value. onClose
 * compares the final checkbox states with those snapshots. It then posts at most one bus event:
 * logout, share, or a single social add or remove. Unless logout or share was chosen, it may also
 * send a notification enable or disable request to the backend. The backend callbacks write the
 * outcome to Preferences and reset the checkbox, so stored state and UI end up the same.
 */
package com.fentavex.app.ui.prome;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.UserDetailsManager;
import com.fentavex.app.backend.FentavexSocialConnectionsManager;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.custom.FentavexFullScreenDialogFragment;
import com.fentavex.app.ui.main.AbstractSettingsActivity;
import com.fentavex.app.util.NotificationHelper;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ProfessionalmeSettingsActivity extends AbstractSettingsActivity {

    /**
     * Fragment tag used both when the info dialog is shown and when onBackPressed looks it up, so
     * the two must stay identical.
     */
    private static final String TAG_SOCIAL_CONNECTIONS_INFO = "social_connections_info";

    @Inject
    UserDetailsManager userDetailsManager;

    @Inject
    EventBus eventBus;

    @Inject
    FentavexSocialConnectionsManager socialConnectionsManager;

    @Inject
    Preferences preferences;

    @Inject
    BackendProvider backendProvider;

    @BindView(R.id.social_connections_container)
    View socialConnectionSettings;

    @BindView(R.id.linkedin_checkbox)
    CheckBox linkedInCheckbox;

    @BindView(R.id.xing_checkbox)
    CheckBox xingCheckbox;

    @BindView(R.id.user_id_info)
    TextView userIdInfo;

    @BindView(R.id.notification_settings)
    View notificationSettings;

    @BindView(R.id.notification_checkbox)
    CheckBox notificationCheckbox;

    /**
     * Starting checkbox values taken in onCreate; onClose acts only on a checkbox whose closing
     * value differs from its snapshot.
     */
    private boolean linkedinEnabledWhenOpeningMenu;
    private boolean xingEnabledWhenOpeningMenu;
    private boolean notificationsEnabledWhenOpeningMenu;

    /**
     * Set by the share and logout buttons just before close(); onClose checks doLogout first, so
     * logout wins if both are set.
     */
    private boolean doShare;
    private boolean doLogout;

    public static void startFrom(Activity fromActivity) {
        startActivityFrom(ProfessionalmeSettingsActivity.class, fromActivity);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before the managers and preferences below are read, or those
        // fields are still null.
        FentavexApplication.getComponent().inject(this);

        // The notification row is hidden when setup is not possible, but its checkbox is still
        // filled and snapshotted.
        notificationSettings.setVisibility(NotificationHelper.notificationSetupPossible(this) ? View.VISIBLE : View.GONE);
        notificationCheckbox.setChecked(areNotificationsEnabled());
        // The snapshot is read back from the checkbox, so a missing preference counts as unchecked
        // here too.
        notificationsEnabledWhenOpeningMenu = notificationCheckbox.isChecked();

        socialConnectionSettings.setVisibility(socialConnectionsManager.hasData() ? View.VISIBLE : View.GONE);
        linkedInCheckbox.setChecked(socialConnectionsManager.isLinkedInEnabled());
        xingCheckbox.setChecked(socialConnectionsManager.isXingEnabled());
        linkedinEnabledWhenOpeningMenu = linkedInCheckbox.isChecked();
        xingEnabledWhenOpeningMenu = xingCheckbox.isChecked();

        String userId = userDetailsManager.getUserId();
        // A null or empty id hides the row instead of showing a title with a blank id.
        if (!TextUtils.isEmpty(userId)) {
            userIdInfo.setText(getResources().getString(R.string.professionalme_settings_login_user_title, userId));
            userIdInfo.setVisibility(View.VISIBLE);
        } else {
            userIdInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Preferences returns a boxed Boolean; null, meaning no value stored yet, is read as false.
     */
    private boolean areNotificationsEnabled() {
        Boolean result = preferences.areNotificationsEnabled();
        if (result == null) {
            result = false;
        }
        return result;
    }

    @OnClick(R.id.social_connections_info)
    public void showSocialConnectionsInfo() {
        FentavexFullScreenDialogFragment fragment = new SocialConnectionsInfoDialogFragment();
        fragment.show(getSupportFragmentManager(), TAG_SOCIAL_CONNECTIONS_INFO);
    }

    /**
     * Toggling a social connection closes the screen at once, so each visit changes at most one
     * connection this way.
     */
    @OnClick(R.id.linkedin_checkbox_container)
    public void toggleLinkedIn() {
        linkedInCheckbox.toggle();
        close();
    }

    @OnClick(R.id.xing_checkbox_container)
    public void toggleXing() {
        xingCheckbox.toggle();
        close();
    }

    @OnClick(R.id.share_button)
    public void doShare() {
        doShare = true;
        close();
    }

    @OnClick(R.id.logout_button)
    public void doLogout() {
        doLogout = true;
        close();
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.professionalme_settings_header_text_title;
    }

    @Override
    protected int getContentResourceId() {
        return R.layout.content_professionalme_settings;
    }

    /**
     * Unlike the social toggles, this does not close the screen; the change is only applied in
     * onClose.
     */
    @OnClick(R.id.notification_settings_container)
    public void toggleNotificationCheckbox() {
        notificationCheckbox.toggle();
    }

    @Override
    protected void onClose() {
        if (doLogout) {
            eventBus.post(new Bus.DoLogout());
        } else if (doShare) {
            eventBus.post(new Bus.DoShare());
        } else {
            boolean linkedinEnabledWhenClosingMenu = linkedInCheckbox.isChecked();
            boolean xingEnabledWhenClosingMenu = xingCheckbox.isChecked();
            // LinkedIn is checked first; if it changed, a Xing difference is not examined.
            // Example: opened with LinkedIn off and closed with it on posts AddLinkedIn.
            if (linkedinEnabledWhenOpeningMenu != linkedinEnabledWhenClosingMenu) {
                if (linkedinEnabledWhenClosingMenu) {
                    eventBus.post(new Bus.AddLinkedIn());
                } else {
                    eventBus.post(new Bus.RemoveLinkedIn());
                }
            } else if (xingEnabledWhenOpeningMenu != xingEnabledWhenClosingMenu) {
                if (xingEnabledWhenClosingMenu) {
                    eventBus.post(new Bus.AddXing());
                } else {
                    eventBus.post(new Bus.RemoveXing());
                }
            }

            // Runs after any social event, but never on the logout or share paths.
            changeNotificationSettingsIfNeeded();
        }
    }

    private void changeNotificationSettingsIfNeeded() {
        boolean notificationEnabledWhenClosingMenu = notificationCheckbox.isChecked();
        // Example: opened unchecked and closed checked sends an enable request; an unchanged box
        // sends nothing.
        if (notificationEnabledWhenClosingMenu != notificationsEnabledWhenOpeningMenu) {
            if (notificationEnabledWhenClosingMenu) {
                enableNotificationsOnFentavexBackend();
            } else {
                disableNotificationsOnFentavexBackend();
            }
        }
    }

    private void enableNotificationsOnFentavexBackend() {
        // Setup is checked again here; if it is not possible, false is stored without contacting
        // the backend.
        if (NotificationHelper.notificationSetupPossible(this)) {
            Call<ResponseBody> call = backendProvider.provideAuthenticated().enableNotifications(
                    NotificationHelper.getNotificationSetupData(this, preferences.getInstallationId()));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A 409 response counts as success, and the token registration flag is cleared
                    // along with storing true.
                    if (response.isSuccessful() || response.code() == 409) { // 409 == "Conflict"
                        Timber.d("enabled notifications successfully");
                        setNotificationsEnabled(true);
                        preferences.setTokenRegistrationNeeded(false);
                    } else {
                        // Any other status is routed to onFailure with a null throwable, so
                        // onFailure must not use t.
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    setNotificationsEnabled(false);
                }
            });
        } else {
            setNotificationsEnabled(false);
        }
    }

    private void disableNotificationsOnFentavexBackend() {
        Call<ResponseBody> call = backendProvider.provideAuthenticated().disableNotifications(
                NotificationHelper.getNotificationDeletionData(this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Timber.d("disabled notifications successfully");
                    setNotificationsEnabled(false);
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.d("failed to disable notifications");
                // On failure the notifications are treated as still on, so true is restored in
                // both the preference and the checkbox.
                setNotificationsEnabled(true);
            }
        });
    }

    /**
     * Keeps the stored preference and the checkbox equal; called from the request callbacks after
     * the call completes.
     */
    private void setNotificationsEnabled(boolean enabled) {
        preferences.setNotificationsEnabled(enabled);
        notificationCheckbox.setChecked(enabled);
    }

    @Override
    public void onBackPressed() {
        // The cast assumes that whatever is stored under this tag is a DialogFragment.
        DialogFragment f = (DialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_SOCIAL_CONNECTIONS_INFO);
        // A dialog that is already being removed is skipped, so the back press goes to the default
        // handling instead.
        if (f != null && !f.isRemoving()) {
            f.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Supplies only the title and text resources to the full-screen dialog base. It is public
     * static so the framework can recreate it without an activity instance.
     */
    public static class SocialConnectionsInfoDialogFragment extends FentavexFullScreenDialogFragment {
        @Override
        protected int getTitleId() {
            return R.string.professionalme_settings_infoicon_text_title;
        }

        @Override
        protected int getTextId() {
            return R.string.professionalme_settings_infoicon_text_content;
        }
    }
}
