/*
 * Dagger injector for NetworkErrorHandlerActivity: it first lets the FragmentActivity injector
 * fill inherited members, then sets the activity's eventBus from its provider. create is the
 * static factory that the component uses to build it.
 */
package com.fentavex.app.ui.main;

import android.support.v4.app.FragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class NetworkErrorHandlerActivity_MembersInjector
    implements MembersInjector<NetworkErrorHandlerActivity> {
  private final MembersInjector<FragmentActivity> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;

  public NetworkErrorHandlerActivity_MembersInjector(
      MembersInjector<FragmentActivity> supertypeInjector, Provider<EventBus> eventBusProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider surfaces later
    // at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(NetworkErrorHandlerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own field, matching Java's
    // field-inheritance order.
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injection, so whether instances share one EventBus depends
    // on the provider's scope.
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<NetworkErrorHandlerActivity> create(
      MembersInjector<FragmentActivity> supertypeInjector, Provider<EventBus> eventBusProvider) {
    return new NetworkErrorHandlerActivity_MembersInjector(supertypeInjector, eventBusProvider);
  }
}
