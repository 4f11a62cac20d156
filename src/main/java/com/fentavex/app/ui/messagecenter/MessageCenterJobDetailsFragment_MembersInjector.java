/*
 * Fills a MessageCenterJobDetailsFragment's injected fields. The AbstractJobDetailsFragment
 * injector runs first, so inherited fields are set before adjust is taken from its provider. A
 * null instance is rejected with NullPointerException before anything is injected, and create only
 * forwards its arguments to the constructor.
 */
package com.fentavex.app.ui.messagecenter;

import com.fentavex.app.backend.adjust.Adjust;
import com.fentavex.app.ui.main.AbstractJobDetailsFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageCenterJobDetailsFragment_MembersInjector
    implements MembersInjector<MessageCenterJobDetailsFragment> {
  private final MembersInjector<AbstractJobDetailsFragment> supertypeInjector;
  private final Provider<Adjust> adjustProvider;

  public MessageCenterJobDetailsFragment_MembersInjector(
      MembersInjector<AbstractJobDetailsFragment> supertypeInjector,
      Provider<Adjust> adjustProvider) {
    // These asserts take effect only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert adjustProvider != null;
    this.adjustProvider = adjustProvider;
  }

  @Override
  public void injectMembers(MessageCenterJobDetailsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.adjust = adjustProvider.get();
  }

  public static MembersInjector<MessageCenterJobDetailsFragment> create(
      MembersInjector<AbstractJobDetailsFragment> supertypeInjector,
      Provider<Adjust> adjustProvider) {
    return new MessageCenterJobDetailsFragment_MembersInjector(supertypeInjector, adjustProvider);
  }
}
