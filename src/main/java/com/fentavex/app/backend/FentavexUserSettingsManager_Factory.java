/*
 * Dagger factory that builds a new FentavexUserSettingsManager on each get() from three providers
 * for the context, backend provider and event bus, checking with assertions at construction that
 * none of the providers is null.
 */
package com.fentavex.app.backend;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FentavexUserSettingsManager_Factory implements Factory<FentavexUserSettingsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<BackendProvider> providerProvider;

  private final Provider<EventBus> eventBusProvider;

  public FentavexUserSettingsManager_Factory(
      Provider<Context> contextProvider,
      Provider<BackendProvider> providerProvider,
      Provider<EventBus> eventBusProvider) {
    // These checks run only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public FentavexUserSettingsManager get() {
    // Every provider is asked again on each call, so the values reflect the providers at call time
    // rather than construction time.
    return new FentavexUserSettingsManager(
        contextProvider.get(), providerProvider.get(), eventBusProvider.get());
  }

  /**
   * Same as calling the constructor, exposed as a static method.
   */
  public static Factory<FentavexUserSettingsManager> create(
      Provider<Context> contextProvider,
      Provider<BackendProvider> providerProvider,
      Provider<EventBus> eventBusProvider) {
    return new FentavexUserSettingsManager_Factory(
        contextProvider, providerProvider, eventBusProvider);
  }
}
