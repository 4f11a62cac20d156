/*
 * Dagger factory for BackendErrorHandler: each get() builds a new handler and fills its injected
 * fields through the members injector before returning it.
 */
package com.fentavex.app.backend;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BackendErrorHandler_Factory implements Factory<BackendErrorHandler> {
  private final MembersInjector<BackendErrorHandler> membersInjector;

  public BackendErrorHandler_Factory(MembersInjector<BackendErrorHandler> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public BackendErrorHandler get() {
    // A new instance per call, so the handle401Generically flag set on one client's handler never
    // affects another.
    BackendErrorHandler instance = new BackendErrorHandler();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BackendErrorHandler> create(
      MembersInjector<BackendErrorHandler> membersInjector) {
    return new BackendErrorHandler_Factory(membersInjector);
  }
}
