/*
 * Stand-in for the Layer Android SDK's LayerFcmInstanceIdService: registers the current FCM token with
 * the messaging service for every client (sent once the client is authenticated). Throws
 * IllegalStateException when no LayerClient exists yet.
 */
package com.layer.sdk.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.layer.sdk.messaging.LayerClientImpl;

public class LayerFcmInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        LayerClientImpl.registerPushToken(FirebaseInstanceId.getInstance().getToken());
    }
}
