/*
 * Runs at startup before the main screen. It counts the start, drops any sticky PushReceived
 * event, then asks the backend whether this app version is compatible. Every outcome except a 406,
 * failures included, proceeds with setup: it refreshes settings, social connections and user
 * details, may register notifications, then opens a what's-new screen or MainActivity on the
 * intent's tab and finishes. A 406 shows a non-cancelable dialog that either opens the Play Store
 * listing and finishes, or proceeds anyway.
 */
package com.fentavex.app.ui.setup;

import android.os.Bundle;

import butterknife.BindInt;
import butterknife.ButterKnife;

import com.fentavex.app.BuildConfig;
import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.Backend;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.ReferenceDataManager;
import com.fentavex.app.backend.UserDetailsManager;
import com.fentavex.app.backend.FentavexSocialConnectionsManager;
import com.fentavex.app.backend.FentavexUserSettingsManager;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.custom.FentavexDialogFragment;
import com.fentavex.app.ui.main.MainActivity;
import com.fentavex.app.ui.main.Navigation;
import com.fentavex.app.ui.main.NetworkErrorHandlerActivity;
import com.fentavex.app.util.IntentHelper;
import com.fentavex.app.util.NotificationHelper;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class InitialSetupActivity extends NetworkErrorHandlerActivity {

    /**
     * whatsNewType is compared with the text-only and text-and-image values; any other value leads
     * straight to MainActivity.
     */
    @BindInt(R.integer.whats_new_type)
    int whatsNewType;

    @BindInt(R.integer.whats_new_text_only)
    int whatsNewTextOnly;

    @BindInt(R.integer.whats_new_text_and_image)
    int whatsnewTextAndImage;

    @BindInt(R.integer.whats_new_none)
    int whatsNewNone;

    @Inject
    EventBus eventBus;

    @Inject
    BackendProvider backendProvider;

    @Inject
    Preferences preferences;

    @Inject
    UserDetailsManager userDetailsManager;

    @Inject
    ReferenceDataManager referenceDataManager;

    @Inject
    FentavexSocialConnectionsManager socialConnectionsManager;

    @Inject
    FentavexUserSettingsManager settingsManager;

    /**
     * Read in proceedWithSetup and passed to whichever screen opens next; null when the intent has
     * no "tab" extra.
     */
    private Navigation.Tab tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FentavexApplication.getComponent().inject(this);
        setContentView(R.layout.activity_initial_setup);
        ButterKnife.bind(this);

        // Counts each onCreate of this activity.
        preferences.incrementAppStartCounter();

        // EventBus replays sticky events to subscribers that register later, so removing it keeps
        // a PushReceived posted earlier from reaching them.
        eventBus.removeStickyEvent(Bus.PushReceived.class);
        checkAppCompatibility();
    }

    private void checkAppCompatibility() {
        // The check goes through the authenticated backend; the answer arrives asynchronously in
        // the callback below.
        Call<ResponseBody> call = getBackend().checkCompatibility();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The callback can arrive after the activity has started finishing; then nothing
                // is navigated.
                if (!isFinishing()) {
                    if (response.isSuccessful()) {
                        Timber.d("app is compatible");
                        proceedWithSetup();
                    } else if (response.code() == 406 ) {
                        Timber.d("app is not compatible");
                        showAppIncompatibilityPopup();
                    } else {
                        Timber.w("unable to determine app compatibility: %s", response.code());
                        proceedWithSetup();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isFinishing()) {
                    Timber.w(t, "unable to determine app compatibility");
                    // A network failure also lets setup proceed.
                    proceedWithSetup();
                }
            }
        });
    }

    private void proceedWithSetup() {
        settingsManager.refresh();
        socialConnectionsManager.refresh();
        userDetailsManager.refresh();

        tab = (Navigation.Tab) getIntent().getSerializableExtra("tab");

        // For example, notifications never configured (null) leads to the setup attempt, while
        // already enabled with no pending token goes straight on.
        if (notificationSetupNeeded()) {
            Timber.d("notification setup needed");
            doNotificationSetupIfPossible();
        } else {
            Timber.d("notifications already setup");
            proceedToWhatsNewOrMainScreen();
        }
    }

    private void showAppIncompatibilityPopup() {
        IncompatibleAppDialogFragment dialog = new IncompatibleAppDialogFragment();
        dialog.setListener(new FentavexDialogFragment.Listener() {
            @Override
            public void onButton1Click() {
                String packageName = getPackageName();
                Timber.d("user decided to update app, package name is %s", packageName);
                IntentHelper.goToAppInPlayStore(InitialSetupActivity.this, packageName);
                // Finishing keeps the outdated app from going on to the main screen after the
                // store is opened.
                finish();
            }

            @Override
            public void onButton2Click() {
                Timber.d("user decided to proceed");
                // "Later" runs the same setup as a compatible response; the dialog has already
                // dismissed itself.
                proceedWithSetup();
            }
        });
        // Not cancelable, so back or an outside touch cannot close it; the user must pick one of
        // the two buttons.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), null);
    }

    private boolean notificationSetupNeeded() {
        Boolean notificationsEnabled = preferences.areNotificationsEnabled();
        boolean tokenRegistrationNeeded = preferences.tokenRegistrationNeeded();

        Timber.d("notifications enabled %s, token registration needed %s", notificationsEnabled, tokenRegistrationNeeded);

        // && binds tighter than ||. Traced: null gives true; TRUE with registration needed gives
        // true; TRUE without gives false; FALSE always gives false.
        return notificationsEnabled == null ||
                notificationsEnabled == Boolean.TRUE && tokenRegistrationNeeded;
    }

    private void doNotificationSetupIfPossible() {
        if (NotificationHelper.notificationSetupPossible(this)) {
            Timber.d("notification setup possible");
            enableNotificationsOnFentavexBackend();
        } else {
            Timber.d("notification setup not possible");
        }

        // Navigation happens right away without waiting for the enable request, whose result only
        // updates preferences later.
        proceedToWhatsNewOrMainScreen();
    }

    private void proceedToWhatsNewOrMainScreen() {

        boolean appUpdated = preferences.wasAppUpdated();
        boolean debugBuild = BuildConfig.DEBUG;

        Timber.d("app was updated: %s, is debug %s", appUpdated, debugBuild);

        // show whats new if the app was updated
        if (appUpdated) {
            // whatsNewType comes from a resource integer, so the choice of screen is fixed by
            // resources, not at runtime.
            if (whatsNewType == whatsNewTextOnly) {
                Timber.d("starting text only what's new screen");
                WhatsNewTextOnlyActivity.startOnTabFromActivity(tab, this);
            } else if (whatsNewType == whatsnewTextAndImage) {
                Timber.d("starting text and image what's new screen");
                WhatsNewTextAndImageActivity.startOnTabFromActivity(tab, this);
            } else {
                Timber.d("what's new screen is disabled");
                MainActivity.startOnTabFromActivity(tab, this);
            }
        } else {
            Timber.d("no need to show what's new screen");
            MainActivity.startOnTabFromActivity(tab, this);
        }

        // Every branch above starts a new screen, and this activity then closes.
        finish();
    }

    private void enableNotificationsOnFentavexBackend() {
        // The request carries setup data built from this context and the stored installation id.
        Call<ResponseBody> call = getBackend().enableNotifications(NotificationHelper.getNotificationSetupData(this, preferences.getInstallationId()));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A 409 is handled the same as success: notifications are marked enabled and token
                // registration as done.
                if (response.isSuccessful() || response.code() == 409) {
                    Timber.d("enabled notifications successfully");
                    preferences.setNotificationsEnabled(true);
                    preferences.setTokenRegistrationNeeded(false);
                } else {
                    // Other codes go to onFailure with a null Throwable, which only logs.
                    // Preferences stay unchanged, so notificationSetupNeeded asks for setup again
                    // on the next start.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // This can run after the activity has finished, since navigation does not wait for
                // it; it only logs.
                Timber.d("failed to enable notifications");
            }
        });
    }

    private Backend getBackend() {
        // Every backend call in this activity uses the authenticated backend.
        return backendProvider.provideAuthenticated();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish(), so each way this activity closes skips the exit animation.
        overridePendingTransition(0, 0);
    }
}
