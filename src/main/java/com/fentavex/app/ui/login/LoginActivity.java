/*
 * Base for login screens: it extends the network-error handling activity, holds the injected
 * Preferences, and lets subclasses store the credentials string and the account id from a
 * LoginResponse.
 */
package com.fentavex.app.ui.login;

import com.fentavex.app.backend.domain.LoginResponse;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.main.NetworkErrorHandlerActivity;

import javax.inject.Inject;

public abstract class LoginActivity extends NetworkErrorHandlerActivity {

    @Inject
    Preferences preferences;

    protected void persistAccountData(String credentials, LoginResponse loginResponse) {
        preferences.setCredentials(credentials);
        preferences.setAccountId(loginResponse.getAccountId());
    }
}
