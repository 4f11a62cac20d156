/*
 * Fills an IndustryListFragment's injected fields. The supertype injector for plain Fragment runs
 * first. Then eventBus, backendProvider and refDataManager are set, in that order, each from its
 * own provider. Each injectMembers call asks every provider again, so whether instances are shared
 * depends on the providers. create is a static factory that builds the same injector as the
 * constructor.
 */
package com.fentavex.app.ui.prome;

import android.support.v4.app.Fragment;

import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.ReferenceDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class IndustryListFragment_MembersInjector
    implements MembersInjector<IndustryListFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;
  /**
   * Despite its name, this is a Provider of BackendProvider; its get() result is what lands in the
   * fragment's backendProvider field.
   */
  private final Provider<BackendProvider> backendProvider;
  private final Provider<ReferenceDataManager> refDataManagerProvider;

  public IndustryListFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<BackendProvider> backendProvider,
      Provider<ReferenceDataManager> refDataManagerProvider) {
    // These asserts are checked only when assertions are enabled, so a null provider otherwise
    // goes unnoticed until injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert refDataManagerProvider != null;
    this.refDataManagerProvider = refDataManagerProvider;
  }

  @Override
  public void injectMembers(IndustryListFragment instance) {
    // A null target fails fast with a clear message instead of a later NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base Fragment members are injected before the three fields of this class.
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
    instance.backendProvider = backendProvider.get();
    instance.refDataManager = refDataManagerProvider.get();
  }

  public static MembersInjector<IndustryListFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<BackendProvider> backendProvider,
      Provider<ReferenceDataManager> refDataManagerProvider) {
    return new IndustryListFragment_MembersInjector(
        supertypeInjector, eventBusProvider, backendProvider, refDataManagerProvider);
  }
}
