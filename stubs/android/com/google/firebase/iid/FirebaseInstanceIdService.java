/*
 * Stand-in for Firebase's FirebaseInstanceIdService (com.google.firebase:firebase-iid, pre-AndroidX
 * API). The app subclasses it and declares the subclass in its manifest with the intent filter
 * "com.google.firebase.INSTANCE_ID_EVENT". Each such intent runs onTokenRefresh() on the service's
 * own worker thread, one at a time, as FCM does; the service stops itself once the last one is done.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseInstanceIdService extends Service {

    private static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    private ExecutorService worker;

    @Override
    public void onCreate() {
        super.onCreate();
        worker = Executors.newSingleThreadExecutor(r -> new Thread(r, "FirebaseInstanceIdService"));
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        worker.execute(() -> {
            try {
                if (intent != null && ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
                    onTokenRefresh();
                }
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Work already handed to the worker still finishes.
        worker.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called when this installation's token is new; FirebaseInstanceId.getInstance().getToken()
     * returns it.
     */
    public void onTokenRefresh() {
    }
}
