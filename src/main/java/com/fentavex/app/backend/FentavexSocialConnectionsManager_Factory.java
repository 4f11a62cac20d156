/*
 * Creates FentavexSocialConnectionsManager instances for injection from a BackendProvider and an
 * EventBus provider.
 */
package com.fentavex.app.backend;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FentavexSocialConnectionsManager_Factory
    implements Factory<FentavexSocialConnectionsManager> {
  private final Provider<BackendProvider> providerProvider;

  private final Provider<EventBus> eventBusProvider;

  public FentavexSocialConnectionsManager_Factory(
      Provider<BackendProvider> providerProvider, Provider<EventBus> eventBusProvider) {
    // Null providers are caught here only when assertions are enabled.
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Every call builds a new manager, and because its constructor registers it on the EventBus,
   * each instance made here becomes a separate subscriber.
   */
  @Override
  public FentavexSocialConnectionsManager get() {
    return new FentavexSocialConnectionsManager(providerProvider.get(), eventBusProvider.get());
  }

  public static Factory<FentavexSocialConnectionsManager> create(
      Provider<BackendProvider> providerProvider, Provider<EventBus> eventBusProvider) {
    return new FentavexSocialConnectionsManager_Factory(providerProvider, eventBusProvider);
  }
}
