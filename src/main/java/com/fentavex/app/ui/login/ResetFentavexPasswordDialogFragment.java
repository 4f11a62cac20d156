/*
 * Confirms a password reset for the e-mail address from its arguments and, on OK, sends the
 * request through the unauthenticated backend. Retrofit delivers the callback after the tap, so it
 * first checks that the fragment is still attached; only a successful response closes the dialog
 * and posts the event.
 */
package com.fentavex.app.ui.login;

import android.os.Bundle;
import android.view.View;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.domain.Email;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.ui.custom.FentavexDialogFragment;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Asks the user to confirm the password reset for the given e-mail address. OK sends the reset
 * request; once the backend accepted it, the dialog closes and ResetPasswordTriggerSent is posted.
 * Cancel only closes the dialog.
 */
public class ResetFentavexPasswordDialogFragment extends FentavexDialogFragment {

    private static final String EXTRA_EMAIL = "email";

    @Inject
    BackendProvider backendProvider;

    @Inject
    EventBus eventBus;

    private String email;

    /**
     * Passing the address through arguments keeps it when the system recreates the fragment
     * through its empty constructor.
     */
    public static ResetFentavexPasswordDialogFragment newInstance(String email) {
        ResetFentavexPasswordDialogFragment result = new ResetFentavexPasswordDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_EMAIL, email);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate(), before any button can be tapped, since resetPassword() uses both
        // injected fields.
        FentavexApplication.getComponent().inject(this);
        // Requires creation through newInstance(); without arguments getArguments() returns null
        // and this throws.
        email = getArguments().getString(EXTRA_EMAIL);
    }

    @Override
    protected String getText() {
        // The address fills the placeholder of the message string.
        return getString(R.string.login_yooturelogin_forgot_notification_text_content, email);
    }

    @Override
    protected int getButton1Text() {
        return R.string.login_yooturelogin_forgot_notification_ok_button_title;
    }

    @Override
    protected View.OnClickListener getButton1ClickListener() {
        return this::resetPassword;
    }

    @Override
    protected int getButton2Text() {
        return R.string.dialog_cancel;
    }

    @Override
    protected View.OnClickListener getButton2ClickListener() {
        return new DismissListener();
    }

    /**
     * The button stays disabled while the request runs, so one tap sends one request. A failure
     * enables it again for another try.
     */
    private void resetPassword(final View button) {
        button.setEnabled(false);
        Call<ResponseBody> call = backendProvider.provideUnauthenticated().resetPassword(new Email(email));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // If the dialog was dismissed or destroyed meanwhile, the response is dropped, and
                // an error response then leaves the button disabled.
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    Timber.d("password reset sent");
                    dismiss();
                    eventBus.post(new Bus.ResetPasswordTriggerSent());
                } else {
                    // An HTTP error is handled like a network failure with a null Throwable: it is
                    // logged and the button is enabled again.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.d("password reset failed");
                button.setEnabled(true);
            }
        });
    }
}
