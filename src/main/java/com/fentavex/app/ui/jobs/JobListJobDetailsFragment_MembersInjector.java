/*
 * Fills the dependency fields of a JobListJobDetailsFragment for Dagger. The superclass injector
 * runs first, and then four fields are set from their providers. The providers are kept as fields
 * and asked for a value on every injectMembers call. The static create method only forwards its
 * arguments to the constructor.
 */
package com.fentavex.app.ui.jobs;

import com.fentavex.app.backend.FentavexUserSettingsManager;
import com.fentavex.app.backend.adjust.Adjust;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.main.AbstractJobDetailsFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class JobListJobDetailsFragment_MembersInjector implements MembersInjector<JobListJobDetailsFragment> {
  private final MembersInjector<AbstractJobDetailsFragment> supertypeInjector;
  private final Provider<Adjust> adjustProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<FentavexUserSettingsManager> settingsManagerProvider;
  private final Provider<Preferences> preferencesProvider;

  public JobListJobDetailsFragment_MembersInjector(
      MembersInjector<AbstractJobDetailsFragment> supertypeInjector,
      Provider<Adjust> adjustProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FentavexUserSettingsManager> settingsManagerProvider,
      Provider<Preferences> preferencesProvider) {
    // These asserts only run when the VM has assertions enabled; otherwise a null provider is
    // stored and fails later, when injectMembers calls get() on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert adjustProvider != null;
    this.adjustProvider = adjustProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert settingsManagerProvider != null;
    this.settingsManagerProvider = settingsManagerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(JobListJobDetailsFragment instance) {
    // Injecting into null fails at once with a clear message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields declared on AbstractJobDetailsFragment are filled first, so the fragment's superclass
    // part is complete before the fields of this subclass are set.
    supertypeInjector.injectMembers(instance);
    // Each call to get() asks the provider again, so whether two fragments share an Adjust,
    // EventBus, settings manager or Preferences instance depends on how each provider is scoped.
    instance.adjust = adjustProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.settingsManager = settingsManagerProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<JobListJobDetailsFragment> create(
      MembersInjector<AbstractJobDetailsFragment> supertypeInjector,
      Provider<Adjust> adjustProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FentavexUserSettingsManager> settingsManagerProvider,
      Provider<Preferences> preferencesProvider) {
    return new JobListJobDetailsFragment_MembersInjector(
        supertypeInjector, adjustProvider, eventBusProvider, settingsManagerProvider, preferencesProvider);
  }
}
