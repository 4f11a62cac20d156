/*
 * Response carrying one account id as a long, zero until filled.
 */
package com.fentavex.app.backend.domain;

public class LoginResponse {

    private long accountId;

    public long getAccountId() {
        return accountId;
    }
}
