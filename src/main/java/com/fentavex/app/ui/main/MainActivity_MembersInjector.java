/*
 * Fills MainActivity's injected fields. The NetworkErrorHandlerActivity injector runs first for
 * the inherited members, then preferences and adjust are each set from their provider's get(). The
 * create factory only calls the constructor, whose asserts reject null arguments only when Java
 * assertions are enabled.
 */
package com.fentavex.app.ui.main;

import com.fentavex.app.backend.adjust.Adjust;
import com.fentavex.app.persistence.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<NetworkErrorHandlerActivity> supertypeInjector;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<Adjust> adjustProvider;

  public MainActivity_MembersInjector(
      MembersInjector<NetworkErrorHandlerActivity> supertypeInjector,
      Provider<Preferences> preferencesProvider,
      Provider<Adjust> adjustProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert adjustProvider != null;
    this.adjustProvider = adjustProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      // A null activity fails here with a clear message, before any injector runs.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the own fields, so inherited members are already set when preferences and adjust
    // are assigned.
    supertypeInjector.injectMembers(instance);
    instance.preferences = preferencesProvider.get();
    instance.adjust = adjustProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<NetworkErrorHandlerActivity> supertypeInjector,
      Provider<Preferences> preferencesProvider,
      Provider<Adjust> adjustProvider) {
    return new MainActivity_MembersInjector(supertypeInjector, preferencesProvider, adjustProvider);
  }
}
