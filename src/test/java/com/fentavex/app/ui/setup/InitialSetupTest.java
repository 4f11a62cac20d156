package com.fentavex.app.ui.setup;

import android.support.v4.view.ViewPager;

import com.fentavex.app.Phone;
import com.fentavex.app.R;
import com.fentavex.app.ui.main.MainActivity;
import com.fentavex.app.ui.main.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InitialSetupTest {

    @Test
    public void storedCredentialsLeadThroughSetupToMainWithThreeTabs() {
        Phone phone = Phone.startSignedIn("start" + System.nanoTime());
        phone.waitFor("setup", () -> phone.top() instanceof InitialSetupActivity);
        phone.waitFor("main screen", () -> phone.top() instanceof MainActivity);
        MainActivity main = (MainActivity) phone.top();
        for (int id : new int[]{R.id.tab_jobs, R.id.tab_message_center, R.id.tab_professionalme}) {
            assertTrue(main.findViewById(id).isShown());
        }
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(Navigation.Tab.PROFESSIONAL_ME.ordinal(), pager.getCurrentItem());
        phone.settle();
        System.out.println("TEXTS " + phone.texts());
    }
}
