/*
 * Conversation direction; Conversation.needsAcceptance only returns true for IN.
 */
package com.fentavex.app.backend.domain;

public enum ConversationType {
    IN,
    OUT
}
