/*
 * Fills the injected fields of MoreJobsLikeThisActivity: first the NetworkErrorHandlerActivity
 * fields through the supertype injector, then eventBus from its Provider, which is fetched again
 * on each injectMembers call.
 */
package com.fentavex.app.ui.jobs;

import com.fentavex.app.ui.main.NetworkErrorHandlerActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MoreJobsLikeThisActivity_MembersInjector implements MembersInjector<MoreJobsLikeThisActivity> {
  private final MembersInjector<NetworkErrorHandlerActivity> supertypeInjector;

  private final Provider<EventBus> eventBusProvider;

  public MoreJobsLikeThisActivity_MembersInjector(
      MembersInjector<NetworkErrorHandlerActivity> supertypeInjector,
      Provider<EventBus> eventBusProvider) {
    // These checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(MoreJobsLikeThisActivity instance) {
    // A null activity is rejected with a NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<MoreJobsLikeThisActivity> create(
      MembersInjector<NetworkErrorHandlerActivity> supertypeInjector,
      Provider<EventBus> eventBusProvider) {
    return new MoreJobsLikeThisActivity_MembersInjector(supertypeInjector, eventBusProvider);
  }
}
