package com.fentavex.app.ui.prome;

import com.fentavex.app.Phone;
import com.fentavex.app.R;
import com.fentavex.app.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchProbeTest {
    @Test
    public void probe() {
        Phone phone = Phone.startSignedIn("probe" + System.nanoTime());
        phone.waitFor("main", () -> phone.top() instanceof MainActivity);
        phone.settle();
        System.out.println("TOP " + phone.top() + " " + phone.texts());
        phone.click(R.id.tab_professionalme);
        phone.settle();
        System.out.println("PROME " + phone.texts());
        phone.click(R.id.profile_container);
        phone.settle();
        System.out.println("PROFILE " + phone.texts());
        phone.top().onBackPressed();
        phone.settle();
        phone.click(R.id.peer_group_container);
        phone.settle();
        System.out.println("PEER " + phone.texts());
    }
}
