/*
 * Dagger injector for LoginActivity. create wraps the NetworkErrorHandlerActivity injector and a
 * Preferences provider, and injectMembers runs the supertype injection before setting preferences,
 * so inherited fields are filled first.
 */
package com.fentavex.app.ui.login;

import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.main.NetworkErrorHandlerActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
    private final MembersInjector<NetworkErrorHandlerActivity> supertypeInjector;
    private final Provider<Preferences> preferencesProvider;

    public LoginActivity_MembersInjector(MembersInjector<NetworkErrorHandlerActivity> supertypeInjector, Provider<Preferences> preferencesProvider) {
        // Checked only when assertions are enabled at runtime.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // A null activity fails here with an explicit message instead of deeper in the supertype
        // injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.preferences = preferencesProvider.get();
    }

    public static MembersInjector<LoginActivity> create(MembersInjector<NetworkErrorHandlerActivity> supertypeInjector, Provider<Preferences> preferencesProvider) {
        return new LoginActivity_MembersInjector(supertypeInjector, preferencesProvider);
    }
}
