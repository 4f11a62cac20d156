/*
 * Builds FentavexProfileManager instances for dependency injection by taking a BackendProvider, an
 * EventBus and Preferences from their providers and passing them to the constructor.
 */
package com.fentavex.app.backend;

import com.fentavex.app.persistence.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FentavexProfileManager_Factory implements Factory<FentavexProfileManager> {
  private final Provider<BackendProvider> providerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Preferences> preferencesProvider;

  public FentavexProfileManager_Factory(
      Provider<BackendProvider> providerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Preferences> preferencesProvider) {
    // The asserts reject null providers only when Java assertions are enabled; otherwise a null
    // provider fails later, when get() calls it.
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Each call asks every provider again and constructs a new manager; any single-instance scoping
   * has to come from whatever holds this factory.
   */
  @Override
  public FentavexProfileManager get() {
    return new FentavexProfileManager(
        providerProvider.get(), eventBusProvider.get(), preferencesProvider.get());
  }

  public static Factory<FentavexProfileManager> create(
      Provider<BackendProvider> providerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Preferences> preferencesProvider) {
    return new FentavexProfileManager_Factory(providerProvider, eventBusProvider, preferencesProvider);
  }
}
