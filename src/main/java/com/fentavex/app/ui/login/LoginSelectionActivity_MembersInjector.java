/*
 * Dagger injector for LoginSelectionActivity. create pairs the plain Activity injector with a
 * Preferences provider; injectMembers runs the supertype injection first and then sets
 * preferences, which onCreate requests through the application component.
 */
package com.fentavex.app.ui.login;

import android.app.Activity;

import com.fentavex.app.persistence.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginSelectionActivity_MembersInjector implements MembersInjector<LoginSelectionActivity> {
    private final MembersInjector<Activity> supertypeInjector;
    private final Provider<Preferences> preferencesProvider;

    public LoginSelectionActivity_MembersInjector(MembersInjector<Activity> supertypeInjector, Provider<Preferences> preferencesProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public void injectMembers(LoginSelectionActivity instance) {
        // A null activity is rejected with an explicit message before any provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members first, then this class's own field.
        supertypeInjector.injectMembers(instance);
        instance.preferences = preferencesProvider.get();
    }

    public static MembersInjector<LoginSelectionActivity> create(MembersInjector<Activity> supertypeInjector, Provider<Preferences> preferencesProvider) {
        return new LoginSelectionActivity_MembersInjector(supertypeInjector, preferencesProvider);
    }
}
