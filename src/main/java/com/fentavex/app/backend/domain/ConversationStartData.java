/*
 * Immutable holder of one int vacancy id, set once through the constructor.
 */
package com.fentavex.app.backend.domain;

public class ConversationStartData {

    private final int vacancyId;

    public ConversationStartData(int vacancyId) {
        this.vacancyId = vacancyId;
    }
}
