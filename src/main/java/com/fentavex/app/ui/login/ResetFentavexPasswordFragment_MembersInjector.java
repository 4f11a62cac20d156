/*
 * Fills the eventBus field of a ResetFentavexPasswordFragment. injectMembers first runs the
 * injector for the members declared on Fragment, then takes an EventBus from its provider. create
 * builds the injector from those two parts.
 */
package com.fentavex.app.ui.login;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Injects the EventBus into a ResetFentavexPasswordFragment, after the members declared on
 * Fragment.
 */
public final class ResetFentavexPasswordFragment_MembersInjector
    implements MembersInjector<ResetFentavexPasswordFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;

  public ResetFentavexPasswordFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector, Provider<EventBus> eventBusProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(ResetFentavexPasswordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so the fragment's own field is written last. The
    // provider is asked again on every call, and the fragment gets whatever instance it returns.
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<ResetFentavexPasswordFragment> create(
      MembersInjector<Fragment> supertypeInjector, Provider<EventBus> eventBusProvider) {
    return new ResetFentavexPasswordFragment_MembersInjector(supertypeInjector, eventBusProvider);
  }
}
