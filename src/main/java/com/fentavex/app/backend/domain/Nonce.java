/*
 * Immutable wrapper holding one nonce string, set in the constructor.
 */
package com.fentavex.app.backend.domain;

public class Nonce {

    private final String nonce;

    public Nonce(String nonce) {
        this.nonce = nonce;
    }
}
