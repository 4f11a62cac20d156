/*
 * Stand-in for the Layer Android SDK's Identity: a messaging user (the authenticated user or a sender).
 */
package com.layer.sdk.messaging;

public class Identity {

    private final String userId;

    Identity(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
