/*
 * Injects an IncomingConversationRequestActivity: the supertype injector fills the base activity's
 * fields, then the EventBus is set from its provider. create is the factory. The asserts reject
 * null arguments only when assertions are enabled, while injectMembers always throws on a null
 * instance.
 */
package com.fentavex.app.ui.messagecenter;

import com.fentavex.app.ui.main.NetworkErrorHandlerActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class IncomingConversationRequestActivity_MembersInjector implements MembersInjector<IncomingConversationRequestActivity> {
  private final MembersInjector<NetworkErrorHandlerActivity> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;

  public IncomingConversationRequestActivity_MembersInjector(
      MembersInjector<NetworkErrorHandlerActivity> supertypeInjector,
      Provider<EventBus> eventBusProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(IncomingConversationRequestActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so the base activity's fields are set before this class's
    // own field.
    supertypeInjector.injectMembers(instance);  
    instance.eventBus = eventBusProvider.get();  
  }

  public static MembersInjector<IncomingConversationRequestActivity> create(
      MembersInjector<NetworkErrorHandlerActivity> supertypeInjector,
      Provider<EventBus> eventBusProvider) {  
    return new IncomingConversationRequestActivity_MembersInjector(supertypeInjector, eventBusProvider);
  }
}
