/*
 * Dagger factory for BackendProvider: each get() constructs an instance and runs the members
 * injector so context, preferences and Gson are set before any backend is created.
 */
package com.fentavex.app.backend;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BackendProvider_Factory implements Factory<BackendProvider> {
  private final MembersInjector<BackendProvider> membersInjector;

  public BackendProvider_Factory(MembersInjector<BackendProvider> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public BackendProvider get() {
    // Fields stay null until injectMembers returns.
    BackendProvider instance = new BackendProvider();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BackendProvider> create(MembersInjector<BackendProvider> membersInjector) {
    return new BackendProvider_Factory(membersInjector);
  }
}
