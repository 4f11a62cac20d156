/*
 * Tests the create-account form, reached from the email sign-in form with helpers shared from
 * SignInTest. One test fills valid fields and checks that the credentials the app stored belong,
 * at the server, to the new email. The other shows server rejections inside the fields themselves.
 * A 400 writes messages into the email and password fields while keeping the name, and a 409 for a
 * known email turns the action button into the password reset and stores no credentials.
 */
package com.fentavex.app.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;
import com.fentavex.app.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.fentavex.app.ui.login.SignInTest.closeKeyboard;
import static com.fentavex.app.ui.login.SignInTest.find;
import static com.fentavex.app.ui.login.SignInTest.fragment;
import static com.fentavex.app.ui.login.SignInTest.openEmailForm;
import static com.fentavex.app.ui.login.SignInTest.preferences;
import static com.fentavex.app.ui.login.SignInTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(PhoneRunner.class)
public class CreateAccountTest {

    @Test
    public void fourFieldsCreateTheAccountAndReachMain() {
        Phone phone = Phone.start();
        View form = openCreateForm(phone);
        // The nano time makes the email new on every run, so the server cannot reject it as known.
        String email = "new" + System.nanoTime() + "@example.com";
        fill(form, "Ada", "Lovelace", email, "analytical");
        find(form, R.id.action_button).performClick();
        phone.waitFor("main screen", () -> phone.top() instanceof MainActivity);
        // Reading the stored credentials back through the server proves they belong to the email
        // just entered.
        assertEquals(email, Accounts.userId(preferences().getCredentials()));
    }

    @Test
    public void serverRejectionsShowOnTheirFields() {
        // The account is made at the server before the app starts, so its email is already taken
        // when the form sends it.
        String known = Accounts.make("known" + System.nanoTime());
        Phone phone = Phone.start();
        View form = openCreateForm(phone);
        EditText email = find(form, R.id.email);
        EditText password = find(form, R.id.password);
        TextView action = find(form, R.id.action_button);

        // 400: each field error on its field
        fill(form, "Ada", "Lovelace", "no-address", "short");
        action.performClick();
        // The error text replaces the field's content, so the field's own text is compared with
        // the message.
        phone.waitFor("field errors", () -> email.getText().toString()
                .equals(text(R.string.login_createyootureaccount_email_validation_error3)));
        assertEquals(text(R.string.login_createyootureaccount_password_validation_error), password.getText().toString());
        // Fields without an error keep what was typed.
        assertEquals("Ada", SignInTest.<EditText>find(form, R.id.first_name).getText().toString());

        // 409: a known email, and the button offers the password reset
        email.requestFocus();
        email.setText(known);
        password.requestFocus();
        password.setText(Accounts.PASSWORD);
        action.performClick();
        phone.waitFor("known email error", () -> email.getText().toString()
                .equals(text(R.string.login_createyootureaccount_email_validation_error2)));
        assertEquals(text(R.string.login_yooturelogin_forgot_button_title), action.getText().toString());
        // A rejected creation leaves no credentials stored.
        assertFalse(preferences().hasCredentials());
    }

    private static View openCreateForm(Phone phone) {
        View login = openEmailForm(phone);
        TextView action = find(login, R.id.action_button);
        // On the email sign-in form the action button first offers account creation, which leads
        // to the create form.
        assertEquals(text(R.string.login_networkselection_create_button_title), action.getText().toString());
        action.performClick();
        // The test waits for the fragment's view as well as the fragment, because find() searches
        // that view.
        phone.waitFor("create account form", () -> fragment(phone, CreateFentavexAccountFragment.class) != null
                && fragment(phone, CreateFentavexAccountFragment.class).getView() != null);
        return fragment(phone, CreateFentavexAccountFragment.class).getView();
    }

    /** Types the four fields and closes the keyboard, which shows the send button. */
    private static void fill(View form, String firstName, String lastName, String email, String password) {
        int[] ids = {R.id.first_name, R.id.last_name, R.id.email, R.id.password};
        String[] values = {firstName, lastName, email, password};
        for (int i = 0; i < ids.length; i++) {
            // The four ids and four values are paired by index, so both arrays must keep the same
            // order.
            SignInTest.<EditText>find(form, ids[i]).setText(values[i]);
        }
        // Closing the keyboard is what shows the send button, which the next two assertions
        // require.
        closeKeyboard(find(form, R.id.password));
        TextView action = find(form, R.id.action_button);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals(text(R.string.login_yooturelogin_send_button_title), action.getText().toString());
    }
}
