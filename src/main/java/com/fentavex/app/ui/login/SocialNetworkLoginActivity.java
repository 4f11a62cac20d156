/*
 * Runs a social network login or account link inside a WebView fragment and reports the outcome as
 * an activity result. The static starters put a provider code and an add-to-account flag into the
 * intent, and onCreate picks the LinkedIn or Xing fragment from that code. The fragment reports
 * back through EventBus events. A login then creates credentials, signs up with the backend and
 * stores the account. An add-to-account run attaches the provider instead. Each event path ends
 * with finish and either RESULT_OK or RESULT_FAILED.
 */
package com.fentavex.app.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.domain.LoginResponse;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.social.AuthenticationData;
import com.fentavex.app.util.CredentialsHelper;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Activity hosting the webview for social network login.
 */
public class SocialNetworkLoginActivity extends LoginActivity {

    /**
     * This lets callers tell a failed login from a back press, which leaves the default
     * RESULT_CANCELED. RESULT_FIRST_USER is the first result code the platform leaves to apps.
     */
    public static final int RESULT_FAILED = RESULT_FIRST_USER;

    private static final String EXTRA_PROVIDER = "provider";
    private static final String EXTRA_ADD_TO_ACCOUNT = "add_to_account";

    /**
     * Provider codes sent in EXTRA_PROVIDER: onCreate maps 1 to LinkedInLoginFragment and 2 to
     * XingLoginFragment.
     */
    private static final int PROVIDER_LINKEDIN = 1;
    private static final int PROVIDER_XING = 2;

    @Inject
    BackendProvider backendProvider;

    /**
     * Stays null on the add-to-account path, which never sets it.
     */
    private String credentials;

    public static void loginWithXing(Activity fromActivity, int requestCode) {
        startActivityForResultAndProvider(fromActivity, requestCode, PROVIDER_XING, false);
    }

    public static void addXing(Activity fromActivity, int requestCode) {
        startActivityForResultAndProvider(fromActivity, requestCode, PROVIDER_XING, true);
    }

    public static void loginWithLinkedIn(Activity fromActivity, int requestCode) {
        startActivityForResultAndProvider(fromActivity, requestCode, PROVIDER_LINKEDIN, false);
    }

    public static void addLinkedIn(Activity fromActivity, int requestCode) {
        startActivityForResultAndProvider(fromActivity, requestCode, PROVIDER_LINKEDIN, true);
    }

    /**
     * Both extras are read back later, by onCreate with default 0 and by addToAccount with default
     * false.
     */
    private static void startActivityForResultAndProvider(Activity fromActivity, int requestCode, int provider, boolean addToAccount) {
        Intent intent = new Intent(fromActivity, SocialNetworkLoginActivity.class);
        intent.putExtra(EXTRA_PROVIDER, provider);
        intent.putExtra(EXTRA_ADD_TO_ACCOUNT, addToAccount);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FentavexApplication.getComponent().inject(this);
        setContentView(R.layout.activity_social_network_login);

        if (savedInstanceState == null) {
            // A missing or unknown code, such as the default 0, matches no case, so no fragment is
            // added.
            int provider = getIntent().getIntExtra(EXTRA_PROVIDER, 0);
            switch (provider) {
                case PROVIDER_LINKEDIN:
                    showFragment(new LinkedInLoginFragment());
                    break;
                case PROVIDER_XING:
                    showFragment(new XingLoginFragment());
                    break;
            }

        }
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Subscribe
    public void onEvent(Bus.SocialNetworkLoginSuccessful event) {
        Timber.d("login successful: %s", event.getData());
        // addLinkedIn and addXing set this flag and so link the provider. loginWithLinkedIn and
        // loginWithXing leave it false and take the sign-up path.
        if (addToAccount()) {
            addProviderToFentavexAccount(event.getData());
        } else {
            // Must be set before signupToFentavex. Both the request and the later
            // persistAccountData read this field.
            credentials = CredentialsHelper.createCredentials();
            signupToFentavex(event.getData());
        }
    }

    @Subscribe
    public void onEvent(Bus.SocialNetworkLoginFailed event) {
        Timber.w("login failed with %s (%s)", event.getError(), event.getDescription());
        // Failures reported by the fragment, such as a missing OAuth verifier, end the activity
        // here without any backend call.
        setResult(RESULT_FAILED);
        finish();
    }

    private void signupToFentavex(AuthenticationData data) {
        // Sends the provider data with the credentials just created. Both callback outcomes close
        // the activity.
        Call<LoginResponse> call = backendProvider.provideAuthenticated(credentials, true).loginWithSocialNetwork(data);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    Timber.d("signup to fentavex successful");
                    fentavexSignupSuccessful(response.body());
                } else {
                    // A non-2xx response is routed to onFailure with a null Throwable, so an HTTP
                    // error and a network failure both end with RESULT_FAILED.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Timber.w("signup to fentavex failed");
                fentavexSignupUnsuccessful();
            }
        });
    }

    private void fentavexSignupSuccessful(LoginResponse loginResponse) {
        // Stores the same credentials the sign-up request was sent with, together with the
        // server's response.
        persistAccountData(credentials, loginResponse);
        setResult(RESULT_OK);
        finish();
    }

    private void fentavexSignupUnsuccessful() {
        setResult(RESULT_FAILED);
        finish();
    }

    private void addProviderToFentavexAccount(AuthenticationData data) {
        // No credentials are created here; the request goes through provideAuthenticated without
        // arguments. As with sign-up, an unsuccessful response is handled like a transport
        // failure.
        Call<ResponseBody> call = backendProvider.provideAuthenticated().addSocialNetwork(data);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Timber.d("successfully added provider");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.d("adding provider failed");
                setResult(RESULT_FAILED);
                finish();
            }
        });
    }

    /**
     * Read from the intent on each call. A missing extra gives false, which selects the sign-up
     * path.
     */
    private boolean addToAccount() {
        return getIntent().getBooleanExtra(EXTRA_ADD_TO_ACCOUNT, false);
    }

}
