/*
 * Holds one provider for each injected field of the page. When injectMembers runs, it copies the
 * result of each provider's get() into the matching field. create builds the same object as the
 * constructor.
 */
package com.fentavex.app.ui.messagecenter;

import android.support.v4.app.Fragment;

import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.adjust.Adjust;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets backendProvider, eventBus and adjust on an IncomingConversationRequestPage after the
 * Fragment members.
 */
public final class IncomingConversationRequestPage_MembersInjector
    implements MembersInjector<IncomingConversationRequestPage> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<BackendProvider> backendProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<Adjust> adjustProvider;

  public IncomingConversationRequestPage_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<BackendProvider> backendProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Adjust> adjustProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider shows up later
    // as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert adjustProvider != null;
    this.adjustProvider = adjustProvider;
  }

  @Override
  public void injectMembers(IncomingConversationRequestPage instance) {
    // Rejects a null target at once, instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The Fragment injector runs first, so any supertype members are in place before the page's
    // own fields are set.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so whether pages share a BackendProvider depends on the
    // provider behind it.
    instance.backendProvider = backendProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.adjust = adjustProvider.get();
  }

  public static MembersInjector<IncomingConversationRequestPage> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<BackendProvider> backendProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Adjust> adjustProvider) {
    return new IncomingConversationRequestPage_MembersInjector(
        supertypeInjector, backendProvider, eventBusProvider, adjustProvider);
  }
}
