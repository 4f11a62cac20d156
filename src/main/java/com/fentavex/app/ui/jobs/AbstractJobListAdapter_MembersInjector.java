/*
 * Fills the job list adapter's backend provider and event bus fields, each from its own provider,
 * after the supertype injector has run. The adapter's constructor asks the backend provider for an
 * authenticated backend and registers with the event bus right after injection, so neither field
 * may be left unset.
 */
package com.fentavex.app.ui.jobs;

import android.support.v7.widget.RecyclerView;

import com.fentavex.app.backend.BackendProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbstractJobListAdapter_MembersInjector implements MembersInjector<AbstractJobListAdapter> {
  private final MembersInjector<RecyclerView.Adapter<JobViewHolder>> supertypeInjector;
  private final Provider<BackendProvider> backendProvider;
  private final Provider<EventBus> eventBusProvider;

  public AbstractJobListAdapter_MembersInjector(
      MembersInjector<RecyclerView.Adapter<JobViewHolder>> supertypeInjector,
      Provider<BackendProvider> backendProvider,
      Provider<EventBus> eventBusProvider) {
    // These null checks run only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(AbstractJobListAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get is called once per injection, so every adapter receives whatever its
    // provider returns at that moment.
    supertypeInjector.injectMembers(instance);
    instance.backendProvider = backendProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<AbstractJobListAdapter> create(
      MembersInjector<RecyclerView.Adapter<JobViewHolder>> supertypeInjector,
      Provider<BackendProvider> backendProvider,
      Provider<EventBus> eventBusProvider) {
    return new AbstractJobListAdapter_MembersInjector(
        supertypeInjector, backendProvider, eventBusProvider);
  }
}
