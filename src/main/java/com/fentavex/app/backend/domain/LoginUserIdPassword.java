package com.fentavex.app.backend.domain;

public class LoginUserIdPassword {

    /**
     * The user id is the email address. The field names are the serialized keys.
     */
    private final String userId;
    private final String password;

    public LoginUserIdPassword(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }
}
