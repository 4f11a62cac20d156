/*
 * Social login link with a provider id and an expiry flag; there are no setters, so values come
 * from deserialization.
 */
package com.fentavex.app.backend.domain;

public class SocialConnection {

    private String providerId;
    private boolean expired;

    public String getProviderId() {
        return providerId;
    }

    /**
     * false when the flag was never set.
     */
    public boolean hasExpired() {
        return expired;
    }

    @Override
    public String toString() {
        return "SocialConnection{" +
                "providerId='" + providerId + '\'' +
                ", expired=" + expired +
                '}';
    }
}
