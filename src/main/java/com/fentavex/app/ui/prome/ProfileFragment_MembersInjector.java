/*
 * Sets the six injected fields of a ProfileFragment from Dagger providers, after first running the
 * Fragment supertype injector on the same instance. The providers are passed in once, through the
 * constructor or create, and each is read again on every injectMembers call.
 */
package com.fentavex.app.ui.prome;

import android.support.v4.app.Fragment;

import com.fentavex.app.backend.AutoCompletionDataManager;
import com.fentavex.app.backend.ReferenceDataManager;
import com.fentavex.app.backend.UserDetailsManager;
import com.fentavex.app.backend.FentavexProfileManager;
import com.fentavex.app.backend.adjust.Adjust;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  /**
   * Runs first on each instance, before this class sets any field.
   */
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<FentavexProfileManager> profileManagerProvider;
  private final Provider<ReferenceDataManager> refDataManagerProvider;
  private final Provider<AutoCompletionDataManager> autoCompletionDataManagerProvider;
  private final Provider<Adjust> adjustProvider;
  private final Provider<UserDetailsManager> userDetailsManagerProvider;

  public ProfileFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<FentavexProfileManager> profileManagerProvider,
      Provider<ReferenceDataManager> refDataManagerProvider,
      Provider<AutoCompletionDataManager> autoCompletionDataManagerProvider,
      Provider<Adjust> adjustProvider,
      Provider<UserDetailsManager> userDetailsManagerProvider) {
    // These null checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert refDataManagerProvider != null;
    this.refDataManagerProvider = refDataManagerProvider;
    assert autoCompletionDataManagerProvider != null;
    this.autoCompletionDataManagerProvider = autoCompletionDataManagerProvider;
    assert adjustProvider != null;
    this.adjustProvider = adjustProvider;
    assert userDetailsManagerProvider != null;
    this.userDetailsManagerProvider = userDetailsManagerProvider;
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // This explicit check makes a null fragment fail with a clear message instead of failing
    // inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each field takes a fresh get() on every injectMembers call. Whether that returns a shared
    // object or a new one depends on how the provider is scoped.
    instance.eventBus = eventBusProvider.get();
    instance.profileManager = profileManagerProvider.get();
    instance.refDataManager = refDataManagerProvider.get();
    instance.autoCompletionDataManager = autoCompletionDataManagerProvider.get();
    instance.adjust = adjustProvider.get();
    instance.userDetailsManager = userDetailsManagerProvider.get();
  }

  /**
   * Static factory that takes the same arguments as the constructor and returns the instance typed
   * as MembersInjector.
   */
  public static MembersInjector<ProfileFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<FentavexProfileManager> profileManagerProvider,
      Provider<ReferenceDataManager> refDataManagerProvider,
      Provider<AutoCompletionDataManager> autoCompletionDataManagerProvider,
      Provider<Adjust> adjustProvider,
      Provider<UserDetailsManager> userDetailsManagerProvider) {
    return new ProfileFragment_MembersInjector(
        supertypeInjector,
        eventBusProvider,
        profileManagerProvider,
        refDataManagerProvider,
        autoCompletionDataManagerProvider,
        adjustProvider,
        userDetailsManagerProvider);
  }
}
