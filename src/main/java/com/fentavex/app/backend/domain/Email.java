/*
 * Immutable wrapper holding one email string, set in the constructor.
 */
package com.fentavex.app.backend.domain;

public class Email {

    private final String email;

    public Email(String email) {
        this.email = email;
    }
}
