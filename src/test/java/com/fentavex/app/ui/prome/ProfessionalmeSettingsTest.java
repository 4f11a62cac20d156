/*
 * Drives the professional.me settings screen, opened from the tab's settings icon, and checks each
 * change at the server. Social connections are made through a sign-in web page and show in the
 * server's connection list. The notification switch adds or removes this device's token at the
 * server, and its row is hidden when Play services are absent. Sharing sends a chooser intent out
 * of the app. Each change ends with the settings screen closed, so openSettings runs again before
 * the checkboxes are read.
 */
package com.fentavex.app.ui.prome;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.login.SocialNetworkLoginActivity;
import com.fentavex.app.ui.main.MainActivity;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.ICertData;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.fentavex.app.ui.prome.ProfileScreens.openProfessionalMe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The professional.me settings: social connections, notifications, tell a friend. */
@RunWith(PhoneRunner.class)
public class ProfessionalmeSettingsTest {

    @Test
    public void linkedInIsConnectedThroughItsSignInAndDisconnected() {
        Phone phone = Phone.startSignedIn("linkedin" + System.nanoTime());
        MainActivity main = openProfessionalMe(phone);
        ProfessionalmeSettingsActivity settings = openSettings(phone, main);
        // The social connections block is shown, with LinkedIn not yet connected.
        assertTrue(settings.findViewById(R.id.social_connections_container).isShown());
        assertFalse(checked(settings, R.id.linkedin_checkbox));

        // Tapping an unconnected provider opens its sign-in web page.
        phone.click(R.id.linkedin_checkbox_container);
        // The nanoTime suffix gives each run its own member on the provider's side.
        signInInBrowser(phone, "member=linkedin" + System.nanoTime());
        // Both conditions must hold: the app is back on the main screen and the server lists the
        // connection.
        phone.waitFor("connected", () -> phone.top() == main && connections().contains("linkedin"));
        // settle lets the app finish its own work before settings is opened again.
        phone.settle();
        settings = openSettings(phone, main);
        assertTrue(checked(settings, R.id.linkedin_checkbox));
        assertFalse(checked(settings, R.id.xing_checkbox));

        // Tapping a connected provider disconnects it directly, without any sign-in.
        phone.click(R.id.linkedin_checkbox_container);
        phone.waitFor("disconnected", () -> !connections().contains("linkedin"));
        phone.settle();
        assertFalse(checked(openSettings(phone, main), R.id.linkedin_checkbox));
    }

    @Test
    public void xingIsConnectedThroughItsSignInAndDisconnected() {
        Phone phone = Phone.startSignedIn("xing" + System.nanoTime());
        MainActivity main = openProfessionalMe(phone);
        openSettings(phone, main);

        phone.click(R.id.xing_checkbox_container);
        signInInBrowser(phone, "member=xing" + System.nanoTime());
        phone.waitFor("connected", () -> phone.top() == main && connections().contains("xing"));
        phone.settle();
        ProfessionalmeSettingsActivity settings = openSettings(phone, main);
        assertTrue(checked(settings, R.id.xing_checkbox));
        assertFalse(checked(settings, R.id.linkedin_checkbox));

        phone.click(R.id.xing_checkbox_container);
        phone.waitFor("disconnected", () -> !connections().contains("xing"));
        phone.settle();
        assertFalse(checked(openSettings(phone, main), R.id.xing_checkbox));
    }

    @Test
    public void notificationsAreTurnedOffAndOnAtTheServer() {
        // Must run before the app starts, so that the start already finds Play services and
        // registers the device.
        installPlayServices();
        Phone phone = Phone.startSignedIn("notify" + System.nanoTime());
        Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
        // The account id and the device token are what the server's token list is queried with.
        long account = preferences.getAccountId();
        String token = FirebaseInstanceId.getInstance().getToken();
        MainActivity main = openProfessionalMe(phone);
        // The start registered the device.
        phone.waitFor("registered", () -> Boolean.TRUE.equals(preferences.areNotificationsEnabled()));
        assertTrue(StubServer.deviceTokens(account).contains(token));

        ProfessionalmeSettingsActivity settings = openSettings(phone, main);
        assertTrue(settings.findViewById(R.id.notification_settings).isShown());
        assertTrue(checked(settings, R.id.notification_checkbox));
        phone.click(R.id.notification_settings_container);
        // Tapping the row only flips the box; the screen stays open, and the change reaches the
        // server after the close button.
        assertFalse(settings.isFinishing());
        phone.click(R.id.settings_close_button);
        phone.waitFor("turned off", () -> Boolean.FALSE.equals(preferences.areNotificationsEnabled()));
        assertFalse(StubServer.deviceTokens(account).contains(token));

        settings = openSettings(phone, main);
        assertFalse(checked(settings, R.id.notification_checkbox));
        phone.click(R.id.notification_settings_container);
        phone.click(R.id.settings_close_button);
        phone.waitFor("turned on", () -> Boolean.TRUE.equals(preferences.areNotificationsEnabled()));
        assertTrue(StubServer.deviceTokens(account).contains(token));
        // After a successful turn-on, no token registration is left pending.
        assertFalse(preferences.tokenRegistrationNeeded());
    }

