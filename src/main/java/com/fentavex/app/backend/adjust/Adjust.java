package com.fentavex.app.backend.adjust;

import com.adjust.sdk.AdjustEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks events in Adjust.
 */
@Singleton
public class Adjust {

    /**
     * Used for dependency injection.
     */
    @Inject
    public Adjust() {
    }

    /**
     * Each call sends one event through the static Adjust SDK. The enum constant supplies the
     * event token, so tracking a new event needs a new constant.
     */
    public void trackEvent(Event event) {
        com.adjust.sdk.Adjust.trackEvent(new AdjustEvent(event.getEventId()));
    }

    /**
     * Configuration of events to track in Adjust.
     *
     * @see com.adjust.sdk.Adjust#trackEvent(AdjustEvent)
     */
    public enum Event {

        /**
         * The string on each constant is the event token configured in Adjust. Renaming a constant
         * keeps tracking intact; changing the string reports to a different event.
         */
        FENTAVEX_ACCOUNT_CREATED("mp45v4"),
        FENTAVEX_LOGIN("x9oqjs"),
        LINKEDIN_LOGIN("clbpns"),
        XING_LOGIN("w28197"),
        JOB_LIST_VIEWED("rcyyt5"),
        JOB_DETAILS_VIEWED("9qo82u"),
        APPLIED_VIA_EMAIL("3unoan"),
        APPLIED_VIA_CHAT("5sl0e2"),
        PROFESSIONAL_ME_VIEWED("6ayvzb"),
        PROFILE_DETAILS_VIEWED("5pzy4n"),
        PEER_GROUP_DETAILS_VIEWED("vdz4sq"),
        MESSAGE_CENTER_VIEWED("k9a88j"),
        CONVERSATION_HISTORY_VIEWED("b81n8z"),
        MESSAGE_SENT("8rynll"),
        CHAT_REQUEST_ACCEPTED("2zdkpn"),
        CHAT_REQUEST_DECLINED("qtoeme");

        private final String eventId;

        Event(String eventId) {
            this.eventId = eventId;
        }

        /**
         * External ID of the event defined in Adjust.
         *
         * @return external event ID.
         */
        String getEventId() {
            return eventId;
        }
    }
}
