package com.fentavex.app.backend.push;

import com.google.firebase.iid.FirebaseInstanceId;
import com.layer.sdk.services.LayerFcmInstanceIdService;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.util.NotificationHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Cloud messaging instance id service, which is called when the FCM token for this device has been renewed.<br>
 *     <br>
 * This class extends {@link LayerFcmInstanceIdService} in order to register
 * the new token with Layer, too.<br>
 *     <br>
 * This class also handles enabling notifications for a new token on Fentavex backend.
 */
public class InstanceIdService extends LayerFcmInstanceIdService {

	/**
	 * Runs when FCM hands out a new token. The backend registration happens first, so a failure in
	 * Layer's refresh below cannot stop it.
	 */
	@Override
	public void onTokenRefresh() {
		String token = FirebaseInstanceId.getInstance().getToken();
		Timber.d("token refreshed, new token is %s", token);

		sendTokenToFentavexBackendIfNeededAndPossible();

		// An IllegalStateException from Layer's refresh is logged and swallowed, so it never
		// leaves this callback.
		try {
			super.onTokenRefresh();
		} catch (IllegalStateException e) {
			Timber.e(e, "error in layer token refresh");
		}
	}

	private void sendTokenToFentavexBackendIfNeededAndPossible() {
		if (NotificationHelper.notificationSetupPossible(this)) {
			final Preferences preferences = FentavexApplication.getComponent().providePreferences();
			Boolean notificationsEnabled = preferences.areNotificationsEnabled();
			Timber.d("notifications enabled? %s", notificationsEnabled);
			// A null setting counts as disabled. Then nothing is sent and the registration-needed
			// flag is left as it was.
			if (notificationsEnabled == Boolean.TRUE) {
				boolean hasCredentials = preferences.hasCredentials();
				Timber.d("credentials available? %s", hasCredentials);
				if (hasCredentials) {
					// The call is asynchronous. The registration-needed flag is only changed
					// later, in one of the callbacks below.
					Call<ResponseBody> enableNotifications = FentavexApplication.getComponent().provideBackendProvider().provideAuthenticated().enableNotifications(NotificationHelper.getNotificationSetupData(this, preferences.getInstallationId()));
					enableNotifications.enqueue(new Callback<ResponseBody>() {
						@Override
						public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
							// 409 means the token is already registered
							if (response.isSuccessful() || response.code() == 409) {
								Timber.d("enabled notifications successfully");
								// Cleared only after a success or a 409 response.
								preferences.setTokenRegistrationNeeded(false);
							} else {
								// Any other HTTP status goes through the failure path, so it also
								// marks the registration as still needed.
								onFailure(call, null);
							}
						}

						@Override
						public void onFailure(Call<ResponseBody> call, Throwable t) {
							Timber.d("failed to enable notifications");
							preferences.setTokenRegistrationNeeded(true);
						}
					});
				} else {
					// Without credentials the authenticated call cannot be made, so the
					// registration stays pending.
					preferences.setTokenRegistrationNeeded(true);
				}
			}
		}
	}
}
