package com.fentavex.app.ui.jobs;

import com.fentavex.app.Phone;
import com.fentavex.app.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobListTest {

    @Test
    public void probe() {
        Phone phone = Phone.startSignedIn("jobs" + System.nanoTime());
        phone.waitFor("main", () -> phone.top() instanceof MainActivity);
        phone.settle();
        System.out.println("TOP " + phone.top());
        for (String t : phone.texts()) System.out.println("  T " + t);
    }
}
