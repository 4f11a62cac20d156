/*
 * Dagger factory that builds a Layer by calling its constructor with the provided context, then
 * running members injection to fill its injected fields before returning it.
 */
package com.fentavex.app.backend.layer;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class Layer_Factory implements Factory<Layer> {
  private final MembersInjector<Layer> membersInjector;
  private final Provider<Context> contextProvider;

  public Layer_Factory(
      MembersInjector<Layer> membersInjector, Provider<Context> contextProvider) {
    // These asserts only run when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Layer get() {
    // Injection follows construction, so the injected fields are still null while the constructor
    // runs.
    Layer instance = new Layer(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<Layer> create(
      MembersInjector<Layer> membersInjector, Provider<Context> contextProvider) {
    return new Layer_Factory(membersInjector, contextProvider);
  }
}
