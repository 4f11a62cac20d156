/*
 * newInstance stores the email as an argument, onCreateView inflates and binds the layout, and
 * onViewCreated prefills the field and wires both buttons. The fragment is registered on the event
 * bus only between onStart and onStop, so a ResetPasswordTriggerSent posted while it is stopped
 * does not reach it.
 */
package com.fentavex.app.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.ui.custom.FentavexEditText;
import com.fentavex.app.util.UiUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Takes an email and opens ResetFentavexPasswordDialogFragment for it. It leaves through the back
 * stack on cancel or on ResetPasswordTriggerSent.
 */
public class ResetFentavexPasswordFragment extends Fragment {

    /**
     * Argument key shared by newInstance and onViewCreated.
     */
    private static final String EXTRA_EMAIL = "email";

    @Inject
    EventBus eventBus;

    @BindView(R.id.email)
    FentavexEditText emailField;

    @BindView(R.id.cancel_button)
    Button cancelButton;

    @BindView(R.id.send_button)
    Button sendButton;

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    public static ResetFentavexPasswordFragment newInstance(String email) {
        ResetFentavexPasswordFragment result = new ResetFentavexPasswordFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable but read back with getString; a String value works for both.
        args.putSerializable(EXTRA_EMAIL, email);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so onCreate and the injection run
        // once per fragment while the views are rebound in each onCreateView.
        setRetainInstance(true);
        FentavexApplication.getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_fentavex_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getArguments is only set when the fragment was built through newInstance.
        emailField.setText(getArguments().getString(EXTRA_EMAIL));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous error is cleared before every new validation.
                emailField.unsetErrorText();
                String email = emailField.getText().toString().trim();
                UiUtil.hideKeyboard(emailField);
                if (isValidEmailAddress(email)) {
                    Timber.d("email address '%s' is valid", email);
                    DialogFragment dialog =
                            ResetFentavexPasswordDialogFragment.newInstance(email);
                    // The dialog is shown with no tag.
                    dialog.show(getFragmentManager(), null);
                } else {
                    Timber.d("email address '%s' is not valid", email);
                    emailField.clearFocus();
                    emailField.setErrorText(emailField.getContext().getString(R.string
                            .login_createyootureaccount_email_validation_error3));
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtil.hideKeyboard(emailField);
                getFragmentManager().popBackStack();
            }
        });
    }

    @Subscribe
    public void onEvent(Bus.ResetPasswordTriggerSent event) {
        // Leaves the screen once the dialog reports that the reset was sent.
        getFragmentManager().popBackStack();
    }

    /**
     * An empty string does not match Patterns.EMAIL_ADDRESS, so empty input shows the validation
     * error.
     */
    private boolean isValidEmailAddress(String emailAddress) {
        return Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches();
    }
}
