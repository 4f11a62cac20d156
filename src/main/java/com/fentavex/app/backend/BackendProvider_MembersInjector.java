/*
 * Dagger members injector for BackendProvider that sets its Context, Preferences and Gson fields
 * from three providers. BackendProvider_Factory calls it right after construction; createBackend
 * dereferences the context, so a BackendProvider used before injection would throw a
 * NullPointerException on its first backend creation.
 */
package com.fentavex.app.backend;

import android.content.Context;

import com.google.gson.Gson;
import com.fentavex.app.persistence.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackendProvider_MembersInjector implements MembersInjector<BackendProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Gson> jsonParserProvider;

  public BackendProvider_MembersInjector(
      Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Gson> jsonParserProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert jsonParserProvider != null;
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public void injectMembers(BackendProvider instance) {
    // Checks the target before touching any provider, so a null instance leaves all three
    // providers unused.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes the value its provider yields at this call; the order of assignment has no
    // effect since none reads another.
    instance.context = contextProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.jsonParser = jsonParserProvider.get();
  }

  public static MembersInjector<BackendProvider> create(
      Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Gson> jsonParserProvider) {
    return new BackendProvider_MembersInjector(
        contextProvider, preferencesProvider, jsonParserProvider);
  }
}
