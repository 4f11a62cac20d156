/*
 * Builds Preferences for Dagger from a Context provider; every get() creates a new instance.
 */
package com.fentavex.app.persistence;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Preferences_Factory implements Factory<Preferences> {
  private final Provider<Context> contextProvider;

  public Preferences_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Preferences get() {
    // The Context is fetched from the provider at each get(), not when the factory is built.
    return new Preferences(contextProvider.get());
  }

  public static Factory<Preferences> create(Provider<Context> contextProvider) {
    return new Preferences_Factory(contextProvider);
  }
}
