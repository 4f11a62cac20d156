/*
 * Supplies the pieces for push notifications: the FCM token, the setup and deletion payloads sent
 * with it, a preconfigured notification builder, and the intent that restarts the app on a chosen
 * tab. getFcmToken is the single source of the token; it asks Firebase only when Google Play
 * Services report SUCCESS and otherwise returns null, so any payload built here may carry a null
 * token. The logging methods only write debug output through Timber.
 */
package com.fentavex.app.util;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.fentavex.app.R;
import com.fentavex.app.backend.domain.NotificationDeletionData;
import com.fentavex.app.backend.domain.NotificationSetupData;
import com.fentavex.app.ui.login.LoginSelectionActivity;
import com.fentavex.app.ui.main.Navigation;

import timber.log.Timber;

public final class NotificationHelper {

    /**
     * Fixed device type sent in every NotificationSetupData built here.
     */
    private static final String DEVICE_TYPE = "ANDROID";

    public static final int NOTIFICATION_ID = 0;
    public static final String EXTRA_TAB = "tab";

    private NotificationHelper() {
        // not instantiable
    }

    /**
     * Returns false both when Play Services are unavailable and when Firebase has no token yet,
     * since getFcmToken yields null in either case.
     */
    public static boolean notificationSetupPossible(Context context) {
        // FCM token already present?
        boolean result = !TextUtils.isEmpty(getFcmToken(context));

        Timber.d("device token available: %s", result);
        return result;
    }

    public static NotificationSetupData getNotificationSetupData(Context context,
            String deviceId) {
        // deviceId comes from the caller; the FCM token may still be null here.
        return new NotificationSetupData(deviceId, getFcmToken(context), DEVICE_TYPE);
    }

    public static NotificationDeletionData getNotificationDeletionData(Context context) {
        return new NotificationDeletionData(getFcmToken(context));
    }

    @Nullable
    public static String getFcmToken(Context context) {
        int googlePlayServices = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context);
        Timber.d("google play services available: %s", googlePlayServices);

        String fcmToken = null;
        // Any other status, such as a missing or outdated Play Services install, leaves the token
        // null without asking Firebase.
        if (googlePlayServices == ConnectionResult.SUCCESS) {
            fcmToken = FirebaseInstanceId.getInstance().getToken();
        }

        Timber.d("current fcm token is %s", fcmToken);
        return fcmToken;
    }

    public static void logIntent(Intent intent) {
        // A null intent or one without extras logs nothing.
        if (intent != null && intent.getExtras() != null) {
            Timber.d("received intent %s", intent);
            for (String key : intent.getExtras().keySet()) {
                Timber.d("key %s, value %s", key, intent.getExtras().get(key));
            }
        }
    }

    /**
     * The message must not be null, since getFrom is called on it directly.
     */
    public static void logRemoteMessage(RemoteMessage message) {
        Timber.d("received remote message %s from %s", message, message.getFrom());
        Timber.d("data is %s", message.getData());
    }

    /**
     * BigTextStyle lets long messages expand beyond one line, DEFAULT_ALL turns on the default
     * sound, vibration and lights, and auto-cancel dismisses the notification when tapped.
     */
    public static NotificationCompat.Builder createBuilder(Context context, String messageText) {
        return new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.fentavex_logo_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(messageText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageText))
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true);
    }

    public static Intent getAppStartIntent(Context context, Navigation.Tab tabToGoTo) {
        Intent intent = new Intent(context, LoginSelectionActivity.class);
        intent.putExtra(EXTRA_TAB, tabToGoTo);
        // clear all other activities and restart the root
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

}
