/*
 * Fills a MessageCenterFragment's injected fields from providers. The BaseFragment injector runs
 * first; then layer is set to a lazy wrapper, and eventBus and backendProvider are set to
 * instances fetched right away. A null instance is rejected with NullPointerException before
 * anything is injected. The create factory only forwards its arguments to the constructor.
 */
package com.fentavex.app.ui.messagecenter;

import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.layer.Layer;
import com.fentavex.app.ui.main.BaseFragment;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MessageCenterFragment_MembersInjector
    implements MembersInjector<MessageCenterFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<Layer> layerProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<BackendProvider> backendProvider;

  public MessageCenterFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<Layer> layerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<BackendProvider> backendProvider) {
    // These checks run only when Java assertions are enabled; without them a null provider is
    // stored unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert layerProvider != null;
    this.layerProvider = layerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
  }

  @Override
  public void injectMembers(MessageCenterFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // DoubleCheckLazy defers layerProvider.get() until the first layer.get() and reuses that
    // result, so layerProvider is not called at injection time.
    instance.layer = DoubleCheckLazy.create(layerProvider);
    instance.eventBus = eventBusProvider.get();
    instance.backendProvider = backendProvider.get();
  }

  public static MembersInjector<MessageCenterFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<Layer> layerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<BackendProvider> backendProvider) {
    return new MessageCenterFragment_MembersInjector(
        supertypeInjector, layerProvider, eventBusProvider, backendProvider);
  }
}
