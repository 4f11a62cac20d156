/*
 * Pairs a conversation with its job so both travel together. Conversation and Job both implement
 * Serializable, so the pair can be serialized as one object.
 */
package com.fentavex.app.backend.domain;

import java.io.Serializable;

public class ConversationAndJob implements Serializable {

    private Conversation conversation;
    private Job vacancy;

    public ConversationAndJob(Conversation conversation, Job vacancy) {
        this.conversation = conversation;
        this.vacancy = vacancy;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Job getVacancy() {
        return vacancy;
    }

    @Override
    public String toString() {
        return "ConversationAndJob{" +
                "conversation=" + conversation +
                ", vacancy=" + vacancy +
                '}';
    }
}
