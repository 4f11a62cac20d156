/*
 * Stand-in for the Layer Android SDK's PushNotificationPayload: the notification text of a messaging
 * push, read from the extras of the "com.layer.sdk.PUSH" broadcast (see services.LayerFcmService).
 */
package com.layer.sdk.messaging;

import android.os.Bundle;

public class PushNotificationPayload {

    private final String text;

    private PushNotificationPayload(String text) {
        this.text = text;
    }

    public static PushNotificationPayload fromLayerPushExtras(Bundle extras) {
        return new PushNotificationPayload(extras.getString("text"));
    }

    /** Null when the push carries no text. */
    public String getText() {
        return text;
    }
}
