/*
 * Start-up tests. A start with stored credentials must reach the main screen. A server minimum
 * version above the app's must bring up the incompatible-app dialog with its update and later
 * choices. A stored version code lower than the app's must show the what's-new screen on the next
 * start only. Each test signs in with a fresh account name and waits on the top activity, since a
 * start moves through several screens.
 */
package com.fentavex.app.ui.setup;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;
import com.fentavex.app.ui.login.LoginSelectionActivity;
import com.fentavex.app.ui.main.MainActivity;
import com.fentavex.app.ui.main.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(PhoneRunner.class)
public class InitialSetupTest {

    @Test
    public void storedCredentialsLeadThroughSetupToMainWithThreeTabs() {
        Phone phone = Phone.startSignedIn("start" + System.nanoTime());
        phone.waitFor("main screen", () -> phone.top() instanceof MainActivity);
        // Each of the three tabs must be on screen, not merely present in the layout.
        for (int id : new int[]{R.id.tab_jobs, R.id.tab_message_center, R.id.tab_professionalme}) {
            assertTrue(phone.top().findViewById(id).isShown());
        }
        ViewPager pager = phone.top().findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // the first start after a login opens on professional.me
        assertEquals(Navigation.Tab.PROFESSIONAL_ME.ordinal(), pager.getCurrentItem());
    }

    @Test
    public void incompatibleVersionOffersUpdateOrLater() {
        // The server reads this property as its minimum app version, which the app is below; the
        // finally clause clears it so later tests see a compatible server.
        System.setProperty("stubserver.minAppVersion", "99.0.0");
        try {
            // "update" opens the store and ends the start
            Phone phone = Phone.startSignedIn("outdated" + System.nanoTime());
            incompatibleAppDialog(phone).getDialog().findViewById(R.id.button1).performClick();
            phone.waitFor("the start to end", () -> phone.top() == null);
            // The store intent is the latest external intent the app sent.
            Intent store = phone.externalIntents.get(phone.externalIntents.size() - 1);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName()),
                    store.getData());

            // "later" goes on as if compatible; the first start ended before it recorded the version code,
            // so this second one counts as a start after an update
            Phone again = Phone.start();
            incompatibleAppDialog(again).getDialog().findViewById(R.id.button2).performClick();
            again.waitFor("what's new", () -> again.top() instanceof WhatsNewTextOnlyActivity);
        } finally {
            System.clearProperty("stubserver.minAppVersion");
        }
    }

    /** An update (stored version code lower than the app's) shows the what's-new screen once. */
    @Test
    public void updateShowsTheWhatsNewScreenOnce() {
        // The preferences are written before the start, so the app finds a version code below its
        // own on its first read.
        RuntimeEnvironment.getApplication().getSharedPreferences("non_temporary_preferences", 0).edit()
                .putBoolean("did_migrate", true).putInt("last_version_code", 2002012).commit();
        Phone phone = Phone.startSignedIn("whatsnew" + System.nanoTime());
        phone.waitFor("what's new", () -> phone.top() instanceof WhatsNewTextOnlyActivity);
        assertTrue(phone.texts().containsAll(
                Arrays.asList("What's new", "This version brings improvements and fixes.", "Continue")));
        phone.click(R.id.close);
        phone.waitFor("main screen", () -> phone.top() instanceof MainActivity);

        Phone again = Phone.start();
        // This waits until the start has left the login selection and setup screens, so whatever
        // is on top is where this start ended.
        again.waitFor("the end of the start", () -> again.top() != null
                && !(again.top() instanceof LoginSelectionActivity) && !(again.top() instanceof InitialSetupActivity));
        assertFalse(again.top() instanceof WhatsNewTextOnlyActivity);
    }

    private static IncompatibleAppDialogFragment incompatibleAppDialog(Phone phone) {
        // A one-element array holds the result, because the lambda can only capture effectively
        // final locals.
        IncompatibleAppDialogFragment[] dialog = new IncompatibleAppDialogFragment[1];
        phone.waitFor("incompatible app dialog", () -> {
            // Only a showing dialog on the setup screen counts; a dialog fragment that is kept but
            // hidden does not.
            if (phone.top() instanceof InitialSetupActivity) {
                for (Fragment f : ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments()) {
                    if (f instanceof IncompatibleAppDialogFragment
                            && ((IncompatibleAppDialogFragment) f).getDialog().isShowing()) {
                        dialog[0] = (IncompatibleAppDialogFragment) f;
                    }
                }
            }
            return dialog[0] != null;
        });
        return dialog[0];
    }
}
