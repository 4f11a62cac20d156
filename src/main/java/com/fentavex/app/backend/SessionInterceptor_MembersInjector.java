/*
 * Fills the preferences and context fields of an existing SessionInterceptor from their providers;
 * SessionInterceptor_Factory calls it right after construction.
 */
package com.fentavex.app.backend;

import android.content.Context;

import com.fentavex.app.persistence.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionInterceptor_MembersInjector
    implements MembersInjector<SessionInterceptor> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  public SessionInterceptor_MembersInjector(
      Provider<Preferences> preferencesProvider, Provider<Context> contextProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(SessionInterceptor instance) {
    // A null target is rejected with a NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes fresh values from both providers, so injecting the same interceptor twice
    // replaces both fields with whatever the providers return at that time.
    instance.preferences = preferencesProvider.get();
    instance.context = contextProvider.get();
  }

  public static MembersInjector<SessionInterceptor> create(
      Provider<Preferences> preferencesProvider, Provider<Context> contextProvider) {
    return new SessionInterceptor_MembersInjector(preferencesProvider, contextProvider);
  }
}
