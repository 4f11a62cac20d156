/*
 * Sets the injected fields of LanguageListFragment. injectMembers runs the Fragment supertype
 * injector, then assigns eventBus, backendProvider and refDataManager, each from its own Provider.
 * The constructor stores the four collaborators after checking them with assert, and create wraps
 * it as a static factory. A null fragment throws NullPointerException before anything is injected.
 */
package com.fentavex.app.ui.prome;

import android.support.v4.app.Fragment;

import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.ReferenceDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LanguageListFragment_MembersInjector implements MembersInjector<LanguageListFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;
  /**
   * Supplies BackendProvider instances; its get result goes to the fragment field also named
   * backendProvider.
   */
  private final Provider<BackendProvider> backendProvider;
  private final Provider<ReferenceDataManager> refDataManagerProvider;

  public LanguageListFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<BackendProvider> backendProvider,
      Provider<ReferenceDataManager> refDataManagerProvider) {
    // The asserts only run with Java assertions enabled; without them a null provider is stored
    // and fails at the first injection.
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
  public void injectMembers(LanguageListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so fields handled by the Fragment injector are set before this
    // class's own three.
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
    // get is called per injection, so whether fragments share these objects depends on each
    // provider.
    instance.backendProvider = backendProvider.get();
    instance.refDataManager = refDataManagerProvider.get();
  }

  public static MembersInjector<LanguageListFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<BackendProvider> backendProvider,
      Provider<ReferenceDataManager> refDataManagerProvider) {
    return new LanguageListFragment_MembersInjector(
        supertypeInjector,
        eventBusProvider,
        backendProvider,
        refDataManagerProvider);
  }
}
