/*
 * Hands Dagger the EventBus from CommunicationModule, calling provideEventBus() on every get() and
 * rejecting null, so whether all posters and subscribers share one bus is decided by the module
 * and its scope.
 */
package com.fentavex.app.communication;

import dagger.internal.Factory;

import org.greenrobot.eventbus.EventBus;

public final class CommunicationModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final CommunicationModule module;

  public CommunicationModule_ProvideEventBusFactory(CommunicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {
    EventBus provided = module.provideEventBus();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventBus> create(CommunicationModule module) {
    return new CommunicationModule_ProvideEventBusFactory(module);
  }
}
