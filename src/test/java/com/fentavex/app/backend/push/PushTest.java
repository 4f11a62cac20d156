/*
 * Feeds push messages straight to the app's messaging service and checks the notification it posts
 * and where that notification's tap lands. Each test signs in a fresh account, starts the app and
 * waits until the app has stored notifications as on. Fake Play services and Play Store packages
 * are installed first. Backend pushes are JSON in a "data" entry, built by backendPush and handed
 * over by push. Layer pushes carry their own keys. The notification is read from the
 * NotificationManager shadow, and its content intent is sent to restart the app. Token refresh is
 * driven through InstanceIdService and checked against the stub server's stored device tokens.
 */
package com.fentavex.app.backend.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.main.MainActivity;
import com.fentavex.app.ui.messagecenter.Screens;
import com.fentavex.app.ui.messagecenter.ServerSide;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.ICertData;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(PhoneRunner.class)
public class PushTest {

    /**
     * Both fields are set when the test instance is made. They read and write through the same
     * application the app runs in, so they see the account id and notification switch the app
     * stores.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Preferences preferences = new Preferences(app);

    @Before
    public void phoneWithPlayServices() throws Exception {
        // Runs before each test, so the packages exist before Phone.start launches the app.
        installPlayServices();
    }

    @Test
    public void backendPushShowsItsTextAndOpensTheMessageCenterOrTheJobsTab() throws Exception {
        Phone phone = startWithNotificationsOn("push");
        // The push names the signed-in account. Its loc-arg is the name that appears in the text
        // checked below, and 42 is the conversation id.
        push(backendPush(preferences.getAccountId(), "push_conversation_new_message", "Helvetia Digital AG", 42L));
        Notification notification = theNotification();
        assertEquals("New message from Helvetia Digital AG.", text(notification));
        // Sending the content intent starts an activity. landsOn then steps the phone until a new
        // main screen shows tab 1, the message center's tab.
        notification.contentIntent.send();
        landsOn(phone, 1);

        push(backendPush(preferences.getAccountId(), "push_new_jobs", null, null));
        // theNotification again demands exactly one notification in the manager's list.
        notification = theNotification();
        assertEquals("New jobs match your profile.", text(notification));
        notification.contentIntent.send();
        landsOn(phone, 0);
    }

    @Test
    public void pushForAnotherAccountUnreadableOrWithNotificationsOffShowsNothing() {
        startWithNotificationsOn("nopush");
        long account = preferences.getAccountId();
        // One more than the signed-in id is another account's push, which the app must ignore.
        push(backendPush(account + 1, "push_new_jobs", null, null));
        // Malformed data: onMessageReceived runs on the test thread, so a throw here fails the
        // test, and it must post nothing.
        push("{\"aps\": [unreadable");
        // the user turns notifications off in the settings
        preferences.setNotificationsEnabled(false);
        push(backendPush(account, "push_new_jobs", null, null));
        // All three pushes are checked only here, at the end, so any one of them notifying fails
        // the test.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void layerPushNotifiesForTheMessageCenter() throws Exception {
        Phone phone = startWithNotificationsOn("layerpush");
        JsonObject invitation = ServerSide.invitation();
        JsonObject layer = new JsonObject();
        // The invitation's conversation id and its candidate participant fill the layer payload.
        layer.addProperty("conversation_id", ServerSide.id(invitation));
        Bundle data = new Bundle();
        data.putString("from", "layer");
        data.putString("layer", layer.toString());
        data.putString("user-id", ServerSide.participant(invitation, "CANDIDATE"));
        data.putString("text", "Sandra Keller: Are you still looking?");
        // The from entry is "layer" here, where push uses the backend's sender.
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // Unlike the backend pushes, this notification is waited for by stepping the phone.
        phone.waitFor("the layer notification", () -> !notifications().isEmpty());
        Notification notification = theNotification();
        assertEquals("Sandra Keller: Are you still looking?", text(notification));
        notification.contentIntent.send();
        landsOn(phone, 1);
    }

    @Test
    public void tokenRefreshRegistersTheDeviceWhenSignedInElseMarksTheRegistrationNeeded() {
        Phone phone = startWithNotificationsOn("token");
        // the token store is cleared, so FCM hands out a new token and tells the app
        app.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE).edit().clear().commit();
        // onTokenRefresh is called directly, as FCM would call it after the clear.
        Robolectric.buildService(InstanceIdService.class).create().get().onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The registration reaches the stub server only as the phone steps, so waitFor polls this
        // account's device token list.
        phone.waitFor("the new token at the server",
                () -> StubServer.deviceTokens(preferences.getAccountId()).contains(token));
        assertFalse(preferences.tokenRegistrationNeeded());

        // without credentials nothing can be sent: the registration stays to be done (the app's loads with
        // the credentials are done first: a later one would be answered 401 and reset the app)
        phone.idle();
        // With the credentials removed, the registration cannot be sent.
        preferences.setCredentials(null);
        Robolectric.buildService(InstanceIdService.class).create().get().onTokenRefresh();
        // Checked right after the call with no phone step, and the flag was false just before, so
        // onTokenRefresh sets it itself.
        assertTrue(preferences.tokenRegistrationNeeded());
    }

    /**
     * The first start after sign-in turns notifications on (with Play services on the phone). The user
     * declined the recruiter's request on another device before, so no request card comes at the later starts.
     */
    private Phone startWithNotificationsOn(String name) {
        // The nanoTime suffix gives a new account name and email on each call. The stub server
        // lives for the whole JVM, so earlier tests' accounts stay on it.
        Phone.signIn(name + System.nanoTime());
        // The invitation is declined on the server before the start, with an empty message.
        ServerSide.answer(ServerSide.id(ServerSide.invitation()), "DECLINED", "");
        Phone phone = Phone.start();
        // Steps the phone until the app's start has stored notifications as enabled.
        phone.waitFor("notifications on", () -> preferences.areNotificationsEnabled() == Boolean.TRUE);
        Screens.main(phone);
        return phone;
    }

