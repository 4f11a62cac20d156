/*
 * Starts the app through its launcher intent on a simulated phone, checks that the login choice
 * screen comes up first, and checks that its three buttons fade in fully and show.
 */
package com.fentavex.app;

import android.widget.TextView;

import com.fentavex.app.ui.login.LoginSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(PhoneRunner.class)
public class StartTest {

    @Test
    public void launcherFadesInTheLoginChoices() {
        Phone phone = Phone.start();
        assertTrue(phone.top() instanceof LoginSelectionActivity);
        // Only the fentavex button is waited on; the loop below then demands full alpha from all
        // three, so a button fading slower fails.
        phone.waitFor("faded in buttons", () -> phone.top().findViewById(R.id.fentavex_button).getAlpha() == 1f);
        for (int id : new int[]{R.id.linkedin_button, R.id.xing_button, R.id.fentavex_button}) {
            TextView button = phone.top().findViewById(id);
            assertEquals(1f, button.getAlpha(), 0f);
            assertTrue(button.isShown());
        }
    }
}
