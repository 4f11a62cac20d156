package com.fentavex.app.ui.messagecenter;

import com.fentavex.app.backend.domain.ConversationAndJob;

import java.util.List;

/**
 * Implemented by the activity that hosts the message center. MessageCenterFragment hands it the
 * incoming conversation requests it found.
 */
public interface IncomingConversationRequestStorage {
    void setRequests(List<ConversationAndJob> conversationRequests);
}
