/*
 * Fills the profileManager field of a JobListFragment. The injector for AbstractJobListFragment
 * runs first to cover inherited fields, then a FentavexProfileManager is taken from the provider.
 */
package com.fentavex.app.ui.jobs;

import com.fentavex.app.backend.FentavexProfileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobListFragment_MembersInjector implements MembersInjector<JobListFragment> {
  private final MembersInjector<AbstractJobListFragment> supertypeInjector;
  private final Provider<FentavexProfileManager> profileManagerProvider;

  public JobListFragment_MembersInjector(
      MembersInjector<AbstractJobListFragment> supertypeInjector,
      Provider<FentavexProfileManager> profileManagerProvider) {
    // These assert checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and only fails when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public void injectMembers(JobListFragment instance) {
    // Null instances are rejected before anything is delegated to the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.profileManager = profileManagerProvider.get();
  }

  public static MembersInjector<JobListFragment> create(
      MembersInjector<AbstractJobListFragment> supertypeInjector,
      Provider<FentavexProfileManager> profileManagerProvider) {
    return new JobListFragment_MembersInjector(supertypeInjector, profileManagerProvider);
  }
}
