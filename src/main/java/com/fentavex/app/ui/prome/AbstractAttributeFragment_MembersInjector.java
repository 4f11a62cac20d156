/*
 * Fills an AbstractAttributeFragment's eventBus. injectMembers first runs the Fragment supertype
 * injector and then sets eventBus from the provider on every call. A null instance throws
 * NullPointerException, while the constructor's null checks on its arguments run only when Java
 * assertions are enabled. create builds an injector from the same two arguments.
 */
package com.fentavex.app.ui.prome;

import android.support.v4.app.Fragment;

import com.fentavex.app.backend.domain.ProfileAttribute;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbstractAttributeFragment_MembersInjector<T extends ProfileAttribute> implements MembersInjector<AbstractAttributeFragment<T>> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;

  public AbstractAttributeFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<EventBus> eventBusProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(AbstractAttributeFragment<T> instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
  }

  public static <T extends ProfileAttribute> MembersInjector<AbstractAttributeFragment<T>> create(MembersInjector<Fragment> supertypeInjector, Provider<EventBus> eventBusProvider) {  
      return new AbstractAttributeFragment_MembersInjector<T>(supertypeInjector, eventBusProvider);
  }
}
