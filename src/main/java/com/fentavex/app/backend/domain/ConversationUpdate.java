/*
 * Builds an update that nests the conversation id, the invite status name and an optional message
 * inside one InviteStatusUpdate object. The two-argument constructor delegates with a null
 * message.
 */
package com.fentavex.app.backend.domain;

public class ConversationUpdate {

    private final InviteStatusUpdate inviteStatusUpdate;

    public ConversationUpdate(String conversationId, InviteStatus inviteStatus) {
        this(conversationId, inviteStatus, null);
    }

    public ConversationUpdate(String conversationId, InviteStatus inviteStatus, String message) {
        // The enum is stored as its name string; a null inviteStatus throws NullPointerException
        // here.
        inviteStatusUpdate = new InviteStatusUpdate(conversationId, inviteStatus.name(), message);
    }

    private static class InviteStatusUpdate {

        private final String conversationId;
        private final String inviteStatus;
        private final String message;

        InviteStatusUpdate(String conversationId, String inviteStatus, String message) {
            this.conversationId = conversationId;
            this.inviteStatus = inviteStatus;
            this.message = message;
        }
    }
}
