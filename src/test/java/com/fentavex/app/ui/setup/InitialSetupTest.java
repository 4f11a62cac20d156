package com.fentavex.app.ui.setup;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.fentavex.app.Phone;
import com.fentavex.app.R;
import com.fentavex.app.ui.login.LoginSelectionActivity;
import com.fentavex.app.ui.main.MainActivity;
import com.fentavex.app.ui.main.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

@RunWith(RobolectricTestRunner.class)
public class InitialSetupTest {

    @Test
    public void storedCredentialsLeadThroughSetupToMainWithThreeTabs() {
        Phone phone = Phone.startSignedIn("start" + System.nanoTime());
        phone.waitFor("main screen", () -> phone.top() instanceof MainActivity);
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
        System.setProperty("stubserver.minAppVersion", "99.0.0");
        try {
            // "update" opens the store and ends the start
            Phone phone = Phone.startSignedIn("outdated" + System.nanoTime());
            incompatibleAppDialog(phone).getDialog().findViewById(R.id.button1).performClick();
            phone.waitFor("the start to end", () -> phone.top() == null);
            Intent store = phone.externalIntents.get(phone.externalIntents.size() - 1);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName()),
                    store.getData());

            // "later" goes on as if compatible
            Phone again = Phone.start();
            incompatibleAppDialog(again).getDialog().findViewById(R.id.button2).performClick();
            again.waitFor("main screen", () -> again.top() instanceof MainActivity);
        } finally {
            System.clearProperty("stubserver.minAppVersion");
        }
    }

    /**
     * R.integer.whats_new_type is whats_new_none in the resources, so an update (stored version code lower
     * than the app's) goes straight on to the main screen, and the app's version code is recorded.
     */
    @Test
    public void updateWithoutWhatsNewScreenGoesStraightToMain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("non_temporary_preferences", 0).edit()
                .putBoolean("did_migrate", true).putInt("last_version_code", 2002018).commit();
        Phone phone = Phone.startSignedIn("updated" + System.nanoTime());
        phone.waitFor("main screen", () -> phone.top() instanceof MainActivity);
        assertEquals(2002019, RuntimeEnvironment.getApplication().getSharedPreferences("non_temporary_preferences", 0)
                .getInt("last_version_code", 0));
    }

    /** On a device whose resources select the text-only what's-new screen, an update shows it once. */
    @Test
    @Config(shadows = TextOnlyWhatsNew.class)
    public void updateShowsTheWhatsNewScreenOnce() {
        RuntimeEnvironment.getApplication().getSharedPreferences("non_temporary_preferences", 0).edit()
                .putBoolean("did_migrate", true).putInt("last_version_code", 2002018).commit();
        Phone phone = Phone.startSignedIn("whatsnew" + System.nanoTime());
        phone.waitFor("what's new", () -> phone.top() instanceof WhatsNewTextOnlyActivity);
        phone.click(R.id.close);
        phone.waitFor("main screen", () -> phone.top() instanceof MainActivity);

        Phone again = Phone.start();
        again.waitFor("the end of the start", () -> again.top() != null
                && !(again.top() instanceof LoginSelectionActivity) && !(again.top() instanceof InitialSetupActivity));
        assertFalse(again.top() instanceof WhatsNewTextOnlyActivity);
    }

    /** Resources as a device configuration gives them where whats_new_type selects the text-only screen. */
    @Implements(Resources.class)
    public static class TextOnlyWhatsNew extends ShadowResources {
        @RealObject
        private Resources resources;

        @Implementation
        protected int getInteger(int id) {
            int asked = id == R.integer.whats_new_type ? R.integer.whats_new_text_only : id;
            return reflector(ResourcesReflector.class, resources).getInteger(asked);
        }

        @ForType(Resources.class)
        interface ResourcesReflector {
            @Direct
            int getInteger(int id);
        }
    }

    private static IncompatibleAppDialogFragment incompatibleAppDialog(Phone phone) {
        IncompatibleAppDialogFragment[] dialog = new IncompatibleAppDialogFragment[1];
        phone.waitFor("incompatible app dialog", () -> {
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
