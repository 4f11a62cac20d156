/*
 * Sets AttributeActivity's profileManager. injectMembers runs the NetworkErrorHandlerActivity
 * injector first, so inherited fields are filled, and then takes the manager from its provider. A
 * null instance throws NullPointerException, while the constructor's null checks on its two
 * arguments run only with Java assertions enabled. create builds an injector from the same two
 * arguments.
 */
package com.fentavex.app.ui.prome;

import com.fentavex.app.backend.FentavexProfileManager;
import com.fentavex.app.ui.main.NetworkErrorHandlerActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttributeActivity_MembersInjector implements MembersInjector<AttributeActivity> {
  private final MembersInjector<NetworkErrorHandlerActivity> supertypeInjector;
  private final Provider<FentavexProfileManager> profileManagerProvider;

  public AttributeActivity_MembersInjector(MembersInjector<NetworkErrorHandlerActivity> supertypeInjector, Provider<FentavexProfileManager> profileManagerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public void injectMembers(AttributeActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.profileManager = profileManagerProvider.get();
  }

  public static MembersInjector<AttributeActivity> create(MembersInjector<NetworkErrorHandlerActivity> supertypeInjector, Provider<FentavexProfileManager> profileManagerProvider) {  
      return new AttributeActivity_MembersInjector(supertypeInjector, profileManagerProvider);
  }
}
