/*
 * Wraps one Layer SDK client so that conversation queries, message retrieval, sending, logout and
 * change handling run one at a time on a single background thread. Each request is a runner that
 * first makes sure the client is connected and authenticated, blocking on latches that SDK
 * callbacks release, then runs its work and posts a result or failure event on the EventBus.
 * Authentication challenges are answered by fetching an identity token from the backend for the
 * SDK's nonce; a global listener does this outside runners, and a runner swaps itself in while it
 * authenticates. Dagger sets the injected fields only after the constructor returns.
 */
package com.fentavex.app.backend.layer;

import android.content.Context;
import android.util.Pair;

import com.layer.sdk.LayerClient;
import com.layer.sdk.changes.LayerChange;
import com.layer.sdk.changes.LayerChangeEvent;
import com.layer.sdk.exceptions.LayerException;
import com.layer.sdk.listeners.LayerAuthenticationListener;
import com.layer.sdk.listeners.LayerChangeEventListener;
import com.layer.sdk.listeners.LayerConnectionListener;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.LayerObject;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.query.Predicate;
import com.layer.sdk.query.Query;
import com.layer.sdk.query.SortDescriptor;
import com.fentavex.app.R;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.domain.IdentityTokenResponse;
import com.fentavex.app.backend.domain.Nonce;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.util.NamedExecutors;
import com.fentavex.app.util.NotificationHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

@Singleton
public class Layer implements LayerChangeEventListener.BackgroundThread {

    @Inject
    BackendProvider backendProvider;
    @Inject
    EventBus eventBus;
    /**
     * The single thread runs runners strictly in order, so a runner blocked on its latches delays
     * every later one. The listener swap in authenticateIfNeeded also relies on only one runner
     * being active at a time.
     */
    private final ExecutorService executorService = NamedExecutors.newSingleThreadExecutor("layer");
    private final LayerClient layerClient;
    private final Context context;

    @Inject
    public Layer(final Context context) {
        Timber.d("initializing %s", this);
        this.context = context;
        final LayerClient.Options options = new LayerClient.Options();
        // The client syncs all historic messages and receives pushes through Firebase Cloud
        // Messaging. Its app id comes from a string resource.
        options.historicSyncPolicy(LayerClient.Options.HistoricSyncPolicy.ALL_MESSAGES);
        options.useFirebaseCloudMessaging(true);
        this.layerClient = LayerClient.newInstance(context, context.getString(R.string.layer_app_id), options);
        // This is registered at start so that challenges raised outside any runner are still
        // answered.
        this.layerClient.registerAuthenticationListener(this.globalAuthenticationListener);
        // Change events arrive on an SDK background thread and go to onChangeEvent.
        this.layerClient.registerEventListener(this);
    }

    public void retrieveConversations() {
        this.executorService.submit(new RetrieveConversationsRunner());
    }

    public void retrieveMessagesForConversation(final String conversationId) {
        this.executorService.submit(new RetrieveMessagesForConversationRunner(conversationId));
    }

    public void sendMessage(final String conversationId, final String messageText) {
        this.executorService.submit(new SendMessageRunner(conversationId, messageText));
    }

    public void logout() {
        // The check avoids queueing a runner that would first authenticate only to deauthenticate
        // again.
        if (this.layerClient.isAuthenticated()) {
            this.executorService.submit(new LogoutRunner());
        }
    }

    @Override
    public void onChangeEvent(final LayerChangeEvent changes) {
        Timber.d("layer changes detected");
        // Changes are handed to a runner, so they are handled after pending operations and only
        // once the client is connected and authenticated.
        this.executorService.submit(new ChangeDetectionRunner(changes.getChanges()));
    }

    /**
     * Blocks until the client is connected and authenticated, then executes the operation
     * and reports success or failure.
     */
    private abstract class BaseRunner implements Runnable, LayerConnectionListener.BackgroundThread, LayerAuthenticationListener.BackgroundThread {

        /**
         * These are one-shot latches, so each runner instance is good for a single run. The
         * connection latch opens on connect, disconnect or error alike, and the isConnected check
         * after the wait decides which happened.
         */
        private CountDownLatch connectionLatch = new CountDownLatch(1);
        private CountDownLatch authenticationLatch = new CountDownLatch(1);

