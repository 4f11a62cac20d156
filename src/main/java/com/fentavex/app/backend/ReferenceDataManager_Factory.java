/*
 * Dagger factory that builds ReferenceDataManager through its injected constructor, pulling a
 * BackendProvider and Preferences from their providers on every get().
 */
package com.fentavex.app.backend;

import com.fentavex.app.persistence.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferenceDataManager_Factory implements Factory<ReferenceDataManager> {
  private final Provider<BackendProvider> backendProviderProvider;

  private final Provider<Preferences> preferencesProvider;

  public ReferenceDataManager_Factory(
      Provider<BackendProvider> backendProviderProvider,
      Provider<Preferences> preferencesProvider) {
    assert backendProviderProvider != null;
    this.backendProviderProvider = backendProviderProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ReferenceDataManager get() {
    // Each call constructs a new manager, and the constructor starts a reference-data request, so
    // every get() issues its own fetch.
    return new ReferenceDataManager(backendProviderProvider.get(), preferencesProvider.get());
  }

  public static Factory<ReferenceDataManager> create(
      Provider<BackendProvider> backendProviderProvider,
      Provider<Preferences> preferencesProvider) {
    return new ReferenceDataManager_Factory(backendProviderProvider, preferencesProvider);
  }
}
