/*
 * Builds the Dagger component, injects itself and sets up logging during process start. It then
 * starts the Layer, Adjust and Branch SDKs and crash reporting, in that order. The component sits
 * in a static field read by getComponent. clearAllAndRestartApp ends a session by wiping
 * preferences, logging out of Layer and Branch, and relaunching the login screen in a fresh task.
 */
package com.fentavex.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.layer.sdk.LayerClient;
import com.fentavex.app.backend.layer.Layer;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.login.LoginSelectionActivity;
import com.fentavex.app.util.HockeyAppHelper;
import com.fentavex.app.util.NotificationHelper;

import dagger.Lazy;

import io.branch.referral.Branch;

import javax.inject.Inject;

import timber.log.Timber;

public class FentavexApplication extends Application {
    /**
     * Set once in onCreate; getComponent returns null before that.
     */
    private static AppComponent component;

    @Inject
    Preferences preferences;
    @Inject
    Lazy<Layer> layer;

    @Override
    public void onCreate() {
        super.onCreate();

        component = DaggerAppComponent.builder()
                .contextModule(new ContextModule(getApplicationContext(), this))
                .build();
        // Must come after the build call and before the Timber.d lines, which read the injected
        // preferences field.
        component.inject(this);

        // Removes every Timber tree planted so far, then plants one when logging is enabled, so the
        // Timber.d lines below log only then.
        Timber.uprootAll();
        if (BuildConfig.ENABLE_LOGGING) {
            Timber.plant(new Timber.DebugTree());
        }

        initializeLayer();
        initializeAdjust();
        initializeBranch();

        HockeyAppHelper.registerCrashReporter(this);

        Timber.d("installation id is %s", preferences.getInstallationId());
        Timber.d("account id is %s", preferences.getAccountId());
        Timber.d("device token is %s", NotificationHelper.getFcmToken(this));
    }

    private void initializeLayer() {
        // Initialize the Layer SDK
        LayerClient.applicationCreated(this);
        LayerClient.setLoggingEnabled(this, BuildConfig.ENABLE_LOGGING);
        // Private logging follows the Layer logging flag just set, so both go on or off with
        // ENABLE_LOGGING.
        LayerClient.setPrivateLoggingEnabled(LayerClient.isLoggingEnabled());
    }

    private void initializeAdjust() {
        // With the flag true, as in this build, events go to the production environment; false
        // selects the sandbox.
        String environment = BuildConfig.ENABLE_ADJUST_LIVE_ENVIRONMENT ? AdjustConfig.ENVIRONMENT_PRODUCTION : AdjustConfig.ENVIRONMENT_SANDBOX;
        AdjustConfig config = new AdjustConfig(this, getString(R.string.adjust_app_token), environment);
        Adjust.onCreate(config);
        // One registration forwards resume and pause from every activity to Adjust, instead of
        // calling Adjust from each activity.
        registerActivityLifecycleCallbacks(new AdjustActivityLifecycleCallbacks());
    }

    private void initializeBranch() {
        Branch.getAutoInstance(this);
    }

    public static AppComponent getComponent() {
        return component;
    }

    public void clearAllAndRestartApp() {
        preferences.clearAll();

        layer.get().logout();
        Branch.getInstance().logout();

        Intent intent = new Intent(this, LoginSelectionActivity.class);
        // NEW_TASK is required when starting an activity from an application context; combined
        // with CLEAR_TASK it finishes the existing task's activities, so Back cannot return to
        // them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private static final class AdjustActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // nothing
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // nothing
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // nothing
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // nothing
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // nothing
        }
    }
}
