/*
 * Fills a FavoriteJobsFragment's injected fields: first whatever the Fragment supertype injector
 * sets, then backendProvider and eventBus, each fetched from its Provider at the moment of
 * injection.
 */
package com.fentavex.app.ui.jobs;

import android.support.v4.app.Fragment;

import com.fentavex.app.backend.BackendProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FavoriteJobsFragment_MembersInjector implements MembersInjector<FavoriteJobsFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<BackendProvider> backendProvider;
  private final Provider<EventBus> eventBusProvider;

  public FavoriteJobsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<BackendProvider> backendProvider,
      Provider<EventBus> eventBusProvider) {
    // These null checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(FavoriteJobsFragment instance) {
    // A null fragment is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.backendProvider = backendProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<FavoriteJobsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<BackendProvider> backendProvider,
      Provider<EventBus> eventBusProvider) {
    return new FavoriteJobsFragment_MembersInjector(supertypeInjector, backendProvider, eventBusProvider);
  }
}
