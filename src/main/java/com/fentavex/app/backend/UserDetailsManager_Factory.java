/*
 * Creates UserDetailsManager instances for injection from BackendProvider and Preferences
 * providers.
 */
package com.fentavex.app.backend;

import com.fentavex.app.persistence.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDetailsManager_Factory implements Factory<UserDetailsManager> {
  private final Provider<BackendProvider> providerProvider;

  private final Provider<Preferences> preferencesProvider;

  public UserDetailsManager_Factory(
      Provider<BackendProvider> providerProvider, Provider<Preferences> preferencesProvider) {
    // These null checks take effect only when Java assertions are enabled.
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Every call constructs a new manager with its own empty cache, so managers from separate calls
   * do not share loaded details.
   */
  @Override
  public UserDetailsManager get() {
    return new UserDetailsManager(providerProvider.get(), preferencesProvider.get());
  }

  public static Factory<UserDetailsManager> create(
      Provider<BackendProvider> providerProvider, Provider<Preferences> preferencesProvider) {
    return new UserDetailsManager_Factory(providerProvider, preferencesProvider);
  }
}
