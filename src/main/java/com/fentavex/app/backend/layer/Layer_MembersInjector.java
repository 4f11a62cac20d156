/*
 * Dagger members injector that assigns Layer's package-visible backendProvider and eventBus fields
 * from their providers. Layer_Factory calls it on each new instance right after construction.
 */
package com.fentavex.app.backend.layer;

import com.fentavex.app.backend.BackendProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class Layer_MembersInjector implements MembersInjector<Layer> {
  private final Provider<BackendProvider> backendProvider;
  private final Provider<EventBus> eventBusProvider;

  public Layer_MembersInjector(
      Provider<BackendProvider> backendProvider, Provider<EventBus> eventBusProvider) {
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(Layer instance) {
    // A null instance fails explicitly, with a message, rather than on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether instances are shared depends on how they are
    // bound.
    instance.backendProvider = backendProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<Layer> create(
      Provider<BackendProvider> backendProvider, Provider<EventBus> eventBusProvider) {
    return new Layer_MembersInjector(backendProvider, eventBusProvider);
  }
}
