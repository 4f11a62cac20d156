/*
 * Fills the context field of a MessageListItem from a Context provider, calling get() on every
 * injection. create is a static factory that builds the same object as the constructor.
 */
package com.fentavex.app.ui.messagecenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets MessageListItem.context. MessageListItem extends Object, so there is no supertype
 * injector.
 */
public final class MessageListItem_MembersInjector implements MembersInjector<MessageListItem> {
  private final Provider<Context> contextProvider;

  public MessageListItem_MembersInjector(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(MessageListItem instance) {
    // A null target throws at once, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
  }

  public static MembersInjector<MessageListItem> create(Provider<Context> contextProvider) {
    return new MessageListItem_MembersInjector(contextProvider);
  }
}
