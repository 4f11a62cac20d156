/*
 * Fills the dependencies of a JobSettingsActivity. The constructor and create only store the two
 * collaborators, and nothing is resolved until injectMembers runs. injectMembers first applies the
 * AbstractSettingsActivity injector and then sets settingsManager from its provider.
 */
package com.fentavex.app.ui.jobs;

import com.fentavex.app.backend.FentavexUserSettingsManager;
import com.fentavex.app.ui.main.AbstractSettingsActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobSettingsActivity_MembersInjector implements MembersInjector<JobSettingsActivity> {
  private final MembersInjector<AbstractSettingsActivity> supertypeInjector;
  private final Provider<FentavexUserSettingsManager> settingsManagerProvider;

  public JobSettingsActivity_MembersInjector(
      MembersInjector<AbstractSettingsActivity> supertypeInjector,
      Provider<FentavexUserSettingsManager> settingsManagerProvider) {
    // With assertions enabled, a null collaborator fails here at construction instead of later
    // during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert settingsManagerProvider != null;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public void injectMembers(JobSettingsActivity instance) {
    // A null instance is rejected before the supertype injector runs, so no part of the injection
    // takes place.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Runs after the supertype step, so the subclass field is set last, and the provider is asked
    // for a value on every call.
    instance.settingsManager = settingsManagerProvider.get();
  }

  public static MembersInjector<JobSettingsActivity> create(
      MembersInjector<AbstractSettingsActivity> supertypeInjector,
      Provider<FentavexUserSettingsManager> settingsManagerProvider) {
    return new JobSettingsActivity_MembersInjector(supertypeInjector, settingsManagerProvider);
  }
}
