/*
 * Dagger members injector for ProfileQualityTooLowToShowInterestDialogFragment. It first lets the
 * FentavexDialogFragment injector fill the inherited fields, then sets eventBus from its provider.
 * create is a static factory that takes the same two arguments as the constructor.
 */
package com.fentavex.app.ui.jobs;

import com.fentavex.app.ui.custom.FentavexDialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ProfileQualityTooLowToShowInterestDialogFragment_MembersInjector implements MembersInjector<ProfileQualityTooLowToShowInterestDialogFragment> {
  private final MembersInjector<FentavexDialogFragment> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;

  public ProfileQualityTooLowToShowInterestDialogFragment_MembersInjector(MembersInjector<FentavexDialogFragment> supertypeInjector, Provider<EventBus> eventBusProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled. Otherwise a
    // null argument is stored as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(ProfileQualityTooLowToShowInterestDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<ProfileQualityTooLowToShowInterestDialogFragment> create(MembersInjector<FentavexDialogFragment> supertypeInjector, Provider<EventBus> eventBusProvider) {  
      return new ProfileQualityTooLowToShowInterestDialogFragment_MembersInjector(supertypeInjector, eventBusProvider);
  }
}
