/*
 * Stand-in for the Layer Android SDK's Message: a snapshot of a message as the service returned it,
 * or a new unsent message (no id, sender or sent time until Conversation.send).
 */
package com.layer.sdk.messaging;

import android.net.Uri;

import com.layer.sdk.query.Queryable;

import java.util.Date;
import java.util.List;

public class Message implements LayerObject, Queryable {

    public enum Property implements Queryable.Property {
        CONVERSATION,
        SENT_AT
    }

    private final LayerClientImpl client;
    final List<MessagePart> parts;
    Uri id;
    Uri conversationId;
    Identity sender;
    Date sentAt;
    /** Unread for the authenticated user. */
    boolean unread;

    Message(LayerClientImpl client, List<MessagePart> parts) {
        this.client = client;
        this.parts = parts;
    }

    @Override
    public Uri getId() {
        return id;
    }

    public Identity getSender() {
        return sender;
    }

    public Date getSentAt() {
        return sentAt;
    }

    public List<MessagePart> getMessageParts() {
        return parts;
    }

    /** Asynchronous; a no-op for sent-by-me, already read or unsent messages. */
    public void markAsRead() {
        if (unread && id != null) {
            unread = false;
            client.markAsRead(this);
        }
    }
}
