/*
 * Builds a credential string from two random UUIDs joined by a colon, always 73 characters long.
 */
package com.fentavex.app.util;

import java.util.UUID;

public final class CredentialsHelper {

    private CredentialsHelper() {}

    public static String createCredentials() {
        return UUID.randomUUID().toString() + ":"
                + UUID.randomUUID().toString();
    }

}
