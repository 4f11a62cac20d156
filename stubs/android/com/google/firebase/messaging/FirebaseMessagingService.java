/*
 * Stand-in for Firebase's FirebaseMessagingService (com.google.firebase:firebase-messaging,
 * pre-AndroidX API). The app subclasses it and declares the subclass in its manifest with the intent
 * filter "com.google.firebase.MESSAGING_EVENT". A push arrives as such an intent whose extras are the
 * message ("from" plus the data strings, see RemoteMessage); each runs onMessageReceived() on the
 * service's own worker thread, one at a time, as FCM does, and the service stops itself once the last
 * one is done. Delivering pushes is the host's part: it starts the service with that intent, or
 * hands a RemoteMessage to onMessageReceived() of a created service.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

    private static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private ExecutorService worker;

    @Override
    public void onCreate() {
        super.onCreate();
        worker = Executors.newSingleThreadExecutor(r -> new Thread(r, "FirebaseMessagingService"));
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        worker.execute(() -> {
            try {
                if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                    Bundle extras = intent.getExtras();
                    onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
                }
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Messages already handed to the worker are still delivered.
        worker.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called for every message pushed to this installation.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
