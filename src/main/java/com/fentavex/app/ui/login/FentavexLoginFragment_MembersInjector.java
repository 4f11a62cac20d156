/*
 * Fills the login fragment's three @Inject fields. It first runs the injector for the Fragment
 * supertype, then assigns each field from its own Provider. Instances are built through create
 * with the four providers, and injectMembers does the work for each fragment.
 */
package com.fentavex.app.ui.login;

import android.support.v4.app.Fragment;

import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.adjust.Adjust;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FentavexLoginFragment_MembersInjector implements MembersInjector<FentavexLoginFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<BackendProvider> backendProvider;
  private final Provider<Adjust> adjustProvider;

  public FentavexLoginFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<BackendProvider> backendProvider,
      Provider<Adjust> adjustProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null is stored and fails
    // later, when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert adjustProvider != null;
    this.adjustProvider = adjustProvider;
  }

  @Override
  public void injectMembers(FentavexLoginFragment instance) {
    // A null fragment fails immediately with an explicit message rather than partway through the
    // assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, and whether it returns a shared instance depends on the
    // provider's scope.
    instance.eventBus = eventBusProvider.get();
    instance.backendProvider = backendProvider.get();
    instance.adjust = adjustProvider.get();
  }

  public static MembersInjector<FentavexLoginFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<BackendProvider> backendProvider,
      Provider<Adjust> adjustProvider) {
    return new FentavexLoginFragment_MembersInjector(
        supertypeInjector, eventBusProvider, backendProvider, adjustProvider);
  }
}
