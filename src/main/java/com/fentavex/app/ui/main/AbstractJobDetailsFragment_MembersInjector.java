/*
 * Fills the fragment's three injected fields from the Providers given at construction.
 * injectMembers first runs the Fragment supertype's injector, then assigns backendProvider,
 * context and userDetailsManager, each from its own provider's get(). create is a static factory
 * that calls the constructor with the same arguments.
 */
package com.fentavex.app.ui.main;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.UserDetailsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractJobDetailsFragment_MembersInjector
    implements MembersInjector<AbstractJobDetailsFragment> {
  /**
   * Injects Fragment's own members before this class sets its fields.
   */
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<BackendProvider> backendProvider;
  private final Provider<Context> contextProvider;
  private final Provider<UserDetailsManager> userDetailsManagerProvider;

  public AbstractJobDetailsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<BackendProvider> backendProvider,
      Provider<Context> contextProvider,
      Provider<UserDetailsManager> userDetailsManagerProvider) {
    // These null checks run only when Java assertions are enabled. Without them a null provider is
    // stored, and get() on it throws later.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userDetailsManagerProvider != null;
    this.userDetailsManagerProvider = userDetailsManagerProvider;
  }

  @Override
  public void injectMembers(AbstractJobDetailsFragment instance) {
    // A null fragment is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so whether instances are shared depends on each
    // provider's scope.
    instance.backendProvider = backendProvider.get();
    instance.context = contextProvider.get();
    instance.userDetailsManager = userDetailsManagerProvider.get();
  }

  public static MembersInjector<AbstractJobDetailsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<BackendProvider> backendProvider,
      Provider<Context> contextProvider,
      Provider<UserDetailsManager> userDetailsManagerProvider) {
    return new AbstractJobDetailsFragment_MembersInjector(
        supertypeInjector, backendProvider, contextProvider, userDetailsManagerProvider);
  }
}
