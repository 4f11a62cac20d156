package com.fentavex.app.util;

import net.hockeyapp.android.UpdateManagerListener;

/**
 * Marks the update dialog as shown once an update is available.
 */
final class HockeyAppUpdateListener extends UpdateManagerListener {

    @Override
    public void onUpdateAvailable() {
        // The flag is package-private, so this listener has to stay in the same package.
        HockeyAppHelper.sUpdateDialogShown = true;
    }

}
