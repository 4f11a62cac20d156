/*
 * Handles incoming cloud messages. A message recognised by isLayerMessage goes to the superclass
 * untouched; any other message becomes a notification only when the stored notification setting is
 * Boolean.TRUE. The JSON under the "data" key is parsed into a PushMessage, checked against the
 * stored account id, and turned into text through its localization key. Any of these steps can end
 * with nothing shown. A shown notification is followed by a sticky PushReceived event on the event
 * bus.
 */
package com.fentavex.app.backend.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.layer.sdk.services.LayerFcmService;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.ui.main.Navigation;
import com.fentavex.app.util.NotificationHelper;

import java.util.Map;

import timber.log.Timber;

public class MessagingService extends LayerFcmService {

	private static final String KEY_DATA = "data";

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		NotificationHelper.logRemoteMessage(remoteMessage);

		if (isLayerMessage(remoteMessage)) {
			Timber.d("message is layer message, passing on to layer sdk");
			super.onMessageReceived(remoteMessage);
		} else {
			Boolean notificationsEnabled = FentavexApplication.getComponent().providePreferences().areNotificationsEnabled();
			// A setting that was never stored (null) counts as disabled, the same as false.
			if (notificationsEnabled == Boolean.TRUE) {
				Notification notification = getNotification(remoteMessage.getData());
				if (notification != null) {
					NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					// Every push uses the same id, so a new one replaces the previous notification
					// instead of stacking.
					nm.notify(NotificationHelper.NOTIFICATION_ID, notification);
					// The event is sticky so that a screen subscribing later still receives it.
					FentavexApplication.getComponent().provideEventBus().postSticky(new Bus.PushReceived());
				}
			} else {
				Timber.d("ignoring push message because notifications are disabled");
			}
		}
	}

	/**
	 * Returns null, and nothing is shown, when "data" is missing, the JSON fails to parse, the
	 * account differs or the text is empty.
	 */
	private Notification getNotification(Map<String, String> data) {
		if (data != null && data.containsKey(KEY_DATA)) {
			PushMessage pushMessage = parseData(data.get(KEY_DATA));
			if (pushMessage != null) {
				if (accountIdMatches(pushMessage.getAccountId())) {
					String text = pushMessage.getText(this);
					Timber.d("text is '%s'", text);
					if (!TextUtils.isEmpty(text)) {
						NotificationCompat.Builder builder = NotificationHelper.createBuilder(this, text);
						// A conversationId in the payload opens the message center tab; otherwise
						// the jobs tab opens.
						Intent appIntent = NotificationHelper.getAppStartIntent(this, pushMessage.isMessageCenterRelated() ? Navigation.Tab.MESSAGE_CENTER : Navigation.Tab.JOBS);
						// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
						// replaces its extras, so a tap follows the newest push.
						PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						builder.setContentIntent(pendingIntent);
						return builder.build();
					}
				} else {
					Timber.w("account id mismatch, ignoring message");
				}
			} else {
				Timber.w("unable to parse message from %s", data.get(KEY_DATA));
			}
		} else {
			Timber.w("message does not contain data");
		}
		return null;
	}

	@Nullable
	private PushMessage parseData(String data) {
		PushMessage pushMessage = null;
		try {
			pushMessage = new Gson().fromJson(data, PushMessage.class);
		} catch (JsonSyntaxException ignored) {}
		return pushMessage;
	}

	private boolean accountIdMatches(Long accountId) {
		if (accountId != null) {
			long accId = FentavexApplication.getComponent().providePreferences().getAccountId();
			// A stored id of 0 means no account, so nothing matches. For example, stored 42 and
			// payload 42 match, but stored 0 and payload 0 do not.
			return accId != 0 && accountId.equals(accId);
		}
		return false;
	}
}
