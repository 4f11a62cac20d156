/*
 * OkHttp interceptor that reacts to failed calls: an IOException is logged, posted as
 * Bus.NetworkErrorOccurred on the EventBus and rethrown, and a 401 calls
 * fentavexApplication.clearAllAndRestartApp() when the per-instance flag is on. Every response,
 * successful or not, is passed back unchanged. BackendProvider makes one handler per client and
 * sets the flag from its handle401error argument.
 */
package com.fentavex.app.backend;

import com.fentavex.app.FentavexApplication;
import com.fentavex.app.communication.Bus;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class BackendErrorHandler implements Interceptor {

    private static final int STATUS_CODE_UNAUTHORIZED = 401;

    @Inject
    FentavexApplication fentavexApplication;

    private boolean handle401Generically = false;

    @Inject
    EventBus eventBus;

    @Inject
    public BackendErrorHandler() {
    }

    public void setHandle401Generically(boolean handle401Generically) {
        this.handle401Generically = handle401Generically;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Timber.d(e, "network error detected");
            eventBus.post(new Bus.NetworkErrorOccurred());
            // Rethrown after the event so the Call still fails for its caller.
            throw e;
        }

        if (response.isSuccessful()) {
            return response;
        }

        int responseCode = response.code();

        if (responseCode == STATUS_CODE_UNAUTHORIZED && handle401Generically) {
            Timber.d("User invalid, deleting local state & resetting to login flow");
            fentavexApplication.clearAllAndRestartApp();
        }

        return response;
    }
}
