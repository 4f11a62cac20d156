/*
 * Account id, user id and image URL for a user, with getters only.
 */
package com.fentavex.app.backend.domain;

public class UserDetails {

    private long accountId;
    private String userId;
    /**
     * A reflective JSON mapper matches the lowercase field name, not the getter's spelling.
     */
    private String imageurl;

    public long getAccountId() {
        return accountId;
    }

    public String getUserId() {
        return userId;
    }

    public String getImageUrl() {
        return imageurl;
    }

}