    @Test
    public void turningOnWhenTheServerKnowsTheDeviceAlreadyCountsAsDone() {
        installPlayServices();
        // Only signs in, without starting the app, so the preferences can be changed before the
        // app reads them.
        Phone.signIn("known" + System.nanoTime());
        Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
        // Turned off on this phone earlier, while the server kept the device.
        preferences.setNotificationsEnabled(false);
        String token = FirebaseInstanceId.getInstance().getToken();
        // Registers this device's token and installation id at the server directly, so the server
        // already knows the device when the app starts.
        Phone.server("POST", "/api/v1.0/notifications/devices", "{\"deviceToken\":\"" + token
                + "\",\"installationId\":\"" + preferences.getInstallationId() + "\",\"deviceType\":\"ANDROID\"}");
        Phone phone = Phone.start();
        MainActivity main = openProfessionalMe(phone);

        ProfessionalmeSettingsActivity settings = openSettings(phone, main);
        assertFalse(checked(settings, R.id.notification_checkbox));
        phone.click(R.id.notification_settings_container);
        phone.click(R.id.settings_close_button);
        phone.waitFor("turned on", () -> Boolean.TRUE.equals(preferences.areNotificationsEnabled()));
        // Turning notifications on while the server already has the token still ends with
        // notifications enabled and the token listed.
        assertTrue(StubServer.deviceTokens(preferences.getAccountId()).contains(token));
    }

    @Test
    public void withoutPlayServicesTheNotificationRowIsHidden() {
        // No installPlayServices here, so the device has no Play services.
        Phone phone = Phone.startSignedIn("noplay" + System.nanoTime());
        MainActivity main = openProfessionalMe(phone);
        phone.settle();
        ProfessionalmeSettingsActivity settings = openSettings(phone, main);
        assertEquals(View.GONE, settings.findViewById(R.id.notification_settings).getVisibility());
        // The notification preference was never set, so it is still null.
        assertEquals(null, new Preferences(RuntimeEnvironment.getApplication()).areNotificationsEnabled());
    }

    @Test
    public void tellAFriendSharesTheAppLink() {
        Phone phone = Phone.startSignedIn("share" + System.nanoTime());
        MainActivity main = openProfessionalMe(phone);
        openSettings(phone, main);
        phone.click(R.id.share_button);
        // externalIntents collects intents sent out of the app; the wait ends once the share
        // chooser has gone out.
        phone.waitFor("share sheet", () -> !phone.externalIntents.isEmpty());

        Intent chooser = phone.externalIntents.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Recommend the app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual send intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Find your next job with Fentavex: https://play.google.com/store/apps/details?id=com.fentavex",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // The settings screen has closed and the main screen is on top again.
        assertTrue(phone.top() == main);
    }

    /** Taps the settings icon of the professional.me tab. */
    private static ProfessionalmeSettingsActivity openSettings(Phone phone, MainActivity main) {
        // Clicks the settings icon of each ProfessionalmeFragment the main screen holds.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfessionalmeFragment) {
                fragment.getView().findViewById(R.id.settings_menu_button).performClick();
            }
        }
        // step lets the settings activity start before the top screen is checked.
        phone.step();
        ProfessionalmeSettingsActivity settings = phone.top(ProfessionalmeSettingsActivity.class);
        assertNotNull("settings: " + phone.top(), settings);
        return settings;
    }

    private static boolean checked(ProfessionalmeSettingsActivity settings, int checkbox) {
        return ((CheckBox) settings.findViewById(checkbox)).isChecked();
    }

    /** The providers of the account's social connections at the server. */
    private static List<String> connections() {
        List<String> providers = new ArrayList<>();
        for (JsonElement connection : Phone.server("GET", "/api/v1.0/users/social-connections", null).getAsJsonArray()) {
            // Only providerId is collected, so the callers test membership by provider name.
            providers.add(connection.getAsJsonObject().get("providerId").getAsString());
        }
        return providers;
    }

    /**
     * Plays the user's browser on the sign-in page the app's web view was given: loads it (the user
     * signs in as the given member, see SignInService) and hands the redirect back to the web view.
     */
    private static void signInInBrowser(Phone phone, String member) {
        // Waits until the sign-in activity is on top and its web view has been given a URL.
        phone.waitFor("sign-in page", () -> phone.top() instanceof SocialNetworkLoginActivity
                && shadowOf((WebView) phone.top().findViewById(R.id.webview)).getLastLoadedUrl() != null);
        WebView webView = phone.top().findViewById(R.id.webview);
        // The member is appended with "&", so it becomes one more query parameter on that URL.
        String page = shadowOf(webView).getLastLoadedUrl() + "&" + member;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
            // Redirects are not followed, so the 302 response and its Location header can be read.
            connection.setInstanceFollowRedirects(false);
            assertEquals(302, connection.getResponseCode());
            String redirect = connection.getHeaderField("Location");
            connection.disconnect();
            // The redirect goes to the app's WebViewClient as if the browser had navigated there,
            // which lets the app finish the connection.
            webView.getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Gives the Robolectric device Google Play services, and the Play Store that play-services checks
     * along with it: packages of the version this app's play-services library needs, signed with a
     * certificate the library accepts as Google's (the first it carries for that check).
     */
    private static void installPlayServices() {
        Signature google;
        try {
            // Reads the first entry of a static certificate array inside the play-services library
            // through reflection, using the library's field and class names as they stand.
            Field certificates = Class.forName("com.google.android.gms.common.zzd").getDeclaredField("zzbg");
            certificates.setAccessible(true);
            ICertData certificate = (ICertData) ((Object[]) certificates.get(null))[0];
            // The certificate's bytes are unwrapped and turned into the Signature that the
            // installed packages carry.
            google = new Signature((byte[]) ObjectWrapper.unwrap(certificate.getBytesWrapped()));
        } catch (ReflectiveOperationException | android.os.RemoteException e) {
            throw new AssertionError(e);
        }
        // Play services and the Play Store are both installed, with the same signature and
        // version.
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // The version code is the one the library itself requires, so its availability check
            // passes.
            info.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            // Installs the package into Robolectric's package manager, where the app's checks will
            // find it.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }
}
