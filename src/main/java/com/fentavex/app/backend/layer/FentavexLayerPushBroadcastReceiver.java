/*
 * Receives Layer push broadcasts and, if the user has notifications enabled, turns the payload
 * text into a system notification that opens the app on the message-center tab. Pushes with no
 * extras or no text are dropped without a notification.
 */
package com.fentavex.app.backend.layer;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.layer.sdk.messaging.PushNotificationPayload;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.ui.main.Navigation;
import com.fentavex.app.util.NotificationHelper;

import timber.log.Timber;

public class FentavexLayerPushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper.logIntent(intent);
        // The identity comparison below is true only for the canonical Boolean.TRUE instance, and
        // a null result goes to the else branch.
        final Boolean enabled = FentavexApplication.getComponent().providePreferences().areNotificationsEnabled();
        if (enabled == Boolean.TRUE) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                final PushNotificationPayload payload = PushNotificationPayload.fromLayerPushExtras(extras);
                // A payload without text produces nothing, because the notification is built from
                // that text.
                if (payload.getText() != null) {
                    final NotificationCompat.Builder notificationBuilder = NotificationHelper.createBuilder(context, payload.getText());
                    final Intent startIntent = NotificationHelper.getAppStartIntent(context, Navigation.Tab.MESSAGE_CENTER);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across
                    // pushes and replaces its extras with the latest start intent.
                    final PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder.setContentIntent(resultPendingIntent);
                    final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // A fixed ID means each new push replaces the previous notification rather
                    // than adding another one.
                    notificationManager.notify(NotificationHelper.NOTIFICATION_ID, notificationBuilder.build());
                }
            }
        } else {
            Timber.d("ignoring push message because notifications are disabled");
        }
    }
}
