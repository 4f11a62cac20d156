/*
 * Stand-in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid, pre-AndroidX API).
 * getToken() hands out this installation's registration token: made the first time it is asked for,
 * kept in the app's SharedPreferences ("com.google.firebase.iid"), and the same until the app's data
 * is cleared. Making it sends the app's own FirebaseInstanceIdService the intent
 * "com.google.firebase.INSTANCE_ID_EVENT", as FCM does for a new token, so that onTokenRefresh()
 * runs. getInstance() takes no Context: the token store uses the running application, which exists
 * from before Application.onCreate on (the app reads the token there).
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFERENCES = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";
    private static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null only while no application is running.
     */
    @Nullable
    public String getToken() {
        Context context = currentApplication();
        if (context == null) {
            return null;
        }
        String token;
        synchronized (this) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            token = preferences.getString(KEY_TOKEN, null);
            if (token != null) {
                return token;
            }
            token = UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        // The app's service, found by its intent filter in the manifest; nothing happens without one.
        context.startService(new Intent(ACTION_INSTANCE_ID_EVENT).setPackage(context.getPackageName()));
        return token;
    }

    /**
     * The application of this process. Android has no public static accessor for it; ActivityThread
     * sets it before any ContentProvider or Application.onCreate runs.
     */
    @Nullable
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot find the running application", e);
        }
    }
}
