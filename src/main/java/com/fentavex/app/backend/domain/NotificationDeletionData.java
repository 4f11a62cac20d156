/*
 * Immutable holder of one device token, set once through the constructor.
 */
package com.fentavex.app.backend.domain;

public class NotificationDeletionData {

    private final String deviceToken;

    public NotificationDeletionData(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
