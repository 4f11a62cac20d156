/*
 * Fills a ConversationListAdapter's injected fields. It runs the supertype injector first, then
 * sets the EventBus from its provider, then wraps the Layer provider in a lazy that calls it once,
 * on the first get(). Instances come from create. The asserts check for null providers only when
 * assertions are enabled.
 */
package com.fentavex.app.ui.messagecenter;

import android.support.v7.widget.RecyclerView;

import com.fentavex.app.backend.layer.Layer;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ConversationListAdapter_MembersInjector implements MembersInjector<ConversationListAdapter> {
  private final MembersInjector<RecyclerView.Adapter<ConversationListAdapter.ViewHolder>> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<Layer> layerProvider;

  public ConversationListAdapter_MembersInjector(
      MembersInjector<RecyclerView.Adapter<ConversationListAdapter.ViewHolder>> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<Layer> layerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;  
    assert layerProvider != null;
    this.layerProvider = layerProvider;
  }

  @Override
  public void injectMembers(ConversationListAdapter instance) {  
    // The explicit check gives a clear message instead of a failure inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);  
    instance.eventBus = eventBusProvider.get();  
    // Nothing is requested from layerProvider here; DoubleCheckLazy defers the call and caches its
    // first result.
    instance.layer = DoubleCheckLazy.create(layerProvider);  
  }

  public static MembersInjector<ConversationListAdapter> create(
      MembersInjector<RecyclerView.Adapter<ConversationListAdapter.ViewHolder>> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<Layer> layerProvider) {  
    return new ConversationListAdapter_MembersInjector(supertypeInjector, eventBusProvider, layerProvider);
  }
}
