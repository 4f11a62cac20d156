/*
 * Fills the injectable fields of an InitialSetupActivity from Dagger providers. The constructor
 * stores one provider per field plus an injector for the NetworkErrorHandlerActivity superclass.
 * injectMembers first delegates to that superclass injector, then assigns seven subclass fields,
 * calling get() on each provider once per injection. The static create method only forwards its
 * arguments to the constructor, so both routes build the same object.
 */
package com.fentavex.app.ui.setup;

import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.ReferenceDataManager;
import com.fentavex.app.backend.UserDetailsManager;
import com.fentavex.app.backend.FentavexSocialConnectionsManager;
import com.fentavex.app.backend.FentavexUserSettingsManager;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.main.NetworkErrorHandlerActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class InitialSetupActivity_MembersInjector implements MembersInjector<InitialSetupActivity> {
  /**
   * Handles the fields declared on NetworkErrorHandlerActivity, so this class only has to assign
   * the fields InitialSetupActivity adds.
   */
  private final MembersInjector<NetworkErrorHandlerActivity> supertypeInjector;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<BackendProvider> backendProvider;

  private final Provider<FentavexUserSettingsManager> settingsManagerProvider;

  private final Provider<FentavexSocialConnectionsManager> socialConnectionsManagerProvider;

  private final Provider<UserDetailsManager> userDetailsManagerProvider;

  private final Provider<ReferenceDataManager> referenceDataManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  public InitialSetupActivity_MembersInjector(
      MembersInjector<NetworkErrorHandlerActivity> supertypeInjector,
      Provider<Preferences> preferencesProvider,
      Provider<BackendProvider> backendProvider,
      Provider<FentavexUserSettingsManager> settingsManagerProvider,
      Provider<FentavexSocialConnectionsManager> socialConnectionsManagerProvider,
      Provider<UserDetailsManager> userDetailsManagerProvider,
      Provider<ReferenceDataManager> referenceDataManagerProvider,
      Provider<EventBus> eventBusProvider) {
    // These assert checks run only when the JVM has assertions enabled; otherwise a null provider
    // is stored and only fails with a NullPointerException on the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert settingsManagerProvider != null;
    this.settingsManagerProvider = settingsManagerProvider;
    assert socialConnectionsManagerProvider != null;
    this.socialConnectionsManagerProvider = socialConnectionsManagerProvider;
    assert userDetailsManagerProvider != null;
    this.userDetailsManagerProvider = userDetailsManagerProvider;
    assert referenceDataManagerProvider != null;
    this.referenceDataManagerProvider = referenceDataManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(InitialSetupActivity instance) {
    // Rejects null up front with an explicit message instead of failing on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected first, before any of the seven InitialSetupActivity fields
    // below.
    supertypeInjector.injectMembers(instance);
    // get() is called anew on every injection; whether two activities receive the same instance
    // depends on how the provider is bound, not on this class.
    instance.preferences = preferencesProvider.get();
    instance.backendProvider = backendProvider.get();
    instance.settingsManager = settingsManagerProvider.get();
    instance.socialConnectionsManager = socialConnectionsManagerProvider.get();
    instance.userDetailsManager = userDetailsManagerProvider.get();
    instance.referenceDataManager = referenceDataManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Static factory with the same parameter order as the constructor; it adds no checks beyond the
   * constructor's asserts.
   */
  public static MembersInjector<InitialSetupActivity> create(
      MembersInjector<NetworkErrorHandlerActivity> supertypeInjector,
      Provider<Preferences> preferencesProvider,
      Provider<BackendProvider> backendProvider,
      Provider<FentavexUserSettingsManager> settingsManagerProvider,
      Provider<FentavexSocialConnectionsManager> socialConnectionsManagerProvider,
      Provider<UserDetailsManager> userDetailsManagerProvider,
      Provider<ReferenceDataManager> referenceDataManagerProvider,
      Provider<EventBus> eventBusProvider) {
    return new InitialSetupActivity_MembersInjector(
        supertypeInjector,
        preferencesProvider,
        backendProvider,
        settingsManagerProvider,
        socialConnectionsManagerProvider,
        userDetailsManagerProvider,
        referenceDataManagerProvider,
        eventBusProvider);
  }
}
