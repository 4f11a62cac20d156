/*
 * First screen of the login flow. It clears notifications, starts a Branch session with the launch
 * intent's data, and when that session reports back either goes straight to initial setup if
 * credentials are stored or fades in the login choices. Each login button starts its own activity
 * with RequestCode.LOGIN, and onActivityResult moves on to setup after a successful result. The
 * optional tab extra is carried from the launch intent into InitialSetupActivity.
 */
package com.fentavex.app.ui.login;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.main.Navigation;
import com.fentavex.app.ui.setup.InitialSetupActivity;
import com.fentavex.app.util.HockeyAppHelper;
import com.fentavex.app.util.RequestCode;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import timber.log.Timber;

public class LoginSelectionActivity extends Activity {

    @Inject
    Preferences preferences;

    /**
     * Null when the launch intent has no tab extra, in which case setup is started without one.
     */
    private Navigation.Tab tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before preferences is read in the Branch callback.
        FentavexApplication.getComponent().inject(this);
        setContentView(R.layout.activity_login_selection);
        // A SecurityException from clearing notifications is only logged, so it never stops the
        // screen from opening.
        try {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();
        } catch (SecurityException e) {
            Timber.w(e, "Failed to clear notifications.");
        }
        tab = (Navigation.Tab) getIntent().getSerializableExtra("tab");

        Branch branch = Branch.getInstance();
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    Timber.d("deep link data is %s", referringParams.toString());
                } else {
                    Timber.d("error initializing branch session: %s (%s)", error.getMessage(), error.getErrorCode());
                }
                // The credentials check runs whether or not the Branch session succeeded, so a
                // Branch error does not block login or setup.
                if (!authenticationNeeded()) {
                    doInitialSetup();
                } else {
                    HockeyAppHelper.registerUpdateHandler(LoginSelectionActivity.this);
                    // authentication needed, fade in ui elements
                    fadeInViews(R.id.fentavex_logo, R.id.provider_header, R.id.linkedin_button, R.id.xing_button, R.id.fentavex_button);
                }
            }
        }, getIntent().getData(), this);
    }

    /**
     * Authentication is needed exactly when Preferences reports no stored credentials.
     */
    private boolean authenticationNeeded() {
        return !preferences.hasCredentials();
    }

    public void loginWithLinkedIn(View view) {
        SocialNetworkLoginActivity.loginWithLinkedIn(this, RequestCode.LOGIN);
    }

    public void loginWithXing(View view) {
        SocialNetworkLoginActivity.loginWithXing(this, RequestCode.LOGIN);
    }

    public void loginWithFentavex(View view) {
        FentavexLoginActivity.login(this, RequestCode.LOGIN);
        // Only this route sets an opening transition here: slide in from the right while this
        // screen fades.
        overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult(%s,%s)", requestCode, resultCode);
        // RequestCode.LOGIN is shared by all three login routes; only a successful result continues
        // to setup.
        if (requestCode == RequestCode.LOGIN && resultCode == RESULT_OK) {
            doInitialSetup();
        }
    }

    /**
     * Each view fades from alpha 0 to 1 over 1000 ms, one after another, after a 1000 ms start
     * delay; five views therefore finish after 1 s + 5 × 1 s = 6 s.
     */
    private void fadeInViews(int... viewIds) {
        List<Animator> animators = new ArrayList<>();
        for (int viewId : viewIds) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(viewId), "alpha", 0, 1);
            animator.setDuration(1000);
            animators.add(animator);
        }
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animators);
        set.setStartDelay(1000);
        set.start();
    }

    /**
     * Starts setup without an animation and finishes this activity, so this screen leaves the back
     * stack.
     */
    private void doInitialSetup() {
        Intent initialSetupActivityIntent = new Intent(this, InitialSetupActivity.class);
        initialSetupActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (tab != null) {
            initialSetupActivityIntent.putExtra("tab", tab);
        }
        overridePendingTransition(0, 0);
        startActivity(initialSetupActivityIntent);
        finish();
    }

    /**
     * Every exit goes through here, including the one from doInitialSetup, so the update handler
     * is always unregistered; overriding the transition after super.finish suppresses the closing
     * animation.
     */
    @Override
    public void finish() {
        HockeyAppHelper.unregisterUpdateHandler();
        super.finish();
        overridePendingTransition(0, 0);
    }
}
