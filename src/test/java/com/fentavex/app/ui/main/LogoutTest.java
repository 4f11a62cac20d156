/*
 * Checks the two ways a signed-in account ends: the logout button in the settings, and credentials
 * the server revokes. Both tests start signed in on the main screen with one messaging session.
 * Each must end on the login choices with no stored credentials and with StubServer counting no
 * messaging session for the account. The logout test also requires the server to stop recognising
 * the old credentials and the Branch identity to change.
 */
package com.fentavex.app.ui.main;

import android.support.v4.app.Fragment;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.login.Accounts;
import com.fentavex.app.ui.login.LoginSelectionActivity;
import com.fentavex.app.ui.login.SignInTest;
import com.fentavex.app.ui.prome.ProfessionalmeFragment;
import com.fentavex.app.ui.prome.ProfessionalmeSettingsActivity;

import io.branch.referral.PrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(PhoneRunner.class)
public class LogoutTest {

    @Test
    public void logoutFromSettingsSignsOutEverywhereAndShowsTheLoginChoices() {
        Phone phone = signedInOnMain("logout" + System.nanoTime());
        // The account id, credentials and Branch identity are read before logout because logout
        // clears them; the later checks compare against these copies.
        long accountId = preferences().getAccountId();
        String credentials = preferences().getCredentials();
        PrefHelper branch = PrefHelper.getInstance(RuntimeEnvironment.getApplication());
        // The wait ensures a real Branch identity, not NO_STRING_VALUE, is kept, so a later change
        // of identity shows the Branch logout.
        phone.waitFor("branch session", () -> !PrefHelper.NO_STRING_VALUE.equals(branch.getIdentityID()));
        String branchIdentity = branch.getIdentityID();

        Fragment prome = null;
        // The settings button lives in the ProfessionalmeFragment's view; if no such fragment is
        // attached, prome stays null and the click throws.
        for (Fragment fragment : ((MainActivity) phone.top()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfessionalmeFragment) {
                prome = fragment;
            }
        }
        prome.getView().findViewById(R.id.settings_menu_button).performClick();
        phone.waitFor("settings", () -> phone.top() instanceof ProfessionalmeSettingsActivity);
        phone.click(R.id.logout_button);

        waitForLoginChoices(phone);
        assertEquals(0, preferences().getAccountId());
        // A null user id means the server no longer maps the old credentials to any user.
        assertNull("server still knows the credentials", Accounts.userId(credentials));
        phone.waitFor("messaging signed out", () -> StubServer.messagingSessions(accountId) == 0);
        phone.waitFor("branch logged out", () -> !branchIdentity.equals(branch.getIdentityID()));
    }

    @Test
    public void revokedCredentialsClearTheAccountAndRestart() {
        Phone phone = signedInOnMain("revoked" + System.nanoTime());
        long accountId = preferences().getAccountId();
        StubServer.revokeCredentials(accountId);
        // the user leaves the app and opens it again: its first authenticated call gets 401. A load of
        // the first start still under way may get it first: then the app restarts into the login choices.
        phone.top().onBackPressed();
        // Either outcome is accepted: the back press may close the app, or a 401 on a load still
        // running may already have restarted it into the choices.
        phone.waitFor("app closed", () -> phone.top() == null || phone.top() instanceof LoginSelectionActivity);
        // Only a closed app needs a new start; otherwise the same phone goes on.
        Phone again = phone.top() == null ? Phone.start() : phone;
        waitForLoginChoices(again);
        again.waitFor("messaging signed out", () -> StubServer.messagingSessions(accountId) == 0);
        again.settle();
        // After settling, the choices must still be on top, which rules out a later restart away
        // from them.
        assertTrue(again.top() instanceof LoginSelectionActivity);
    }

    private static Phone signedInOnMain(String name) {
        Phone phone = Phone.startSignedIn(name);
        phone.waitFor("main screen", () -> phone.top() instanceof MainActivity);
        long accountId = preferences().getAccountId();
        // One messaging session marks the sign-in as complete on the messaging side; both tests
        // later expect the count to drop to zero.
        phone.waitFor("messaging signed in", () -> StubServer.messagingSessions(accountId) == 1);
        return phone;
    }

    /** The login choices fade in only when no account is stored. */
    private static void waitForLoginChoices(Phone phone) {
        SignInTest.loginChoicesShown(phone);
        assertFalse(preferences().hasCredentials());
    }

    private static Preferences preferences() {
        return new Preferences(RuntimeEnvironment.getApplication());
    }
}
