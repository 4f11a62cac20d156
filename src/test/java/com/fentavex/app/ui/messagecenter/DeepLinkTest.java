package com.fentavex.app.ui.messagecenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import io.branch.referral.Branch;

import static com.fentavex.app.ui.messagecenter.Screens.detail;
import static com.fentavex.app.ui.messagecenter.Screens.tab;
import static com.fentavex.app.ui.messagecenter.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(PhoneRunner.class)
public class DeepLinkTest {

    /**
     * A link opens the app in a new process, whose Branch SDK starts with the application. Robolectric keeps
     * the SDK's singletons of an earlier test of this JVM (its instance, preferences and request queue, bound
     * to that test's application, whose activity callbacks release the open request): drop them and let the
     * SDK start as the application's onCreate starts it.
     */
    @Before
    public void newProcessForBranch() throws ReflectiveOperationException {
        if (Branch.getInstance().getApplicationContext() != RuntimeEnvironment.getApplication()) {
            for (String name : new String[]{"Branch", "PrefHelper", "ServerRequestQueue", "DeviceInfo"}) {
                Class<?> type = Class.forName("io.branch.referral." + name);
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
            Field registered = Branch.class.getDeclaredField("isActivityLifeCycleCallbackRegistered_");
            registered.setAccessible(true);
            registered.set(null, false);
            Branch.getAutoInstance(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void conversationLinkOpensThatConversation() {
        signedIn("linkconv");
        String shortId = ServerSide.invitation().get("externalConversationIdShort").getAsString();
        Phone phone = openLink("conversation/" + shortId);
        MainActivity main = Screens.main(phone);
        assertEquals(1, tab(main));
        Fragment history = Screens.history(phone, main);
        assertEquals("Helvetia Digital AG", text(history.getView(), R.id.company));
        assertEquals("Senior Java Developer", text(history.getView(), R.id.job));
    }

    @Test
    public void conversationOverviewLinkOpensTheMessageCenter() {
        signedIn("linkcenter");
        assertOpensTheMessageCenter("conversation/overview");
    }

    @Test
    public void conversationLinkWithoutAnIdOpensTheMessageCenter() {
        signedIn("linknoid");
        assertOpensTheMessageCenter("conversation/");
    }

    @Test
    public void promeLinkOpensProfessionalMe() {
        signedIn("linkprome");
        assertEquals(2, tab(Screens.main(openLink("prome/overview"))));
    }

    /** A user who signed in before: this start is not the first one after the sign-in (that one opens professional.me). */
    private static void signedIn(String name) {
        Phone.signIn(name + System.nanoTime());
        new Preferences(RuntimeEnvironment.getApplication()).setIsFirstAppLaunchAfterLogin(false);
    }

    private static void assertOpensTheMessageCenter(String path) {
        MainActivity main = Screens.main(openLink(path));
        assertEquals(1, tab(main));
        assertNull(detail(main));
    }

    private static Phone openLink(String path) {
        return Phone.start(new Intent(Intent.ACTION_VIEW, Uri.parse("fentavex://open/" + path)));
    }
}
