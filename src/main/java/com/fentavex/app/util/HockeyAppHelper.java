/*
 * Registers crash reporting with the app id read from string resources, and holds a static flag
 * that records whether an update was found.
 */
package com.fentavex.app.util;

import android.app.Activity;
import android.content.Context;

import com.fentavex.app.R;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;

public class HockeyAppHelper {

    /**
     * Set to true by HockeyAppUpdateListener when an update is available; package-private so that
     * listener can write it.
     */
    static boolean sUpdateDialogShown = false;

    public static void registerCrashReporter(Context context) {
        // crashes are sent automatically, no need for the user to confirm the shown dialog
        CrashManager.register(context, context.getString(R.string.hockeyapp_app_id), new CrashManagerListener(){
            @Override
            public boolean shouldAutoUploadCrashes(){
                return true;
            }
        });
    }

    public static void registerUpdateHandler(final Activity activity) {
    }

    public static void unregisterUpdateHandler() {
    }

}
