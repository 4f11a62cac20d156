/*
 * Produces SessionInterceptor instances by calling the no-argument constructor and then filling
 * its fields through the supplied MembersInjector.
 */
package com.fentavex.app.backend;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SessionInterceptor_Factory implements Factory<SessionInterceptor> {
  private final MembersInjector<SessionInterceptor> membersInjector;

  public SessionInterceptor_Factory(MembersInjector<SessionInterceptor> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SessionInterceptor get() {
    // Injection must follow construction: until injectMembers runs, the interceptor's preferences
    // and context fields are unset.
    SessionInterceptor instance = new SessionInterceptor();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SessionInterceptor> create(
      MembersInjector<SessionInterceptor> membersInjector) {
    return new SessionInterceptor_Factory(membersInjector);
  }
}
