/*
 * Wraps one chat message for display, together with its conversation and the signed-in user's id.
 * The sender name is found by matching the sender's user id against the participants' uuids. A
 * message is outgoing when the sender id equals the signed-in id. The timestamp and the sort order
 * use the sent time, or this item's creation time while the message is unsent. The constructor
 * takes the context from the application component, so that component must exist before any item
 * is built.
 */
package com.fentavex.app.ui.messagecenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.layer.sdk.messaging.Message;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.domain.Conversation;
import com.fentavex.app.backend.domain.Participant;

import java.util.Comparator;
import java.util.Date;

import javax.inject.Inject;

public class MessageListItem {

    /**
     * Orders items oldest first by getUpdateTime; an unsent item sorts at the time it was created.
     */
    static class IncreasingUpdateTimeComparator implements Comparator<MessageListItem> {
        @Override
        public int compare(MessageListItem lhs, MessageListItem rhs) {
            return lhs.getUpdateTime().compareTo(rhs.getUpdateTime());
        }
    }

    @Inject
    Context context;

    private final Conversation conversation;
    private final String authenticatedUserId;
    private final Message message;
    private View.OnClickListener declineClickListener;
    private final Date createdAt = new Date();

    MessageListItem(Conversation conversation, String authenticatedUserId, Message message) {
        // Fills context, which getTimestamp passes to the formatter.
        FentavexApplication.getComponent().inject(this);

        this.conversation = conversation;
        this.authenticatedUserId = authenticatedUserId;
        this.message = message;
    }

    void setDeclineClickListener(View.OnClickListener declineClickListener) {
        this.declineClickListener = declineClickListener;
    }

    @Nullable
    String getSenderName() {
        Participant senderParticipant = getParticipantWithId(getSenderId());
        return senderParticipant != null ? senderParticipant.getName() : null;
    }

    @Nullable
    private Participant getParticipantWithId(String userId) {
        // A null sender id or no matching participant yields null, and the adapter then shows the
        // timestamp without a name.
        if (userId != null) {
            for (Participant participant : conversation.getParticipants()) {
                if (userId.equals(participant.getUuid())) {
                    return participant;
                }
            }
        }

        return null;
    }

    @Nullable
    private String getSenderId() {
        // Null when there is no message or no sender; getSenderName then resolves to null.
        return message != null && message.getSender() != null ? message.getSender().getUserId() : null;
    }

    String getTimestamp() {
        return MessageHelper.formatMessageTimestamp(context, getUpdateTime());
    }

    public String getMessage() {
        return MessageHelper.getTextContentFromMessage(message);
    }

    boolean isOutgoing() {
        return authenticatedUserId.equals(message.getSender().getUserId());
    }

    private Date getUpdateTime() {
        // An unsent message has no sent time, so the time this item was made stands in. Each call
        // returns the same date, so sorting stays consistent.
        return message.getSentAt() != null ? message.getSentAt() : createdAt;
    }

    public String getId() {
        // The adapter hashes this string to get the row's item id.
        return message.getId().toString();
    }

    @Nullable
    View.OnClickListener getDeclineClickListener() {
        return declineClickListener;
    }
}