    /** The app, started anew from the notification, shows the main screen on that tab (under any cards it opens). */
    private static void landsOn(Phone phone, int tab) {
        // The tap must bring up a different, newly made MainActivity, not the one already on top.
        Activity before = phone.top();
        phone.waitFor("the main screen on tab " + tab, () -> {
            Activity top = phone.top();
            View skip = top.findViewById(R.id.skip);
            // A start card is skipped only while it is not finishing, so a card already closing is
            // not clicked again in a later round.
            if (!(top instanceof MainActivity) && skip != null && !top.isFinishing()) {
                // the user puts off the cards shown at the start
                skip.performClick();
                return false;
            }
            return top instanceof MainActivity && top != before && Screens.tab(top) == tab;
        });
    }

    /**
     * For example, backendPush(7, "push_new_jobs", null, null) gives
     * {"aps":{"alert":{"loc-key":"push_new_jobs"},"accountId":7}}. The loc-args array and
     * conversationId are added only when given.
     */
    private static String backendPush(long accountId, String locKey, String locArg, Long conversationId) {
        JsonObject alert = new JsonObject();
        alert.addProperty("loc-key", locKey);
        if (locArg != null) {
            JsonArray args = new JsonArray();
            args.add(locArg);
            alert.add("loc-args", args);
        }
        JsonObject aps = new JsonObject();
        aps.add("alert", alert);
        aps.addProperty("accountId", accountId);
        if (conversationId != null) {
            aps.addProperty("conversationId", conversationId);
        }
        JsonObject data = new JsonObject();
        data.add("aps", aps);
        return data.toString();
    }

    /** FCM hands a backend push (its "data" entry) to the app's messaging service. */
    private static void push(String data) {
        Bundle message = new Bundle();
        message.putString("from", "fentavex-backend");
        message.putString("data", data);
        // Each call builds a new service instance and delivers the message on the test thread.
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification theNotification() {
        List<Notification> notifications = notifications();
        // Zero notifications or several fail here.
        assertEquals(1, notifications.size());
        return notifications.get(0);
    }

    private static String text(Notification notification) {
        // A notification without EXTRA_TEXT throws a NullPointerException here.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * The phone's Google Play services and Play Store, signed with Google's certificate as play-services'
     * check wants (the certificate is taken from the play-services library itself).
     */
    private void installPlayServices() throws Exception {
        // Reads, by reflection, a static array of certificate data inside the play-services
        // library. Its first entry is the certificate used below.
        Field certificates = Class.forName("com.google.android.gms.common.zzd").getDeclaredField("zzbg");
        certificates.setAccessible(true);
        ICertData google = (ICertData) ((Object[]) certificates.get(null))[0];
        Signature signature = new Signature((byte[]) ObjectWrapper.unwrap(google.getBytesWrapped()));
        // Both packages carry that signature and the library's own version code, so they match
        // what GoogleApiAvailability checks on the phone.
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{signature};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }
}
