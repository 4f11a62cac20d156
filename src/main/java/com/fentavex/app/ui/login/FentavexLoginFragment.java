/*
 * Runs the login screen, where the user types an email and password and signs in to the backend.
 * onCreate injects the event bus, backend provider and tracker and keeps the instance across
 * configuration changes. onCreateView binds the views, and onViewCreated sets up the listeners.
 * Login runs as an asynchronous Retrofit call. On success it posts a FentavexLoginSuccessful event
 * carrying the credentials and the response body. On a 401 it switches the action button to the
 * forgot-password title, and closing the keyboard with both fields filled switches it back to the
 * login title.
 */
package com.fentavex.app.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.Backend;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.adjust.Adjust;
import com.fentavex.app.backend.domain.LoginResponse;
import com.fentavex.app.backend.domain.LoginUserIdPassword;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.ui.custom.FentavexEditText;
import com.fentavex.app.util.CredentialsHelper;
import com.fentavex.app.util.UiUtil;

import java.net.HttpURLConnection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FentavexLoginFragment extends Fragment {

    @BindView(R.id.info_text) TextView infoText;

    @BindView(R.id.email) FentavexEditText emailField;

    @BindView(R.id.password) FentavexEditText passwordField;

    @BindView(R.id.action_button) Button actionButton;

    @BindView(R.id.cancel_button) Button cancelButton;

    /**
     * The injected fields are package-private so that the members injector in this package can
     * assign them.
     */
    @Inject EventBus eventBus;

    @Inject BackendProvider backendProvider;

    @Inject Adjust adjust;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onViewCreated's listeners can reach
        // backendProvider, eventBus or adjust.
        FentavexApplication.getComponent().inject(this);
        // Because the instance is retained, onCreate runs only once, while onCreateView and the
        // view bindings run again for each new view.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fentavex_login, container, false);
        // Fills the five @BindView fields, which onViewCreated dereferences straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Pressing back while typing in either field runs onKeyboardClosed, which may restore the
        // login title.
        emailField.setBackButtonListener(v -> onKeyboardClosed(v));
        passwordField.setOnEditorActionListener((v, actionId, event) -> {
            boolean value = false;

            // Only the IME send action starts a login and consumes the event by returning true.
            // Any other action returns false, so the default handling still runs.
            if(actionId == EditorInfo.IME_ACTION_SEND) {
                loginToFentavexIfCredentialsAvailable();
                value = true;
            }

            return value;
        });
        passwordField.setBackButtonListener(v -> onKeyboardClosed(v));

        // the button's current title decides whether it logs in, creates an account or resets the password
        actionButton.setOnClickListener(v -> {
            UiUtil.hideKeyboard(emailField);

            String actionText = actionButton.getText().toString();

            // The label is compared with string resources. After a 401 the label is the forgot
            // title, which matches neither resource, so the else branch opens the reset screen
            // with the typed email prefilled.
            if(getResources().getString(R.string.login_yooturelogin_login_button_title).equals(actionText)) {
                loginToFentavexIfCredentialsAvailable();

            } else if(getResources().getString(R.string.login_networkselection_create_button_title).equals(actionText)) {
                showFragment(new CreateFentavexAccountFragment());

            } else {
                showFragment(ResetFentavexPasswordFragment.newInstance(emailField.getText().toString()));
            }
        });

        // Cancel hands off to the activity's back handling, which pops a pushed fragment or leaves
        // the screen.
        cancelButton.setOnClickListener(v -> getActivity().onBackPressed());
    }

    private void loginToFentavexIfCredentialsAvailable() {
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        // If either field is empty, the login attempt is silently skipped and no feedback is
        // shown.
        if(!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            loginToFentavex(new LoginUserIdPassword(email, password));
        }
    }

    private void loginToFentavex(LoginUserIdPassword loginUserIdPassword) {
        Timber.d("logging in to fentavex...");

        // New credentials are created for each attempt. The same string goes into the success
        // event, so the receiver gets exactly the credentials used for this call.
        String credentials = CredentialsHelper.createCredentials();
        Backend backend = backendProvider.provideAuthenticated(credentials, false);

        Call<LoginResponse> call = backend.loginWithUserIdAndPassword(loginUserIdPassword);
        call.enqueue(new Callback<LoginResponse>() {

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // isSuccessful covers any 2xx status.
                if(response.isSuccessful()) {
                    Timber.d("login to fentavex successful");

                    adjust.trackEvent(Adjust.Event.FENTAVEX_LOGIN);
                    eventBus.post(new Bus.FentavexLoginSuccessful(credentials, response.body()));

                } else if(response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    Timber.d("login to fentavex failed with invalid credentials");

                    infoText.setText(R.string.login_yooturelogin_validation_error_text_content);
                    passwordField.shake();
                    passwordField.setText(null);
                    actionButton.setText(R.string.login_yooturelogin_forgot_button_title);

                } else {
                    Timber.d("login to fentavex failed with status %s", response.code());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Timber.d(t, "login to fentavex failed with error %s", t.getMessage());
            }
        });
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The arguments are enter, exit, pop-enter and pop-exit. The new screen slides in from the
        // right and slides back out on back, while this fragment does not animate.
        ft.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
        // add keeps this fragment underneath, and addToBackStack lets back remove only the new
        // one.
        ft.add(R.id.fragment_container, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Only ever sets the login title and never reverts it, so a partly filled form keeps whatever
     * title it already has.
     */
    final void onKeyboardClosed(View view) {
        if(credentialsAvailable()) {
            actionButton.setText(R.string.login_yooturelogin_login_button_title);
        }
    }

    /**
     * Applies the same both-fields-non-empty rule as loginToFentavexIfCredentialsAvailable.
     */
    private boolean credentialsAvailable() {
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        return !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password);
    }
}
