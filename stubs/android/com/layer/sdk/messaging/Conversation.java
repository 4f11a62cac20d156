/*
 * Stand-in for the Layer Android SDK's Conversation: a snapshot of a conversation of the
 * authenticated user as the service returned it.
 */
package com.layer.sdk.messaging;

import android.net.Uri;

import com.layer.sdk.query.Queryable;

public class Conversation implements LayerObject, Queryable {

    public enum Property implements Queryable.Property {
        ID
    }

    private final LayerClientImpl client;
    private final Uri id;
    private final Integer totalMessageCount;
    private final Integer totalUnreadMessageCount;
    private final Message lastMessage;

    Conversation(LayerClientImpl client, Uri id, int totalMessageCount, int totalUnreadMessageCount, Message lastMessage) {
        this.client = client;
        this.id = id;
        this.totalMessageCount = totalMessageCount;
        this.totalUnreadMessageCount = totalUnreadMessageCount;
        this.lastMessage = lastMessage;
    }

    @Override
    public Uri getId() {
        return id;
    }

    public Integer getTotalMessageCount() {
        return totalMessageCount;
    }

    public Integer getTotalUnreadMessageCount() {
        return totalUnreadMessageCount;
    }

    /** Null when the conversation has no messages. */
    public Message getLastMessage() {
        return lastMessage;
    }

    /**
     * Synchronous: posts the message to the service, then fills in its id, sender and sent time.
     * Throws LayerException when the service refuses it or cannot be reached.
     */
    public void send(Message message) {
        client.send(this, message);
    }
}
