/*
 * Stand-in for the Layer Android SDK's client implementation (LayerClient.newInstance returns one).
 * Talks JSON over HTTP to the messaging stand-in service at the app id (its base URL); the endpoints
 * are listed in stubs/server/stubserver/Messaging.java.
 *
 * Threading: network work (connect, authentication, deauthentication, read receipts, change polling)
 * runs on one worker thread; listener callbacks run on a separate callback thread for BackgroundThread
 * listeners and on the main looper for all others. executeQuery and Conversation.send are synchronous
 * on the caller's thread. Every connect() ends in a connection callback, every authenticate() in a
 * challenge or an authentication error, every answerAuthenticationChallenge() in onAuthenticated or an
 * authentication error, every deauthenticate() in onDeauthenticated.
 *
 * Changes: while authenticated the worker polls GET /changes every second and reports each changed
 * conversation of the user as a CONVERSATION change; own sends and read receipts poll at once. The feed
 * starts from what the client has seen, so the first poll after authentication reports what changed
 * since (for a new client or after deauthentication: all of the user's conversations, a first sync).
 *
 * Closing: a client lives as long as its process. closeAll() ends every client as the end of the process
 * would (LayerClient.applicationCreated calls it for a new application; the host calls it when a run's
 * phone ends): no more requests, polls or callbacks, and queries and sends fail.
 */
