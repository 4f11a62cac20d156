/*
 * Stand-in for Firebase's RemoteMessage (com.google.firebase:firebase-messaging, pre-AndroidX API):
 * one pushed message, read from the extras of the push intent. "from" is the sender; every other
 * string extra is an entry of the message's data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String KEY_FROM = "from";

    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        from = bundle.getString(KEY_FROM);
        Map<String, String> values = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (!KEY_FROM.equals(key) && value instanceof String) {
                values.put(key, (String) value);
            }
        }
        data = Collections.unmodifiableMap(values);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage{from=" + from + ", data=" + data.keySet() + "}";
    }
}
