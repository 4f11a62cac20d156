/*
 * Invitation states; Conversation stores them by name and restores them with valueOf.
 */
package com.fentavex.app.backend.domain;

public enum InviteStatus {
    SENT,
    ACCEPTED,
    DECLINED
}
