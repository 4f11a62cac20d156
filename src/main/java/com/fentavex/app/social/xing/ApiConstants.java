/*
 * Holds fixed strings for this provider: its identifier, JSON field names and the request address
 * used to fetch the user id.
 */
package com.fentavex.app.social.xing;

public final class ApiConstants {
    public static final String PROVIDER_ID = "xing";

    public static final String USERS = "users";
    public static final String ID = "id";
    public static final String ID_REQUEST_URL = "https://api.xing.com/v1/users/me.json?fields=id";

    private ApiConstants() {
    }

}
