/*
 * Immutable holder of a device id, a device token and a device type, all set once through the
 * constructor and none checked for null.
 */
package com.fentavex.app.backend.domain;

public class NotificationSetupData {

    private final String deviceId;
    private final String deviceToken;
    private final String deviceType;

    public NotificationSetupData(String deviceId, String deviceToken, String deviceType) {
        this.deviceId = deviceId;
        this.deviceToken = deviceToken;
        this.deviceType = deviceType;
    }
}
