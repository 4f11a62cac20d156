/*
 * Fills the backendProvider field of a SocialNetworkLoginActivity. It first runs the injector for
 * LoginActivity, so inherited injected fields are set before this class's own. create builds the
 * injector from the two parts.
 */
package com.fentavex.app.ui.login;

import com.fentavex.app.backend.BackendProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocialNetworkLoginActivity_MembersInjector
    implements MembersInjector<SocialNetworkLoginActivity> {
  private final MembersInjector<LoginActivity> supertypeInjector;
  private final Provider<BackendProvider> backendProvider;

  public SocialNetworkLoginActivity_MembersInjector(
      MembersInjector<LoginActivity> supertypeInjector,
      Provider<BackendProvider> backendProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
  }

  @Override
  public void injectMembers(SocialNetworkLoginActivity instance) {
    // A null activity fails with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on each call, so each activity receives whatever instance it supplies.
    instance.backendProvider = backendProvider.get();
  }

  public static MembersInjector<SocialNetworkLoginActivity> create(
      MembersInjector<LoginActivity> supertypeInjector,
      Provider<BackendProvider> backendProvider) {
    return new SocialNetworkLoginActivity_MembersInjector(supertypeInjector, backendProvider);
  }
}
