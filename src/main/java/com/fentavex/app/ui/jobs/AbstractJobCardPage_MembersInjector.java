/*
 * Fills the four injected fields of an AbstractJobCardPage from Dagger Providers after first
 * running the injector for the Fragment supertype.
 */
package com.fentavex.app.ui.jobs;

import android.support.v4.app.Fragment;

import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.FentavexUserSettingsManager;
import com.fentavex.app.persistence.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbstractJobCardPage_MembersInjector implements MembersInjector<AbstractJobCardPage> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<BackendProvider> backendProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<FentavexUserSettingsManager> settingsManagerProvider;

  public AbstractJobCardPage_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<BackendProvider> backendProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FentavexUserSettingsManager> settingsManagerProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise null providers are
    // stored unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert settingsManagerProvider != null;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public void injectMembers(AbstractJobCardPage instance) {
    // Fails fast with a clear message instead of a later NullPointerException on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() again, so whether instances are shared depends on how each
    // Provider is bound.
    instance.backendProvider = backendProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.settingsManager = settingsManagerProvider.get();
  }

  /**
   * Static factory that takes the same arguments as the constructor, in the same order.
   */
  public static MembersInjector<AbstractJobCardPage> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<BackendProvider> backendProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FentavexUserSettingsManager> settingsManagerProvider) {  
      return new AbstractJobCardPage_MembersInjector(
          supertypeInjector,
          backendProvider,
          eventBusProvider,
          preferencesProvider,
          settingsManagerProvider);
  }
}