        @Override
        public void run() {
            try {
                Timber.d("processing %s", this);
                Timber.d("layer is closed: %s", layerClient.isClosed());
                connectIfNeeded();
                // This waits without a timeout until a connection callback, or connectIfNeeded
                // itself, counts the latch down.
                connectionLatch.await();
                Timber.d("layer is connected after connect %s:", layerClient.isConnected());
                // After a disconnect or connection error the block is skipped and run falls
                // through to operationFailed.
                if (layerClient.isConnected()) {
                    authenticateIfNeeded();
                    authenticationLatch.await();
                    Timber.d("layer is authenticated after authentication: %s", layerClient.isAuthenticated());
                    if (layerClient.isAuthenticated()) {
                        // A LayerException thrown by execute is caught below, so onSuccess runs
                        // only if execute returns normally.
                        execute();
                        operationSuccessful();
                        return;
                    }
                }
            } catch (InterruptedException | LayerException e) {
                Timber.e(e, "operation failed");
            }
            // Reached when the client is not connected, not authenticated, or the wait or execute
            // threw.
            operationFailed();
        }

        private void connectIfNeeded() {
            Timber.d("layer is connected: %s", layerClient.isConnected());
            if (layerClient.isConnected()) {
                connectionLatch.countDown();
            } else {
                // The connection listener is registered only here, and cleanup unregisters it in
                // every case.
                layerClient.registerConnectionListener(this);
                layerClient.connect();
            }
        }

        private void authenticateIfNeeded() {
            Timber.d("layer is authenticated: %s", layerClient.isAuthenticated());
            if (layerClient.isAuthenticated()) {
                authenticationLatch.countDown();
            } else {
                // this runner replaces the global listener until cleanup() restores it
                layerClient.unregisterAuthenticationListener(Layer.this.globalAuthenticationListener);
                // With both registered, each listener would fetch a token for the same nonce. Only
                // this runner's handler releases the latch when the fetch fails.
                layerClient.registerAuthenticationListener(this);
                layerClient.authenticate();
            }
        }

        /**
         * Hooks for subclasses, called after cleanup. By default they do nothing, so a runner
         * without overrides posts no event.
         */
        protected void onSuccess() {
        }

        protected void onFailure() {
        }

        /**
         * Runs on the executor thread once the client is connected and authenticated. Throwing
         * LayerException makes run report failure.
         */
        protected abstract void execute() throws LayerException;

        @Override
        public void onConnectionConnected(LayerClient layerClient) {
            Timber.d("onConnectionConnected");
            connectionLatch.countDown();
        }

        @Override
        public void onConnectionDisconnected(LayerClient layerClient) {
            Timber.d("onConnectionDisconnected");
            connectionLatch.countDown();
        }

        @Override
        public void onConnectionError(LayerClient layerClient, LayerException error) {
            Timber.d(error, "onConnectionError");
            connectionLatch.countDown();
        }

        @Override
        public void onAuthenticationChallenge(final LayerClient layerClient, final String nonce) {
            Timber.d("onAuthenticationChallenge: %s", nonce);
            // The token request runs asynchronously. On success the latch is released later by
            // onAuthenticated or onAuthenticationError, once the SDK has checked the answer.
            final Call<IdentityTokenResponse> call = backendProvider.provideAuthenticated().getIdentityToken(new Nonce(nonce));
            call.enqueue(new Callback<IdentityTokenResponse>() {
                @Override
                public void onResponse(Call<IdentityTokenResponse> call, Response<IdentityTokenResponse> response) {
                    if (response.isSuccessful()) {
                        Timber.d("successfully retrieved identity token");
                        layerClient.answerAuthenticationChallenge(response.body().getIdentityToken());
                    } else {
                        // A non-2xx response is treated like a network failure with a null
                        // throwable, which releases the latch so run does not wait forever.
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<IdentityTokenResponse> call, Throwable t) {
                    Timber.d("failed to retrieve identity token");
                    authenticationLatch.countDown();
                }
            });
        }

        @Override
        public void onAuthenticated(LayerClient layerClient, String userId) {
            Timber.d("authenticated user is %s", layerClient.getAuthenticatedUser().getUserId());
            authenticationLatch.countDown();
        }

        @Override
        public void onAuthenticationError(LayerClient layerClient, LayerException error) {
            Timber.d(error, "onAuthenticationError");
            authenticationLatch.countDown();
        }

        @Override
        public void onDeauthenticated(LayerClient layerClient) {
            Timber.d("onDeauthenticated");
            authenticationLatch.countDown();
        }

        /**
         * Cleanup comes first so the global listener is back in place before subscribers react to
         * the event.
         */
        private void operationSuccessful() {
            Timber.d("operation %s successful", this);
            cleanup();
            onSuccess();
        }

        private void operationFailed() {
            Timber.d("operation %s failed", this);
            cleanup();
            onFailure();
        }

        /**
         * The global listener is registered again whether or not this runner removed it, i.e. also
         * when the client was already authenticated.
         */
        private void cleanup() {
            layerClient.unregisterAuthenticationListener(this);
            layerClient.unregisterConnectionListener(this);
            layerClient.registerAuthenticationListener(Layer.this.globalAuthenticationListener);
        }
    }

