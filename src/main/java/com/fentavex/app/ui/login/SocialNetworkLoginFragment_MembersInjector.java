/*
 * Fills the eventBus and adjust fields of a SocialNetworkLoginFragment after running the injector
 * for Fragment members. XingLoginFragment uses these fields to post login events and track a
 * successful Xing login. create builds the injector from the three parts.
 */
package com.fentavex.app.ui.login;

import android.support.v4.app.Fragment;

import com.fentavex.app.backend.adjust.Adjust;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SocialNetworkLoginFragment_MembersInjector
    implements MembersInjector<SocialNetworkLoginFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<Adjust> adjustProvider;

  /**
   * These asserts check the arguments only when Java assertions are enabled.
   */
  public SocialNetworkLoginFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<Adjust> adjustProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert adjustProvider != null;
    this.adjustProvider = adjustProvider;
  }

  @Override
  public void injectMembers(SocialNetworkLoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, then one get on each provider, in field order.
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
    instance.adjust = adjustProvider.get();
  }

  public static MembersInjector<SocialNetworkLoginFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<Adjust> adjustProvider) {
    return new SocialNetworkLoginFragment_MembersInjector(supertypeInjector, eventBusProvider, adjustProvider);
  }
}
