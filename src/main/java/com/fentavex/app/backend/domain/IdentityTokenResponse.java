/*
 * Read-only response carrying an identity token and an app id, kept in snake_case fields.
 */
package com.fentavex.app.backend.domain;

public class IdentityTokenResponse {

    private String identity_token;
    private String app_id;

    public String getIdentityToken() {
        return identity_token;
    }

    public String getAppId() {
        return app_id;
    }
}
