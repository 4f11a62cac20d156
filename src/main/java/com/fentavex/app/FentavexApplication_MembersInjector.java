/*
 * Fills FentavexApplication's @Inject fields. It runs the Application supertype injector first,
 * then takes preferences from its provider at once. The Layer provider is wrapped in a lazy that
 * calls it on the first get() and returns that same object afterwards. The asserts reject null
 * providers only when Java assertions are enabled.
 */
package com.fentavex.app;

import android.app.Application;

import com.fentavex.app.backend.layer.Layer;
import com.fentavex.app.persistence.Preferences;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

public final class FentavexApplication_MembersInjector implements MembersInjector<FentavexApplication> {
  private final MembersInjector<Application> supertypeInjector;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<Layer> layerProvider;

  public FentavexApplication_MembersInjector(
      MembersInjector<Application> supertypeInjector,
      Provider<Preferences> preferencesProvider,
      Provider<Layer> layerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert layerProvider != null;
    this.layerProvider = layerProvider;
  }

  @Override
  public void injectMembers(FentavexApplication instance) {
    // A null instance fails at once with a clear message, before any supertype or field injection
    // runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.preferences = preferencesProvider.get();
    instance.layer = DoubleCheckLazy.create(layerProvider);
  }

  public static MembersInjector<FentavexApplication> create(
      MembersInjector<Application> supertypeInjector,
      Provider<Preferences> preferencesProvider,
      Provider<Layer> layerProvider) {
    return new FentavexApplication_MembersInjector(supertypeInjector, preferencesProvider, layerProvider);
  }
}