    /**
     * Handles authentication outside runners. On a failed token fetch it only logs and releases
     * nothing, since no thread is waiting on it.
     */
    private LayerAuthenticationListener.BackgroundThread globalAuthenticationListener = new LayerAuthenticationListener.BackgroundThread() {
        @Override
        public void onAuthenticated(LayerClient layerClient, String userId) {
            Timber.d("authenticated user is %s", layerClient.getAuthenticatedUser().getUserId());
        }

        @Override
        public void onDeauthenticated(LayerClient layerClient) {
            Timber.d("onDeauthenticated");
            // Deauthentication, for example after LogoutRunner, requests the FCM token through
            // NotificationHelper with the stored context.
            NotificationHelper.getFcmToken(context);
        }

        @Override
        public void onAuthenticationChallenge(final LayerClient layerClient, final String nonce) {
            Timber.d("onAuthenticationChallenge: %s", nonce);
            final Call<IdentityTokenResponse> call = backendProvider.provideAuthenticated().getIdentityToken(new Nonce(nonce));
            call.enqueue(new Callback<IdentityTokenResponse>() {
                @Override
                public void onResponse(Call<IdentityTokenResponse> call, Response<IdentityTokenResponse> response) {
                    if (response.isSuccessful()) {
                        Timber.d("successfully retrieved identity token");
                        layerClient.answerAuthenticationChallenge(response.body().getIdentityToken());
                    } else {
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<IdentityTokenResponse> call, Throwable t) {
                    Timber.d("failed to retrieve identity token");
                }
            });
        }

        @Override
        public void onAuthenticationError(LayerClient layerClient, LayerException error) {
            Timber.d(error, "onAuthenticationError");
        }

    };

    @SuppressWarnings("unchecked")
    private class RetrieveConversationsRunner extends BaseRunner {

        /**
         * The first element of each pair is the number of messages found by the local query, not
         * the SDK's total count, which is only logged.
         */
        private List<Pair<Integer, Conversation>> result = new ArrayList<>();
        private String authenticatedUserId;

        @Override
        protected void execute() throws LayerException {
            Timber.d("retrieving conversations");
            this.authenticatedUserId = layerClient.getAuthenticatedUser().getUserId();
            final Query query = Query.builder(Conversation.class).build();
            // executeQuery returns a raw list for the OBJECTS result type, hence the unchecked
            // cast allowed on the class.
            final List<Conversation> conversations = (List<Conversation>) layerClient.executeQuery(query, Query.ResultType.OBJECTS);
            Timber.v("found %s layer conversation(s)", conversations.size());
            for (final Conversation conversation : conversations) {
                // All message objects are fetched just to count them; a conversation with three
                // stored messages gives Pair(3, conversation).
                final Query countQuery = Query.builder(Message.class)
                        .predicate(new Predicate(Message.Property.CONVERSATION, Predicate.Operator.EQUAL_TO, conversation.getId()))
                        .build();
                final List<Message> messages = (List<Message>) layerClient.executeQuery(countQuery, Query.ResultType.OBJECTS);
                final int count = messages.size();
                Timber.v("found %s message(s) for conversation (vs. %s)", count, conversation.getTotalMessageCount());
                result.add(new Pair<>(count, conversation));
            }
        }

        @Override
        protected void onSuccess() {
            Timber.d("retrieved %s conversation(s)", result != null ? result.size() : 0);
            // Posted sticky so a subscriber that registers later still gets the latest list,
            // unlike the other events here.
            eventBus.postSticky(new Bus.LayerConversationsRetrieved(authenticatedUserId, result));
        }

        @Override
        protected void onFailure() {
            Timber.d("retrieval of conversations failed");
            eventBus.post(new Bus.LayerConversationRetrievalFailed());
        }
    }

    @SuppressWarnings("unchecked")
    private class RetrieveMessagesForConversationRunner extends BaseRunner {

        /**
         * This stays null until execute runs, and onSuccess is only called after execute has
         * returned.
         */
        private List<Message> result;
        private final String conversationId;

        RetrieveMessagesForConversationRunner(final String conversationId) {
            this.conversationId = conversationId;
        }

        @Override
        protected void execute() throws LayerException {
            Timber.d("retrieving messages for %s", conversationId);
            // The messages are sorted oldest first by sent time.
            final Query query = Query.builder(Message.class)
                    .predicate(new Predicate(Message.Property.CONVERSATION, Predicate.Operator.EQUAL_TO, conversationId))
                    .sortDescriptor(new SortDescriptor(Message.Property.SENT_AT, SortDescriptor.Order.ASCENDING))
                    .build();
            result = (List<Message>) layerClient.executeQuery(query, Query.ResultType.OBJECTS);
        }

        @Override
        protected void onSuccess() {
            Timber.d("retrieved %s message(s)", result != null ? result.size() : 0);
            final String authenticatedUserId = layerClient.getAuthenticatedUser().getUserId();
            for (final Message message : result) {
                // Only messages from other senders are marked read, and this happens after
                // cleanup, in onSuccess.
                if (!authenticatedUserId.equals(message.getSender().getUserId())) {
                    message.markAsRead();
                }
            }
            // The user id goes with the messages so subscribers can tell their own messages from
            // others'.
            eventBus.post(new Bus.LayerMessagesRetrieved(conversationId, authenticatedUserId, result));
        }

        @Override
        protected void onFailure() {
            Timber.d("retrieval of messages failed");
            eventBus.post(new Bus.LayerMessageRetrievalFailed(conversationId));
        }
    }

    /**
     * Keeps the default hooks, so logout posts no event either way.
     */
    private class LogoutRunner extends BaseRunner {

        @Override
        protected void execute() throws LayerException {
            Timber.d("logging out from layer");
            layerClient.deauthenticate();
        }
    }

    private class ChangeDetectionRunner extends BaseRunner {

        private final List<LayerChange> changes;
        /**
         * The set removes duplicates: two changes to conversation A and one message change give
         * {A}, because only conversation-type changes count.
         */
        private Set<String> changedConversationIds = new HashSet<>();

        ChangeDetectionRunner(final List<LayerChange> changes) {
            this.changes = changes;
        }

        @Override
        protected void execute() throws LayerException {
            Timber.d("identifying changed conversations");
            for (final LayerChange change : changes) {
                if (change.getObjectType() == LayerObject.Type.CONVERSATION) {
                    changedConversationIds.add(((Conversation) change.getObject()).getId().toString());
                }
            }
        }

        @Override
        protected void onSuccess() {
            Timber.d("changes found for: %s", changedConversationIds);
            // Nothing is posted when no conversation changed. A failed run posts nothing either,
            // because onFailure is not overridden.
            if (changedConversationIds.size() > 0) {
                eventBus.post(new Bus.LayerChangesDetected(changedConversationIds));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private class SendMessageRunner extends BaseRunner {

        private final String conversationId;
        private final String messageText;

        SendMessageRunner(final String conversationId, final String messageText) {
            this.conversationId = conversationId;
            this.messageText = messageText;
        }

        @Override
        protected void execute() throws LayerException {
            Timber.d("sending message for conversation %s", conversationId);
            final Query query = Query.builder(Conversation.class)
                    .predicate(new Predicate(Conversation.Property.ID, Predicate.Operator.EQUAL_TO, conversationId))
                    .build();
            final List<Conversation> conversations = (List<Conversation>) layerClient.executeQuery(query, Query.ResultType.OBJECTS);
            // A missing conversation is turned into a LayerException so run takes the failure path
            // and posts LayerMessageSendingFailed.
            if (conversations.size() == 0) {
                throw new LayerException(LayerException.Type.UNSPECIFIED_ERROR, String.format("conversation with id %s not found", conversationId));
            }
            // getBytes() encodes the text with the platform default charset.
            final Message message = layerClient.newMessage(layerClient.newMessagePart("text/plain", messageText.getBytes()));
            // Only the first matching conversation receives the message.
            conversations.get(0).send(message);
        }

        @Override
        protected void onSuccess() {
            Timber.d("message successfully sent");
            eventBus.post(new Bus.LayerMessageSent());
        }

        @Override
        protected void onFailure() {
            Timber.d("sending of message failed");
            eventBus.post(new Bus.LayerMessageSendingFailed());
        }
    }
}
