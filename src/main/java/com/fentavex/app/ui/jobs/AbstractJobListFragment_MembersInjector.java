/*
 * Fills the injected fields of AbstractJobListFragment. injectMembers first runs the BaseFragment
 * injector, then takes one value from each of its four providers and assigns eventBus,
 * backendProvider, settingsManager and preferences. The create factory and the constructor take
 * the same five dependencies.
 */
package com.fentavex.app.ui.jobs;

import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.FentavexUserSettingsManager;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.main.BaseFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbstractJobListFragment_MembersInjector
    implements MembersInjector<AbstractJobListFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<BackendProvider> backendProvider;

  private final Provider<FentavexUserSettingsManager> settingsManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  public AbstractJobListFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<BackendProvider> backendProvider,
      Provider<FentavexUserSettingsManager> settingsManagerProvider,
      Provider<Preferences> preferencesProvider) {
    // These checks only run when JVM assertions are enabled; otherwise a null provider is accepted
    // and fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert settingsManagerProvider != null;
    this.settingsManagerProvider = settingsManagerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(AbstractJobListFragment instance) {
    // Checked explicitly so a null target fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // get is called on every injection; whether each fragment gets the same object depends on how
    // the provider is bound.
    instance.eventBus = eventBusProvider.get();
    instance.backendProvider = backendProvider.get();
    instance.settingsManager = settingsManagerProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<AbstractJobListFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<BackendProvider> backendProvider,
      Provider<FentavexUserSettingsManager> settingsManagerProvider,
      Provider<Preferences> preferencesProvider) {
    return new AbstractJobListFragment_MembersInjector(
        supertypeInjector,
        eventBusProvider,
        backendProvider,
        settingsManagerProvider,
        preferencesProvider);
  }
}
