/*
 * Stand-in for the Layer Android SDK's LayerClient (com.layer.sdk). Written from the app's call sites;
 * the working client is com.layer.sdk.messaging.LayerClientImpl, which talks HTTP to the messaging
 * stand-in service at the app id (the app id is the service's base URL, e.g. http://localhost:18080/layer).
 */
package com.layer.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.layer.sdk.listeners.LayerAuthenticationListener;
import com.layer.sdk.listeners.LayerChangeEventListener;
import com.layer.sdk.listeners.LayerConnectionListener;
import com.layer.sdk.messaging.Identity;
import com.layer.sdk.messaging.LayerClientImpl;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;
import com.layer.sdk.query.Query;
import com.layer.sdk.query.Queryable;

import java.util.List;

public abstract class LayerClient {

    private static final String TAG = "LayerSDK";

    private static volatile boolean loggingEnabled;
    private static volatile boolean privateLoggingEnabled;

    public static class Options {

        public enum HistoricSyncPolicy {
            ALL_MESSAGES
        }

        private HistoricSyncPolicy historicSyncPolicy = HistoricSyncPolicy.ALL_MESSAGES;
        private boolean useFirebaseCloudMessaging;

        public Options historicSyncPolicy(HistoricSyncPolicy historicSyncPolicy) {
            this.historicSyncPolicy = historicSyncPolicy;
            return this;
        }

        public Options useFirebaseCloudMessaging(boolean useFirebaseCloudMessaging) {
            this.useFirebaseCloudMessaging = useFirebaseCloudMessaging;
            return this;
        }
    }

    /** A new application is a new process: clients made before it, for an earlier one, are closed. */
    public static void applicationCreated(Application application) {
        LayerClientImpl.closeAll();
        log("application created: " + application, null);
    }

    public static void setLoggingEnabled(Context context, boolean enabled) {
        loggingEnabled = enabled;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static void setPrivateLoggingEnabled(boolean enabled) {
        privateLoggingEnabled = enabled;
    }

    /**
     * @param appId base URL of the messaging service. The stand-in always holds the full history,
     *              which is what HistoricSyncPolicy.ALL_MESSAGES asks for.
     */
    public static LayerClient newInstance(Context context, String appId, Options options) {
        log("new client for " + appId + ", history " + options.historicSyncPolicy, null);
        return new LayerClientImpl(appId, options.useFirebaseCloudMessaging);
    }

    /** Logs when logging is enabled; privateDetail (tokens, message content) only with private logging. */
    protected static void log(String message, String privateDetail) {
        if (loggingEnabled) {
            Log.d(TAG, privateLoggingEnabled && privateDetail != null ? message + ": " + privateDetail : message);
        }
    }

    protected LayerClient() {
    }

    public abstract LayerClient registerAuthenticationListener(LayerAuthenticationListener listener);

    public abstract LayerClient unregisterAuthenticationListener(LayerAuthenticationListener listener);

    public abstract LayerClient registerConnectionListener(LayerConnectionListener listener);

    public abstract LayerClient unregisterConnectionListener(LayerConnectionListener listener);

    public abstract LayerClient registerEventListener(LayerChangeEventListener listener);

    public abstract boolean isConnected();

    public abstract boolean isAuthenticated();

    public abstract boolean isClosed();

    /** Asynchronous; ends in onConnectionConnected or onConnectionError. */
    public abstract LayerClient connect();

    /** Asynchronous; raises onAuthenticationChallenge with a nonce, or onAuthenticationError. */
    public abstract LayerClient authenticate();

    /** Asynchronous; ends in onDeauthenticated. */
    public abstract LayerClient deauthenticate();

    /** Asynchronous; ends in onAuthenticated or onAuthenticationError. */
    public abstract LayerClient answerAuthenticationChallenge(String identityToken);

    public abstract Identity getAuthenticatedUser();

    /** Synchronous; call off the main thread. */
    public abstract List<? extends Queryable> executeQuery(Query<?> query, Query.ResultType resultType);

    public abstract Message newMessage(MessagePart... parts);

    public abstract MessagePart newMessagePart(String mimeType, byte[] data);
}
