/*
 * Binds a MessageCenterFragment's views by passing the finder, target and source to a new
 * MessageCenterFragment_ViewBinding, which is returned as the Unbinder.
 */
package com.fentavex.app.ui.messagecenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageCenterFragment_ViewBinder implements ViewBinder<MessageCenterFragment> {
  @Override
  public Unbinder bind(Finder finder, MessageCenterFragment target, Object source) {
    return new MessageCenterFragment_ViewBinding<>(target, finder, source);
  }
}
