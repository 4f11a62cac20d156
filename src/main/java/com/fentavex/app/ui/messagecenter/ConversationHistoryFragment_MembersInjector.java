/*
 * Dagger injector for ConversationHistoryFragment: it first runs the Fragment supertype injector,
 * then fills the fragment's four injected fields from their providers. Layer is wrapped in a lazy
 * holder, while EventBus, Adjust and BackendProvider are fetched immediately. create is the static
 * factory the component calls.
 */
package com.fentavex.app.ui.messagecenter;

import android.support.v4.app.Fragment;

import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.adjust.Adjust;
import com.fentavex.app.backend.layer.Layer;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ConversationHistoryFragment_MembersInjector
    implements MembersInjector<ConversationHistoryFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<Layer> layerProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<Adjust> adjustProvider;
  private final Provider<BackendProvider> backendProvider;

  public ConversationHistoryFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<Layer> layerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Adjust> adjustProvider,
      Provider<BackendProvider> backendProvider) {
    // Asserts only check when assertions are enabled; with them off a null provider fails at
    // injection time instead.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert layerProvider != null;
    this.layerProvider = layerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert adjustProvider != null;
    this.adjustProvider = adjustProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
  }

  @Override
  public void injectMembers(ConversationHistoryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, before this class's fields.
    supertypeInjector.injectMembers(instance);
    // DoubleCheckLazy does not call layerProvider here; it calls it on the first get() and returns
    // that same instance on every later get().
    instance.layer = DoubleCheckLazy.create(layerProvider);
    // These three providers are each called once per injection, so the fragment's dependencies are
    // resolved when onCreate injects.
    instance.eventBus = eventBusProvider.get();
    instance.adjust = adjustProvider.get();
    instance.backendProvider = backendProvider.get();
  }

  public static MembersInjector<ConversationHistoryFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<Layer> layerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Adjust> adjustProvider,
      Provider<BackendProvider> backendProvider) {
    return new ConversationHistoryFragment_MembersInjector(
        supertypeInjector, layerProvider, eventBusProvider, adjustProvider, backendProvider);
  }
}
