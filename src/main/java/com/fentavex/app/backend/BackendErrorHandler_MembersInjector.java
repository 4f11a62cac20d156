/*
 * Dagger members injector that assigns BackendErrorHandler's application and EventBus fields from
 * their providers. Those fields are set after construction, so intercept() relies on injectMembers
 * having run first, as BackendErrorHandler_Factory does.
 */
package com.fentavex.app.backend;

import com.fentavex.app.FentavexApplication;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BackendErrorHandler_MembersInjector implements MembersInjector<BackendErrorHandler> {
  private final Provider<FentavexApplication> fentavexApplicationProvider;

  private final Provider<EventBus> eventBusProvider;

  public BackendErrorHandler_MembersInjector(
      Provider<FentavexApplication> fentavexApplicationProvider,
      Provider<EventBus> eventBusProvider) {
    assert fentavexApplicationProvider != null;
    this.fentavexApplicationProvider = fentavexApplicationProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(BackendErrorHandler instance) {
    // A null target is rejected with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are read on each injection, so each instance gets whatever its provider returns at
    // that time.
    instance.fentavexApplication = fentavexApplicationProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<BackendErrorHandler> create(
      Provider<FentavexApplication> fentavexApplicationProvider,
      Provider<EventBus> eventBusProvider) {
    return new BackendErrorHandler_MembersInjector(fentavexApplicationProvider, eventBusProvider);
  }
}