package com.layer.sdk.messaging;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.layer.sdk.LayerClient;
import com.layer.sdk.changes.LayerChange;
import com.layer.sdk.changes.LayerChangeEvent;
import com.layer.sdk.exceptions.LayerException;
import com.layer.sdk.listeners.LayerAuthenticationListener;
import com.layer.sdk.listeners.LayerChangeEventListener;
import com.layer.sdk.listeners.LayerConnectionListener;
import com.layer.sdk.query.Predicate;
import com.layer.sdk.query.Query;
import com.layer.sdk.query.Queryable;
import com.layer.sdk.query.SortDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class LayerClientImpl extends LayerClient {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String CONVERSATION_PREFIX = "layer:///conversations/";
    private static final long POLL_INTERVAL_MS = 1000;
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 15000;

    /** All clients of the process, for the push services. */
    private static final List<WeakReference<LayerClientImpl>> INSTANCES = new CopyOnWriteArrayList<>();

    private final String baseUrl;
    private final boolean useFirebaseCloudMessaging;
    private volatile Handler mainHandler;
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(daemon("layer-sdk-worker"));
    private final ExecutorService callbackThread = Executors.newSingleThreadExecutor(daemon("layer-sdk-callbacks"));

    private final Set<LayerAuthenticationListener> authenticationListeners = new CopyOnWriteArraySet<>();
    private final Set<LayerConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();
    private final Set<LayerChangeEventListener> eventListeners = new CopyOnWriteArraySet<>();

    private volatile boolean closed;
    private volatile boolean connected;
    private volatile String sessionToken;
    private volatile Identity authenticatedUser;
    /** Change sequence of the service up to which changes were reported (worker thread only). */
    private long changeSeq;
    private volatile String pushToken;

    public LayerClientImpl(String appId, boolean useFirebaseCloudMessaging) {
        this.baseUrl = appId.endsWith("/") ? appId.substring(0, appId.length() - 1) : appId;
        this.useFirebaseCloudMessaging = useFirebaseCloudMessaging;
        Poller.start(this);
        INSTANCES.add(new WeakReference<>(this));
    }

    // ------------------------------------------------------------------ listeners (set semantics)

    @Override
    public LayerClient registerAuthenticationListener(LayerAuthenticationListener listener) {
        authenticationListeners.add(listener);
        return this;
    }

    @Override
    public LayerClient unregisterAuthenticationListener(LayerAuthenticationListener listener) {
        authenticationListeners.remove(listener);
        return this;
    }

    @Override
    public LayerClient registerConnectionListener(LayerConnectionListener listener) {
        connectionListeners.add(listener);
        return this;
    }

    @Override
    public LayerClient unregisterConnectionListener(LayerConnectionListener listener) {
        connectionListeners.remove(listener);
        return this;
    }

    @Override
    public LayerClient registerEventListener(LayerChangeEventListener listener) {
        eventListeners.add(listener);
        return this;
    }

    // ------------------------------------------------------------------ state

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isAuthenticated() {
        return sessionToken != null;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public Identity getAuthenticatedUser() {
        return authenticatedUser;
    }

    // ------------------------------------------------------------------ connection and authentication

    @Override
    public LayerClient connect() {
        onWorker(() -> {
            LayerException error;
            try {
                Response response = http("GET", "/ping", null, null);
                if (response.code == HttpURLConnection.HTTP_OK) {
                    connected = true;
                    log("connected to " + baseUrl, null);
                    for (LayerConnectionListener listener : connectionListeners) {
                        deliver(listener instanceof LayerConnectionListener.BackgroundThread,
                                () -> listener.onConnectionConnected(this));
                    }
                    return;
                }
                error = failure("connect failed: HTTP " + response.code, null);
            } catch (IOException | RuntimeException e) {
                error = failure("connect failed", e);
            }
            connected = false;
            for (LayerConnectionListener listener : connectionListeners) {
                final LayerException exception = error;
                deliver(listener instanceof LayerConnectionListener.BackgroundThread,
                        () -> listener.onConnectionError(this, exception));
            }
        });
        return this;
    }

    @Override
    public LayerClient authenticate() {
        onWorker(() -> {
            LayerException error;
            try {
                Response response = http("POST", "/nonces", new JsonObject(), null);
                if (isSuccess(response.code)) {
                    String nonce = response.json.getAsJsonObject().get("nonce").getAsString();
                    log("authentication challenge", nonce);
                    for (LayerAuthenticationListener listener : authenticationListeners) {
                        deliver(listener instanceof LayerAuthenticationListener.BackgroundThread,
                                () -> listener.onAuthenticationChallenge(this, nonce));
                    }
                    return;
                }
                error = failure("nonce request failed: HTTP " + response.code, null);
            } catch (IOException | RuntimeException e) {
                error = failure("nonce request failed", e);
            }
            notifyAuthenticationError(error);
        });
        return this;
    }

    @Override
    public LayerClient answerAuthenticationChallenge(String identityToken) {
        onWorker(() -> {
            LayerException error;
            try {
                JsonObject body = new JsonObject();
                body.addProperty("identity_token", identityToken);
                Response response = http("POST", "/sessions", body, null);
                if (isSuccess(response.code)) {
                    JsonObject session = response.json.getAsJsonObject();
                    String userId = session.get("user_id").getAsString();
                    authenticatedUser = new Identity(userId);
                    sessionToken = session.get("session_token").getAsString();
                    log("authenticated", userId);
                    for (LayerAuthenticationListener listener : authenticationListeners) {
                        deliver(listener instanceof LayerAuthenticationListener.BackgroundThread,
                                () -> listener.onAuthenticated(this, userId));
                    }
                    sendPushToken();
                    poll();
                    return;
                }
                error = failure("identity token rejected: HTTP " + response.code, null);
            } catch (IOException | RuntimeException e) {
                error = failure("authentication failed", e);
            }
            notifyAuthenticationError(error);
        });
        return this;
    }

    @Override
    public LayerClient deauthenticate() {
        final String token = sessionToken;
        sessionToken = null;
        authenticatedUser = null;
        onWorker(() -> {
            changeSeq = 0;
            if (token != null) {
                try {
                    http("DELETE", "/sessions", null, token);
                } catch (IOException | RuntimeException e) {
                    log("session end failed", String.valueOf(e));
                }
            }
            log("deauthenticated", null);
            for (LayerAuthenticationListener listener : authenticationListeners) {
                deliver(listener instanceof LayerAuthenticationListener.BackgroundThread,
                        () -> listener.onDeauthenticated(this));
            }
        });
        return this;
    }

    private void notifyAuthenticationError(LayerException error) {
        log("authentication error", String.valueOf(error));
        for (LayerAuthenticationListener listener : authenticationListeners) {
            deliver(listener instanceof LayerAuthenticationListener.BackgroundThread,
                    () -> listener.onAuthenticationError(this, error));
        }
    }

    /** The service no longer knows the session: drop it and ask for a new identity (new challenge). */
    private synchronized void sessionRejected(String token) {
        if (token.equals(sessionToken)) {
            sessionToken = null;
            authenticatedUser = null;
            authenticate();
        }
    }

    // ------------------------------------------------------------------ queries

    @Override
    public List<? extends Queryable> executeQuery(Query<?> query, Query.ResultType resultType) {
        // Every call fetches the user's conversations or messages from the service over HTTP, then
        // filters and sorts them in memory; the Layer SDK instead answers queries from its local
        // synced store.
        String token = requireSession();
        Class<?> queryClass = query.getQueryClass();
        Predicate predicate = query.getPredicate();
        List<Queryable> candidates = new ArrayList<>();
        if (queryClass == Conversation.class) {
            candidates.addAll(fetchConversations(token));
        } else if (queryClass == Message.class) {
            if (predicate != null && predicate.getProperty() == Message.Property.CONVERSATION) {
                candidates.addAll(fetchMessages(token, String.valueOf(predicate.getValue())));
            } else {
                for (Conversation conversation : fetchConversations(token)) {
                    candidates.addAll(fetchMessages(token, conversation.getId().toString()));
                }
            }
        } else {
            throw failure("cannot query " + queryClass, null);
        }
        List<Queryable> result = new ArrayList<>();
        for (Queryable candidate : candidates) {
            if (predicate == null || matches(predicate, valueOf(candidate, predicate.getProperty()))) {
                result.add(candidate);
            }
        }
        SortDescriptor sortDescriptor = query.getSortDescriptor();
        if (sortDescriptor != null) {
            Collections.sort(result, comparator(sortDescriptor.getProperty()));
        }
        return result;
    }

    private static Object valueOf(Queryable object, Queryable.Property property) {
        if (property == Conversation.Property.ID && object instanceof Conversation) {
            return object.getId();
        }
        if (property == Message.Property.CONVERSATION && object instanceof Message) {
            return ((Message) object).conversationId;
        }
        if (property == Message.Property.SENT_AT && object instanceof Message) {
            return ((Message) object).getSentAt();
        }
        throw failure("property " + property + " does not apply to " + object.getClass().getSimpleName(), null);
    }

    /** EQUAL_TO; a Uri matches its String form. */
    private static boolean matches(Predicate predicate, Object value) {
        Object expected = predicate.getValue();
        if (value instanceof Uri || expected instanceof Uri) {
            return value != null && expected != null && value.toString().equals(expected.toString());
        }
        return value == null ? expected == null : value.equals(expected);
    }

    /** ASCENDING, nulls first. */
    private static Comparator<Queryable> comparator(Queryable.Property property) {
        return (a, b) -> {
            Object x = valueOf(a, property);
            Object y = valueOf(b, property);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            @SuppressWarnings("unchecked")
            Comparable<Object> comparable = (Comparable<Object>) x;
            return comparable.compareTo(y);
        };
    }

    private List<Conversation> fetchConversations(String token) {
        JsonArray array = get(token, "/conversations");
        List<Conversation> conversations = new ArrayList<>();
        for (JsonElement element : array) {
            conversations.add(parseConversation(element.getAsJsonObject()));
        }
        return conversations;
    }

    /** Empty for a conversation the service does not know (or the user is not part of). */
    private List<Message> fetchMessages(String token, String conversationId) {
        List<Message> messages = new ArrayList<>();
        JsonArray array = get(token, "/conversations/" + shortId(conversationId) + "/messages");
        if (array != null) {
            for (JsonElement element : array) {
                messages.add(parseMessage(element.getAsJsonObject()));
            }
        }
        return messages;
    }

    /** GET returning an array; null on 404. */
    private JsonArray get(String token, String path) {
        Response response;
        try {
            response = http("GET", path, null, token);
        } catch (IOException e) {
            throw failure("query failed", e);
        }
        if (response.code == HttpURLConnection.HTTP_NOT_FOUND) {
            return null;
        }
        checkResponse(token, response, "query");
        return response.json.getAsJsonArray();
    }

    private Conversation parseConversation(JsonObject json) {
        JsonElement last = json.get("last_message");
        return new Conversation(this, Uri.parse(json.get("id").getAsString()),
                json.get("total_message_count").getAsInt(), json.get("unread_message_count").getAsInt(),
                last == null || last.isJsonNull() ? null : parseMessage(last.getAsJsonObject()));
    }

    private Message parseMessage(JsonObject json) {
        List<MessagePart> parts = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray("parts")) {
            JsonObject part = element.getAsJsonObject();
            parts.add(new MessagePart(part.get("mime_type").getAsString(),
                    Base64.decode(part.get("body").getAsString(), Base64.NO_WRAP)));
        }
        Message message = new Message(this, Collections.unmodifiableList(parts));
        fill(message, json);
        return message;
    }

    private static void fill(Message message, JsonObject json) {
        message.id = Uri.parse(json.get("id").getAsString());
        message.conversationId = Uri.parse(json.get("conversation_id").getAsString());
        message.sender = new Identity(json.get("sender_id").getAsString());
        message.sentAt = new Date(json.get("sent_at").getAsLong());
        message.unread = json.get("is_unread").getAsBoolean();
    }

    // ------------------------------------------------------------------ messages

    @Override
    public Message newMessage(MessagePart... parts) {
        List<MessagePart> list = new ArrayList<>();
        Collections.addAll(list, parts);
        return new Message(this, Collections.unmodifiableList(list));
    }

    @Override
    public MessagePart newMessagePart(String mimeType, byte[] data) {
        return new MessagePart(mimeType, data);
    }

    /**
     * Blocks the caller until the service has stored the message, and throws on failure; in the
     * Layer SDK, Conversation.send returns at once and the message is synced in the background.
     */
    void send(Conversation conversation, Message message) {
        String token = requireSession();
        if (message.id != null) {
            throw failure("message " + message.id + " was already sent", null);
        }
        JsonArray parts = new JsonArray();
        for (MessagePart part : message.parts) {
            JsonObject json = new JsonObject();
            json.addProperty("mime_type", part.getMimeType());
            json.addProperty("body", Base64.encodeToString(part.getData(), Base64.NO_WRAP));
            parts.add(json);
        }
        JsonObject body = new JsonObject();
        body.add("parts", parts);
        Response response;
        try {
            response = http("POST", "/conversations/" + shortId(conversation.getId().toString()) + "/messages", body, token);
        } catch (IOException e) {
            throw failure("send failed", e);
        }
        checkResponse(token, response, "send");
        fill(message, response.json.getAsJsonObject());
        log("sent message " + message.id, null);
        requestSync();
    }

    void markAsRead(Message message) {
        String token = sessionToken;
        if (token == null) {
            return;
        }
        String path = "/messages/" + Uri.encode(message.id.getLastPathSegment()) + "/receipts";
        onWorker(() -> {
            try {
                JsonObject body = new JsonObject();
                body.addProperty("type", "read");
                Response response = http("POST", path, body, token);
                if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    sessionRejected(token);
                } else if (!isSuccess(response.code)) {
                    log("read receipt failed: HTTP " + response.code, null);
                }
            } catch (IOException | RuntimeException e) {
                log("read receipt failed", String.valueOf(e));
            }
            poll();
        });
    }

    // ------------------------------------------------------------------ changes

    /** Polls for changes now (on the worker). */
    private void requestSync() {
        onWorker(this::poll);
    }

    /** Worker thread only. */
    private void poll() {
        String token = sessionToken;
        if (token == null) {
            return;
        }
        try {
            Response response = http("GET", "/changes?since=" + changeSeq, null, token);
            if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                sessionRejected(token);
                return;
            }
            if (response.code != HttpURLConnection.HTTP_OK || !token.equals(sessionToken)) {
                return;
            }
            JsonObject json = response.json.getAsJsonObject();
            changeSeq = json.get("seq").getAsLong();
            List<LayerChange> changes = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray("conversations")) {
                changes.add(new LayerChange(LayerObject.Type.CONVERSATION, parseConversation(element.getAsJsonObject())));
            }
            if (!changes.isEmpty()) {
                log(changes.size() + " conversation(s) changed", null);
                LayerChangeEvent event = new LayerChangeEvent(Collections.unmodifiableList(changes));
                for (LayerChangeEventListener listener : eventListeners) {
                    deliver(listener instanceof LayerChangeEventListener.BackgroundThread,
                            () -> listener.onChangeEvent(event));
                }
            }
        } catch (IOException | RuntimeException e) {
            log("change poll failed", String.valueOf(e));
        }
    }

    /** Polls while the client is referenced; stops its threads once the client is garbage. */
    private static final class Poller implements Runnable {

        private final WeakReference<LayerClientImpl> client;
        private final ExecutorService callbackThread;
        private final ScheduledExecutorService worker;
        private ScheduledFuture<?> future;

        private Poller(LayerClientImpl client) {
            this.client = new WeakReference<>(client);
            this.callbackThread = client.callbackThread;
            this.worker = client.worker;
        }

        static void start(LayerClientImpl client) {
            Poller poller = new Poller(client);
            synchronized (poller) {
                poller.future = client.worker.scheduleWithFixedDelay(poller, POLL_INTERVAL_MS, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
            }
        }

        @Override
        public void run() {
            LayerClientImpl current = client.get();
            if (current == null) {
                synchronized (this) {
                    future.cancel(false);
                }
                worker.shutdown();
                callbackThread.shutdown();
                return;
            }
            current.poll();
        }
    }

    // ------------------------------------------------------------------ push (used by the FCM services)

    /** Called for a messaging push: every client fetches the changes now. */
    public static void syncAll() {
        for (WeakReference<LayerClientImpl> reference : INSTANCES) {
            LayerClientImpl client = reference.get();
            if (client != null) {
                client.requestSync();
            }
        }
    }

    /**
     * Closes every client. The request in progress, if any, ends first; its callbacks and all later ones
     * are dropped.
     */
    public static void closeAll() {
        List<LayerClientImpl> clients = new ArrayList<>();
        for (WeakReference<LayerClientImpl> reference : INSTANCES) {
            LayerClientImpl client = reference.get();
            if (client != null) {
                client.closed = true;
                client.worker.shutdownNow();
                client.callbackThread.shutdownNow();
                clients.add(client);
            }
        }
        INSTANCES.clear();
        try {
            for (LayerClientImpl client : clients) {
                client.worker.awaitTermination(CONNECT_TIMEOUT_MS + READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                client.callbackThread.awaitTermination(CONNECT_TIMEOUT_MS + READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                log("closed client for " + client.baseUrl, null);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Registers a new FCM token with the service for every client that uses FCM. */
    public static void registerPushToken(String token) {
        boolean any = false;
        for (WeakReference<LayerClientImpl> reference : INSTANCES) {
            LayerClientImpl client = reference.get();
            if (client != null) {
                any = true;
                if (client.useFirebaseCloudMessaging) {
                    client.pushToken = token;
                    client.onWorker(client::sendPushToken);
                }
            }
        }
        if (!any) {
            throw new IllegalStateException("no LayerClient to register the push token with");
        }
    }

    /** Worker thread only; sends the current push token if there is one and a session. */
    private void sendPushToken() {
        String token = sessionToken;
        String push = pushToken;
        if (token == null || push == null) {
            return;
        }
        try {
            JsonObject body = new JsonObject();
            body.addProperty("token", push);
            Response response = http("POST", "/push-tokens", body, token);
            log("push token registration: HTTP " + response.code, push);
        } catch (IOException | RuntimeException e) {
            log("push token registration failed", String.valueOf(e));
        }
    }

    // ------------------------------------------------------------------ helpers

    private void deliver(boolean backgroundThread, Runnable callback) {
        Runnable guarded = () -> {
            if (closed) {
                return;
            }
            try {
                callback.run();
            } catch (RuntimeException e) {
                log("listener failed", String.valueOf(e));
                throw e;
            }
        };
        if (backgroundThread) {
            try {
                callbackThread.execute(guarded);
            } catch (RejectedExecutionException e) {
                // closed meanwhile: the callback ends with the client
            }
        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(guarded);
        }
    }

    /** Runs the work on the worker thread; a closed client takes none. */
    private void onWorker(Runnable work) {
        try {
            worker.execute(work);
        } catch (RejectedExecutionException e) {
            // closed: no more requests
        }
    }

    private String requireSession() {
        if (closed) {
            throw failure("client closed", null);
        }
        String token = sessionToken;
        if (token == null) {
            throw failure("not authenticated", null);
        }
        return token;
    }

    private void checkResponse(String token, Response response, String what) {
        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            sessionRejected(token);
        }
        if (!isSuccess(response.code)) {
            throw failure(what + " failed: HTTP " + response.code, null);
        }
    }

    private static LayerException failure(String message, Throwable cause) {
        return new LayerException(LayerException.Type.UNSPECIFIED_ERROR, message, cause);
    }

    private static boolean isSuccess(int code) {
        return code >= 200 && code < 300;
    }

    private static String shortId(String conversationId) {
        String id = conversationId.startsWith(CONVERSATION_PREFIX)
                ? conversationId.substring(CONVERSATION_PREFIX.length()) : conversationId;
        return Uri.encode(id);
    }

    private static ThreadFactory daemon(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }

    private static final class Response {
        final int code;
        final JsonElement json;

        Response(int code, JsonElement json) {
            this.code = code;
            this.json = json;
        }
    }

    private Response http(String method, String path, JsonElement body, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            if (token != null) {
                connection.setRequestProperty("Authorization", "Layer session-token=\"" + token + "\"");
            }
            if (body != null) {
                byte[] bytes = body.toString().getBytes(UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            JsonElement json = null;
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int n;
                    while ((n = stream.read(chunk)) != -1) {
                        buffer.write(chunk, 0, n);
                    }
                    String text = new String(buffer.toByteArray(), UTF_8);
                    if (!text.trim().isEmpty()) {
                        json = new JsonParser().parse(text);
                    }
                }
            }
            return new Response(code, json);
        } finally {
            connection.disconnect();
        }
    }
}
