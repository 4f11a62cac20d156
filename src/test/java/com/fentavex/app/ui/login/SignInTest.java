/*
 * Exercises sign-in from the login choices: by email and password, through the two social-network
 * buttons whose web authorization is played against the server, and with that authorization
 * denied. Each test starts a Phone, waits for the choices to finish fading in, drives views
 * directly, and checks the top activity, the pager's tab and the stored credentials. The static
 * helpers find, fragment, text, openEmailForm and loginChoicesShown are also used by
 * ResetPasswordTest, and loginChoicesShown by LogoutTest, so changing what they wait for changes
 * those tests too.
 */
package com.fentavex.app.ui.login;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.main.MainActivity;
import com.fentavex.app.ui.main.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(PhoneRunner.class)
public class SignInTest {

    @Test
    public void rightEmailAndPasswordLeadThroughSetupToProfessionalMe() {
        String email = Accounts.make("signin" + System.nanoTime());
        Phone phone = Phone.start();
        View form = openEmailForm(phone);
        SignInTest.<EditText>find(form, R.id.email).setText(email);
        EditText password = find(form, R.id.password);
        password.setText(Accounts.PASSWORD);
        closeKeyboard(password);
        TextView action = find(form, R.id.action_button);
        // Before any failed attempt the action button still carries the login title; the
        // wrong-pair test shows it switching to the forgot title afterwards.
        assertEquals(text(R.string.login_yooturelogin_login_button_title), action.getText().toString());
        action.performClick();
        assertSignedInOnProfessionalMe(phone, email);
    }

    @Test
    public void wrongPairAsksToResetAndEmptyFieldsSendNothing() {
        String email = Accounts.make("wrongpair" + System.nanoTime());
        Phone phone = Phone.start();
        View form = openEmailForm(phone);
        EditText emailField = find(form, R.id.email);
        EditText password = find(form, R.id.password);
        TextView info = find(form, R.id.info_text);
        emailField.setText(email);
        password.setText("not-" + Accounts.PASSWORD);
        // IME_ACTION_SEND submits from the keyboard rather than the button, covering the
        // editor-action path of the form.
        password.onEditorAction(EditorInfo.IME_ACTION_SEND);
        phone.waitFor("invalid credentials text",
                () -> info.getText().toString().equals(text(R.string.login_yooturelogin_validation_error_text_content)));
        // A failed sign-in empties the password field; the later check that the password stays
        // filled relies on this to show that no call was made.
        assertEquals("", password.getText().toString());
        assertEquals(text(R.string.login_yooturelogin_forgot_button_title),
                SignInTest.<TextView>find(form, R.id.action_button).getText().toString());

        // with the email field empty, sending the right password does nothing: no call clears the password
        emailField.setText("");
        password.setText(Accounts.PASSWORD);
        password.onEditorAction(EditorInfo.IME_ACTION_SEND);
        phone.settle();
        assertEquals(Accounts.PASSWORD, password.getText().toString());
        // A successful call would have stored credentials and left FentavexLoginActivity, so both
        // are checked to prove nothing was sent.
        assertFalse(preferences().hasCredentials());
        assertEquals(FentavexLoginActivity.class, phone.top().getClass());
    }

    @Test
    public void linkedInSignInReachesMain() throws IOException {
        Phone phone = Phone.start();
        loginChoicesShown(phone);
        phone.click(R.id.linkedin_button);
        // The expected user id is this member name with the prefix the server gives this network,
        // "li-" here and "xing-" in the next test.
        String name = "linked" + System.nanoTime();
        playBrowser(phone, "&member=" + name);
        assertSignedInOnProfessionalMe(phone, "li-" + name);
    }

    @Test
    public void xingSignInReachesMain() throws IOException {
        Phone phone = Phone.start();
        loginChoicesShown(phone);
        phone.click(R.id.xing_button);
        String name = "xing" + System.nanoTime();
        playBrowser(phone, "&member=" + name);
        assertSignedInOnProfessionalMe(phone, "xing-" + name);
    }

