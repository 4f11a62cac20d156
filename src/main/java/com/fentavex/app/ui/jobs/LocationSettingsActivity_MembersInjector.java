/*
 * Fills the injected fields of LocationSettingsActivity. The base class fields come first, through
 * the supertype injector. Then the settings manager, the reference data manager and the backend
 * provider are each taken from their own Provider on every injectMembers call.
 */
package com.fentavex.app.ui.jobs;

import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.ReferenceDataManager;
import com.fentavex.app.backend.FentavexUserSettingsManager;
import com.fentavex.app.ui.main.AbstractSettingsActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationSettingsActivity_MembersInjector implements MembersInjector<LocationSettingsActivity> {
  private final MembersInjector<AbstractSettingsActivity> supertypeInjector;

  private final Provider<FentavexUserSettingsManager> settingsManagerProvider;

  private final Provider<ReferenceDataManager> referenceDataManagerProvider;

  private final Provider<BackendProvider> backendProvider;

  public LocationSettingsActivity_MembersInjector(
      MembersInjector<AbstractSettingsActivity> supertypeInjector,
      Provider<FentavexUserSettingsManager> settingsManagerProvider,
      Provider<ReferenceDataManager> referenceDataManagerProvider,
      Provider<BackendProvider> backendProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider shows up
    // later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert settingsManagerProvider != null;
    this.settingsManagerProvider = settingsManagerProvider;
    assert referenceDataManagerProvider != null;
    this.referenceDataManagerProvider = referenceDataManagerProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
  }

  @Override
  public void injectMembers(LocationSettingsActivity instance) {
    // A null activity is rejected up front with a NullPointerException instead of failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.settingsManager = settingsManagerProvider.get();
    instance.referenceDataManager = referenceDataManagerProvider.get();
    instance.backendProvider = backendProvider.get();
  }

  /**
   * Static factory that does the same as calling the constructor with the same four arguments.
   */
  public static MembersInjector<LocationSettingsActivity> create(
      MembersInjector<AbstractSettingsActivity> supertypeInjector,
      Provider<FentavexUserSettingsManager> settingsManagerProvider,
      Provider<ReferenceDataManager> referenceDataManagerProvider,
      Provider<BackendProvider> backendProvider) {
    return new LocationSettingsActivity_MembersInjector(
        supertypeInjector, settingsManagerProvider, referenceDataManagerProvider, backendProvider);
  }
}
