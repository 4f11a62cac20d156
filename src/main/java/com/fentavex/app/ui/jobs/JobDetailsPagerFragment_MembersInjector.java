/*
 * Fills the eventBus field of a JobDetailsPagerFragment for the Dagger graph. It first delegates
 * to the injector for the Fragment supertype, then assigns an EventBus taken from the provider.
 */
package com.fentavex.app.ui.jobs;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class JobDetailsPagerFragment_MembersInjector
    implements MembersInjector<JobDetailsPagerFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;

  public JobDetailsPagerFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector, Provider<EventBus> eventBusProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(JobDetailsPagerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before the subclass field, so inherited state is in place
    // first. A null instance is rejected above with a NullPointerException rather than failing
    // inside the delegate.
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<JobDetailsPagerFragment> create(
      MembersInjector<Fragment> supertypeInjector, Provider<EventBus> eventBusProvider) {
    return new JobDetailsPagerFragment_MembersInjector(supertypeInjector, eventBusProvider);
  }
}
