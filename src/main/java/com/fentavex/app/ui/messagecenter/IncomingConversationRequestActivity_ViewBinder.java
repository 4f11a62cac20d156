/*
 * Connects an IncomingConversationRequestActivity to its view binding and returns the Unbinder
 * built from the finder and the source.
 */
package com.fentavex.app.ui.messagecenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IncomingConversationRequestActivity_ViewBinder implements ViewBinder<IncomingConversationRequestActivity> {
  @Override
  public Unbinder bind(Finder finder, IncomingConversationRequestActivity target, Object source) {
    return new IncomingConversationRequestActivity_ViewBinding<>(target, finder, source);
  }
}
