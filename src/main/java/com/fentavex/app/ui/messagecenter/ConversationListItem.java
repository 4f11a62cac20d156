package com.fentavex.app.ui.messagecenter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Message;
import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.domain.ConversationType;
import com.fentavex.app.backend.domain.InviteStatus;
import com.fentavex.app.backend.domain.Job;

import java.util.Comparator;
import java.util.Date;

import timber.log.Timber;

/**
 * One row of the conversation list: a backend conversation plus optional Layer data. The update
 * time is recomputed whenever Layer data is set.
 */
public class ConversationListItem {
    private final com.fentavex.app.backend.domain.Conversation fentavexConversation;
    private final Job vacancy;
    private String authenticatedUserId = null;
    private int messageCount = 0;
    private com.layer.sdk.messaging.Conversation layerConversation = null;
    private Date updateTime;

    /**
     * C'tor.
     *
     * @param fentavexConversation The Fentavex conversation to wrap.
     */
    /* package */ ConversationListItem(com.fentavex.app.backend.domain.Conversation fentavexConversation, Job vacancy) {
        FentavexApplication.getComponent().inject(this);
        this.fentavexConversation = fentavexConversation;
        this.vacancy = vacancy;
        // No Layer data yet, so this takes the backend conversation's update time.
        setUpdateTime();
    }

    /**
     * Sets the data received from Layer.
     *
     * @param authenticatedUserId The id of the currently logged in user (to match up with the Layer conversation).
     * @param messageCount        The number of messages in this conversation.
     * @param layerConversation   The Layer conversation.
     */
    /* package */ void setLayerData(String authenticatedUserId, int messageCount, com.layer.sdk.messaging.Conversation layerConversation) {
        this.authenticatedUserId = authenticatedUserId;
        this.messageCount = messageCount;
        this.layerConversation = layerConversation;
        // Recomputed so that sorting follows the latest Layer message.
        setUpdateTime();
    }

    /**
     * @return The Fentavex conversation.
     */
    /* package */ com.fentavex.app.backend.domain.Conversation getFentavexConversation() {
        return fentavexConversation;
    }

    /**
     * @return The vacancy related to the conversation.
     */
    /* package */ @Nullable Job getVacancy() {
        return vacancy;
    }

    /*
     * @return Selects the correct icon ID to be displayed based on status, conversation type and latest message sender.
     */
    /* package */ @DrawableRes int getIconId() {
        // ACCEPTED picks the in or out icon by the last sender. DECLINED has its own icon. Every
        // other status falls to default and is chosen by conversation type.
        switch (fentavexConversation.getInviteStatus()) {
            case ACCEPTED:
                Timber.d("accepted conversation %s has %s messages", getId(), messageCount);
                if (layerConversation != null) {
                    Message lastMessage = layerConversation.getLastMessage();
                    if (lastMessage != null) {
                        // A null authenticatedUserId never matches, so the incoming icon is shown.
                        return lastMessage.getSender().getUserId().equals(authenticatedUserId) ? R.drawable.conversation_msg_out : R.drawable.conversation_msg_in;
                    }
                }
                // Accepted, but no Layer conversation or no message yet.
                return R.drawable.conversation_accepted;
            case DECLINED:
                return R.drawable.conversation_declined;
            default:
                return fentavexConversation.getConversationType() == ConversationType.IN ? R.drawable.conversation_msg_in : R.drawable.conversation_out;
        }
    }

    /*
     * @return The conversation title based on the company and job title.
     */
    public String getTitle() {
        // Company "A" and job "B" give "A: B". A null part prints as "null".
        return String.format("%s: %s", fentavexConversation.getCompanyName(), fentavexConversation.getJobTitle());
    }

    /*
     * @return The conversation subtitle with a status hint based on the conversation type and invitation status.
     */
    /* package */ @Nullable String getDescription(Context context) {
        String description;
        ConversationType conversationType = fentavexConversation.getConversationType();
        InviteStatus inviteStatus = fentavexConversation.getInviteStatus();
        if (conversationType == ConversationType.IN && inviteStatus == InviteStatus.SENT) {
            description = getLastMessageText();
        } else if (conversationType == ConversationType.OUT && inviteStatus == InviteStatus.SENT) {
            description = context.getString(R.string.messagecenter_overview_pendingrequest_subtitle_content);
        } else if (conversationType == ConversationType.IN && inviteStatus == InviteStatus.DECLINED) {
            description = context.getString(R.string.messagecenter_overview_declinedbyuser_subtitle_content);
        } else if (conversationType == ConversationType.OUT && inviteStatus == InviteStatus.DECLINED) {
            description = context.getString(R.string.messagecenter_overview_declinedbycompany_subtitle_content);
        } else {
            // Accepted and all remaining cases show the last message text. Only an outgoing
            // accepted conversation without text falls back to a fixed string, so other cases may
            // return null.
            description = getLastMessageText();
            if (description == null && conversationType == ConversationType.OUT && inviteStatus == InviteStatus.ACCEPTED) {
                description = context.getString(R.string.messagecenter_overview_acceptedbycompany_subtitle_content);
            }
        }
        return description;
    }

    /*
     * @return The Layer message text content or null if not available.
     */
    private @Nullable String getLastMessageText() {
        String description = null;
        if (layerConversation != null) {
            Message lastMessage = layerConversation.getLastMessage();
            description = MessageHelper.getTextContentFromMessage(lastMessage);
        }
        return description;
    }

    private void setUpdateTime() {
        if (layerConversation != null && layerConversation.getLastMessage() != null) {
            Date sentAt = layerConversation.getLastMessage().getSentAt();
            if (sentAt != null) {
                updateTime = sentAt;
            } else {
                // A last message without a send time counts as now, so it sorts to the top.
                updateTime = new Date();
            }
        } else {
            updateTime = fentavexConversation.getUpdateTimeAsDate();
        }
    }

    private Date getUpdateTime() {
        return updateTime;
    }

    public String getId() {
        return this.fentavexConversation.getExternalConversationId();
    }

    /*
     * @return True if the conversation contains unread messages. An accepted incoming conversation with exactly two messages never counts as updated.
     */
    /* package */
    boolean hasUpdates() {
        // && binds tighter than ||. With no Layer conversation the result is always false. An
        // accepted incoming conversation with exactly 2 messages is also false; with 3 it depends
        // on the unread count.
        if (fentavexConversation.getInviteStatus() == InviteStatus.ACCEPTED && fentavexConversation.getConversationType() == ConversationType.IN && messageCount == 2 || layerConversation == null) {
            return false;
        }
        return layerConversation.getTotalUnreadMessageCount() > 0;
    }

    /**
     * Sorts descending by the update time (= time of the latest message in conversation or if there are none, the update time of the Fentavex conversation)
     */
    /* package */
    static class DecreasingUpdateTimeComparator implements Comparator<ConversationListItem> {
        @Override
        public int compare(ConversationListItem lhs, ConversationListItem rhs) {
            // Arguments are swapped for descending order, so the newer time comes first. Both
            // update times must be non-null, or this throws.
            return rhs.getUpdateTime().compareTo(lhs.getUpdateTime());
        }
    }
}
