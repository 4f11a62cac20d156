/*
 * Stand-in for the Layer Android SDK's LayerFcmService (an FCM messaging service). A messaging push
 * (FCM data with non-empty "layer" and "user-id" entries) makes every client fetch its changes at once
 * and is rebroadcast as Intent "com.layer.sdk.PUSH" to the app's package, with the FCM data strings as
 * extras plus the Uri extras "layer-conversation-id" / "layer-message-id" taken from the "layer" entry
 * (JSON {"conversation_id":"layer:///conversations/...","message_id":"layer:///messages/..."}).
 */
package com.layer.sdk.services;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;
import com.layer.sdk.messaging.LayerClientImpl;

import java.util.Map;

public class LayerFcmService extends FirebaseMessagingService {

    private static final String ACTION_PUSH = "com.layer.sdk.PUSH";

    public static boolean isLayerMessage(RemoteMessage message) {
        Map<String, String> data = message.getData();
        return data != null && !data.isEmpty()
                && !TextUtils.isEmpty(data.get("layer")) && !TextUtils.isEmpty(data.get("user-id"));
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (!isLayerMessage(message)) {
            return;
        }
        LayerClientImpl.syncAll();
        Intent intent = new Intent(ACTION_PUSH).setPackage(getPackageName());
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        try {
            JsonElement layer = new JsonParser().parse(message.getData().get("layer"));
            if (layer.isJsonObject()) {
                putUri(intent, "layer-conversation-id", layer.getAsJsonObject(), "conversation_id");
                putUri(intent, "layer-message-id", layer.getAsJsonObject(), "message_id");
            }
        } catch (JsonParseException ignored) {
            // no ids in an unreadable "layer" entry; the data strings are still passed on
        }
        sendBroadcast(intent);
    }

    private static void putUri(Intent intent, String extra, JsonObject layer, String key) {
        JsonElement value = layer.get(key);
        if (value != null && value.isJsonPrimitive()) {
            intent.putExtra(extra, Uri.parse(value.getAsString()));
        }
    }
}
