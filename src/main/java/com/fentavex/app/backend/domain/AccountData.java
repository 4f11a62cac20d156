package com.fentavex.app.backend.domain;

public class AccountData {

    /**
     * The field names are the serialized keys, so renaming one changes the request body.
     */
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String password;

    public AccountData(String firstName, String lastName, String email, String password) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
    }
}
