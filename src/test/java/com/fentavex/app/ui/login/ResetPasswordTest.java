/*
 * Drives the forgotten-password path on a phone run by PhoneRunner. A wrong password on the email
 * form turns its action button into the forgot button, and that button opens the reset screen with
 * the email carried over. A malformed address must then be rejected in the field, with no dialog
 * shown. A valid address padded with spaces must be confirmed in a dialog and recorded by
 * StubServer only after the dialog's button is pressed, after which the reset screen closes back
 * to the still-shown login form.
 */
package com.fentavex.app.ui.login;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

import static com.fentavex.app.ui.login.SignInTest.find;
import static com.fentavex.app.ui.login.SignInTest.fragment;
import static com.fentavex.app.ui.login.SignInTest.openEmailForm;
import static com.fentavex.app.ui.login.SignInTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(PhoneRunner.class)
public class ResetPasswordTest {

    @Test
    public void forgottenPasswordIsResetForAValidEmailOnly() {
        // The System.nanoTime suffix gives this run an account name that no other test's account
        // shares.
        String email = Accounts.make("forgot" + System.nanoTime());
        Phone phone = Phone.start();
        View login = openEmailForm(phone);
        SignInTest.<EditText>find(login, R.id.email).setText(email);
        EditText password = find(login, R.id.password);
        password.setText("forgotten");
        password.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TextView action = find(login, R.id.action_button);
        // The action button shows the forgot title only after the failed sign-in has answered, so
        // the click waits for that title instead of following the send at once.
        phone.waitFor("forgot password button",
                () -> action.getText().toString().equals(text(R.string.login_yooturelogin_forgot_button_title)));
        action.performClick();
        // A fragment can be attached before its view is created, so the wait requires both;
        // checking only the fragment could leave getView null on the next line.
        phone.waitFor("reset screen", () -> fragment(phone, ResetFentavexPasswordFragment.class) != null
                && fragment(phone, ResetFentavexPasswordFragment.class).getView() != null);
        View reset = fragment(phone, ResetFentavexPasswordFragment.class).getView();
        EditText resetEmail = find(reset, R.id.email);
        assertEquals(email, resetEmail.getText().toString());

        // an invalid email shows the field error and sends nothing
        resetEmail.setText("forgot-at-example.com");
        find(reset, R.id.send_button).performClick();
        phone.settle();
        // The validation error replaces the field's content rather than appearing beside it, so
        // the field itself is compared with the error string.
        assertEquals(text(R.string.login_createyootureaccount_email_validation_error3), resetEmail.getText().toString());
        assertNull(fragment(phone, ResetFentavexPasswordDialogFragment.class));

        // a valid email is confirmed in the dialog, the server records the reset and the screen closes
        resetEmail.requestFocus();
        // The surrounding spaces check trimming: the dialog text and the server record are both
        // matched against the bare email.
        resetEmail.setText(" " + email + " ");
        find(reset, R.id.send_button).performClick();
        phone.waitFor("reset dialog", () -> fragment(phone, ResetFentavexPasswordDialogFragment.class) != null);
        ResetFentavexPasswordDialogFragment dialog = fragment(phone, ResetFentavexPasswordDialogFragment.class);
        assertTrue(SignInTest.<TextView>find(dialog.getDialog().getWindow().getDecorView(), R.id.info_text)
                .getText().toString().contains(email));
        // Showing the dialog sends nothing yet; the reset reaches the server only when button1
        // confirms it, which the next assertions check.
        assertFalse(StubServer.passwordResets().contains(email));
        dialog.getDialog().findViewById(R.id.button1).performClick();
        phone.waitFor("reset screen closed", () -> fragment(phone, ResetFentavexPasswordFragment.class) == null);
        assertTrue(StubServer.passwordResets().contains(email));
        assertNull(fragment(phone, ResetFentavexPasswordDialogFragment.class));
        assertTrue(login.isShown());
    }
}
