package com.fentavex.app.ui.main;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.fentavex.app.communication.Bus;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's activities. It keeps the activity registered on the event bus while it is
 * started, so the subclasses' subscriber methods receive their events, and tells the user about
 * network errors.
 */
public abstract class NetworkErrorHandlerActivity extends FragmentActivity {

    private static final String NO_INTERNET_CONNECTION_DIALOG_TAG = "no_internet_connection_dialog";

    /**
     * Filled by the subclass's inject(this) in onCreate, so it is first used in onStart.
     */
    @Inject
    EventBus eventBus;

    @Override
    protected void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    /**
     * Posted from the HTTP client's thread on every I/O failure, so several can arrive at once.
     * The dialog is shown only once, and not while the activity is finishing or its state is
     * saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bus.NetworkErrorOccurred event) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (isFinishing() || fragmentManager.isStateSaved()
                || fragmentManager.findFragmentByTag(NO_INTERNET_CONNECTION_DIALOG_TAG) != null) {
            return;
        }
        // showNow adds the dialog at once, so the tag lookup above finds it for the next error.
        new NoInternetConnectionDialogFragment().showNow(fragmentManager, NO_INTERNET_CONNECTION_DIALOG_TAG);
    }
}
