/*
 * Dagger factory that builds a new AutoCompletionDataManager on every get(), passing it the
 * BackendProvider its wrapped provider returns at that moment; create() is the static way to wrap
 * a provider.
 */
package com.fentavex.app.backend;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoCompletionDataManager_Factory implements Factory<AutoCompletionDataManager> {
  private final Provider<BackendProvider> backendProviderProvider;

  public AutoCompletionDataManager_Factory(Provider<BackendProvider> backendProviderProvider) {
    // Checked only when Java assertions are enabled.
    assert backendProviderProvider != null;
    this.backendProviderProvider = backendProviderProvider;
  }

  @Override
  public AutoCompletionDataManager get() {
    return new AutoCompletionDataManager(backendProviderProvider.get());
  }

  public static Factory<AutoCompletionDataManager> create(
      Provider<BackendProvider> backendProviderProvider) {
    return new AutoCompletionDataManager_Factory(backendProviderProvider);
  }
}
