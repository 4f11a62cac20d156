/*
 * Signup form for a new account with four fields, an action button and a cancel button. Closing
 * the keyboard with all fields filled reveals the send button; sending, by that button or the
 * keyboard's send action, collects the fields into an AccountData and posts it with freshly made
 * credentials. Success is tracked and announced on the event bus with the credentials and response
 * body. A 400 reply marks the named fields, while a 409 reply marks the email and turns the button
 * into a forgot-password action that opens the reset screen.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.Backend;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.adjust.Adjust;
import com.fentavex.app.backend.domain.AccountData;
import com.fentavex.app.backend.domain.CreateAccountError;
import com.fentavex.app.backend.domain.LoginResponse;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.ui.custom.FentavexEditText;
import com.fentavex.app.util.CredentialsHelper;
import com.fentavex.app.util.ResourceHelper;
import com.fentavex.app.util.UiUtil;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CreateFentavexAccountFragment extends Fragment {

    /**
     * Field names the server uses in validation errors; mapFieldName matches them to the inputs.
     */
    private static final String FIELD_NAME_FIRST_NAME = "firstName";
    private static final String FIELD_NAME_LAST_NAME = "lastName";
    private static final String FIELD_NAME_EMAIL = "email";
    private static final String FIELD_NAME_PASSWORD = "password";

    @BindView(R.id.first_name)
    FentavexEditText firstNameField;
    @BindView(R.id.last_name)
    FentavexEditText lastNameField;
    @BindView(R.id.email)
    FentavexEditText emailField;
    @BindView(R.id.password)
    FentavexEditText passwordField;
    @BindView(R.id.action_button)
    Button actionButton;
    @BindView(R.id.cancel_button)
    Button cancelButton;

    @Inject
    BackendProvider backendProvider;
    @Inject
    EventBus eventBus;
    @Inject
    Adjust adjust;
    @Inject
    Gson gson;

    public CreateFentavexAccountFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FentavexApplication.getComponent().inject(this);
        // The instance survives configuration changes, so a request still running keeps calling
        // back into the same fragment.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_fentavex_account, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        firstNameField.setBackButtonListener((v) -> onKeyboardClosed(v));
        lastNameField.setBackButtonListener((v) -> onKeyboardClosed(v));
        emailField.setBackButtonListener((v) -> onKeyboardClosed(v));

        // Returning false even after sending leaves the editor action to the default handling as
        // well.
        passwordField.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEND) {
                createFentavexAccount();
            }
            return false;
        });
        passwordField.setBackButtonListener((v) -> onKeyboardClosed(v));

        actionButton.setOnClickListener((v) -> {
            // The button's current text decides its role: the send title creates the account, the
            // forgot title opens the password reset with the typed email, and any other text does
            // nothing.
            String actionText = actionButton.getText().toString();
            if (getResources().getString(R.string.login_yooturelogin_send_button_title).equals(actionText)) {
                createFentavexAccount();
            } else if (getResources().getString(R.string.login_yooturelogin_forgot_button_title).equals(actionText)) {
                emailField.unsetErrorText();
                showFragment(ResetFentavexPasswordFragment.newInstance(emailField.getText().toString()));
            }
        });
        cancelButton.setOnClickListener((v) -> {
            // The keyboard is hidden, using the first name field, before the back stack pops to
            // the previous screen.
            UiUtil.hideKeyboard(firstNameField);
            getFragmentManager().popBackStack();
        });
    }

    private void createFentavexAccount() {
        // Errors from the previous attempt are cleared first, so only this reply's errors show.
        passwordField.clearFocus();
        firstNameField.unsetErrorText();
        lastNameField.unsetErrorText();
        emailField.unsetErrorText();
        passwordField.unsetErrorText();
        String firstName = firstNameField.getText().toString();
        String lastName = lastNameField.getText().toString();
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        AccountData fentavexAccount = new AccountData(firstName, lastName, email, password);
        createFentavexAccount(fentavexAccount);
    }

    private void createFentavexAccount(AccountData account) {
        Timber.d("creating fentavex account...");
        // New credentials are made for each attempt, and the same string is later posted with the
        // success event.
        String credentials = CredentialsHelper.createCredentials();
        Backend backend = backendProvider.provideAuthenticated(credentials, false);
        Call<LoginResponse> call = backend.createAccount(account);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Success is reported through tracking and the bus without touching views, so it
                // runs even when the fragment is detached.
                if (response.isSuccessful()) {
                    Timber.d("fentavex account creation successful");
                    adjust.trackEvent(Adjust.Event.FENTAVEX_ACCOUNT_CREATED);
                    eventBus.post(new Bus.FentavexLoginSuccessful(credentials, response.body()));
                } else {
                    // Error handling uses resources and views, so it is skipped when the fragment
                    // is no longer added; other codes are only logged.
                    if (isAdded()) {
                        if (response.code() == 400) {
                            badInput(response.errorBody());
                        } else if (response.code() == 409) {
                            alreadyExists();
                        } else {
                            Timber.d("fentavex account creation failed with status: %s", response.code());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Timber.d("fentavex account creation failed");
            }
        });
    }

    private void badInput(ResponseBody error) {
        Timber.d("bad input");
        // Gson returns null for an empty body, which lands in the else branch.
        CreateAccountError createAccountError = gson.fromJson(error.charStream(), CreateAccountError.class);
        if (createAccountError != null) {
            Timber.d(createAccountError.getMessage());
            for (CreateAccountError.FieldError fieldError : createAccountError.getValidationErrors().getErrors()) {
                showFieldError(fieldError);
            }
        } else {
            Timber.d("unable to read create account error");
        }
    }

    private void showFieldError(CreateAccountError.FieldError fieldError) {
        Timber.d("%s for %s", fieldError.getMessage(), fieldError.getFieldName());
        // An unknown field name, for example phone, maps to null and its error is dropped after
        // logging.
        FentavexEditText field = mapFieldName(fieldError.getFieldName());
        if (field != null) {
            field.shake();
            // The server message is passed to ResourceHelper to get the text shown under the
            // field.
            field.setErrorText(ResourceHelper.getStringResource(getActivity(), fieldError.getMessage()));
        }
    }

    @Nullable
    private FentavexEditText mapFieldName(String fieldName) {
        // Constants are compared on the left, so a null field name gives null instead of throwing.
        return FIELD_NAME_FIRST_NAME.equals(fieldName) ? firstNameField
                : FIELD_NAME_LAST_NAME.equals(fieldName) ? lastNameField
                : FIELD_NAME_EMAIL.equals(fieldName) ? emailField
                : FIELD_NAME_PASSWORD.equals(fieldName) ? passwordField
                : null;
    }

    private void alreadyExists() {
        Timber.d("already exists");
        emailField.shake();
        emailField.setErrorText(getResources().getString(R.string.login_createyootureaccount_email_validation_error2));
        // Switching the text also switches the role checked in the click listener, so the next tap
        // opens the reset screen.
        actionButton.setText(R.string.login_yooturelogin_forgot_button_title);
        actionButton.setVisibility(View.VISIBLE);
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
        // Adding instead of replacing keeps this form underneath, and the back stack entry lets
        // back return to it, playing the slide out animation.
        fragmentTransaction.add(R.id.fragment_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    final void onKeyboardClosed(View view) {
        // The button is only ever shown here; emptying a field later does not hide it.
        if (allFieldsFilled()) {
            actionButton.setText(R.string.login_yooturelogin_send_button_title);
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    private boolean allFieldsFilled() {
        String firstName = firstNameField.getText().toString(),
               lastName = lastNameField.getText().toString(),
               email = emailField.getText().toString(),
               password = passwordField.getText().toString();
        // TextUtils.isEmpty treats only zero-length text as empty, so a field holding just spaces
        // counts as filled.
        return !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)
                && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password);
    }

}
