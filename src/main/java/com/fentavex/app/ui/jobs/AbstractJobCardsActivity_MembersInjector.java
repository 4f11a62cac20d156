/*
 * Fills the job cards activity's event bus field. The parent activity's injector runs first, then
 * the field takes the value the event bus provider returns.
 */
package com.fentavex.app.ui.jobs;

import com.fentavex.app.ui.main.NetworkErrorHandlerActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbstractJobCardsActivity_MembersInjector implements MembersInjector<AbstractJobCardsActivity> {
  private final MembersInjector<NetworkErrorHandlerActivity> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;

  public AbstractJobCardsActivity_MembersInjector(
      MembersInjector<NetworkErrorHandlerActivity> supertypeInjector,
      Provider<EventBus> eventBusProvider) {
    // These null checks run only when the JVM has assertions enabled; without them a null argument
    // is stored and fails only when injection uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(AbstractJobCardsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Running the supertype injector first fills the parent activity's fields before this class's
    // own field.
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<AbstractJobCardsActivity> create(
      MembersInjector<NetworkErrorHandlerActivity> supertypeInjector,
      Provider<EventBus> eventBusProvider) {
    return new AbstractJobCardsActivity_MembersInjector(supertypeInjector, eventBusProvider);
  }
}