    @Test
    public void deniedAuthorizationEndsBackOnLoginChoices() throws IOException {
        Phone phone = Phone.start();
        loginChoicesShown(phone);
        // Both buttons run on one phone: after the first denial the choices are back on top, so
        // the second pass can click its own button.
        for (int button : new int[]{R.id.linkedin_button, R.id.xing_button}) {
            phone.click(button);
            // The social activity is kept before the browser runs, because it is no longer on top
            // when its result code is read.
            Activity social = phone.top();
            playBrowser(phone, "&decision=deny");
            phone.waitFor("login choices", () -> phone.top() instanceof LoginSelectionActivity);
            assertEquals(SocialNetworkLoginActivity.RESULT_FAILED, shadowOf(social).getResultCode());
            assertFalse(preferences().hasCredentials());
        }
    }

    /**
     * The user's browser: loads the page the app's web view was given (the stand-in's authorization page,
     * the user's choice added to it) and hands its redirect back to the web view's client.
     */
    private static void playBrowser(Phone phone, String choice) throws IOException {
        phone.waitFor("sign-in page", () -> phone.top() instanceof SocialNetworkLoginActivity
                && shadowOf((WebView) phone.top().findViewById(R.id.webview)).getLastLoadedUrl() != null);
        WebView webView = phone.top().findViewById(R.id.webview);
        // The choice starts with "&", so it joins the query string the loaded URL already carries.
        HttpsURLConnection page = (HttpsURLConnection) new URL(shadowOf(webView).getLastLoadedUrl() + choice)
                .openConnection();
        // With redirects not followed, the 302 and its Location header reach the test instead of
        // HttpsURLConnection loading the target.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        String redirect = page.getHeaderField("Location");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // As a web view would, the client first gets the chance to claim the redirect;
        // onPageStarted is called only when shouldOverrideUrlLoading returns false.
        if (!client.shouldOverrideUrlLoading(webView, redirect)) {
            client.onPageStarted(webView, redirect, null);
        }
        phone.step();
    }

    private static void assertSignedInOnProfessionalMe(Phone phone, String userId) {
        phone.waitFor("main screen", () -> phone.top() instanceof MainActivity);
        ViewPager pager = phone.top().findViewById(R.id.viewpager);
        // Sign-in must land on the PROFESSIONAL_ME tab, compared by its enum ordinal as the
        // pager's item index.
        assertEquals(Navigation.Tab.PROFESSIONAL_ME.ordinal(), pager.getCurrentItem());
        // Accounts.userId maps the stored credentials back to a user, proving they belong to the
        // account that signed in.
        assertEquals(userId, Accounts.userId(preferences().getCredentials()));
    }

    static View openEmailForm(Phone phone) {
        loginChoicesShown(phone);
        phone.click(R.id.fentavex_button);
        phone.waitFor("email form", () -> phone.top() instanceof FentavexLoginActivity);
        // Callers look up fields through the view, so the view is returned rather than the
        // fragment.
        return fragment(phone, FentavexLoginFragment.class).getView();
    }

    /** The user taps a login choice once it shows: the choices fade in when the start has found no account. */
    public static void loginChoicesShown(Phone phone) {
        // The alpha check waits for the fade-in to end, not merely for LoginSelectionActivity to
        // be on top.
        phone.waitFor("login choices", () -> phone.top() instanceof LoginSelectionActivity
                && phone.top().findViewById(R.id.fentavex_button).getAlpha() == 1f);
    }

    /** The keyboard's back key, which the form's fields see before the keyboard closes. */
    static void closeKeyboard(View field) {
        field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static <T extends Fragment> T fragment(Phone phone, Class<T> type) {
        T found = null;
        // When several fragments of the type are attached, the last one listed wins; the result is
        // null when none is attached.
        for (Fragment fragment : ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                found = type.cast(fragment);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        // The unchecked cast lets callers choose the view type by assignment or an explicit type
        // argument, as in SignInTest.<EditText>find; a wrong choice fails with ClassCastException
        // at the caller.
        return (T) root.findViewById(id);
    }

    static String text(int id) {
        // Expected strings come from the running application's resources, so assertions follow the
        // app's texts.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static Preferences preferences() {
        // A new Preferences over the application context on each call, through which tests read
        // what the app has stored.
        return new Preferences(RuntimeEnvironment.getApplication());
    }
}
