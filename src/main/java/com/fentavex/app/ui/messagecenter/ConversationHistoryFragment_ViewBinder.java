/*
 * Supplies ButterKnife's binder for ConversationHistoryFragment; bind only constructs a
 * ConversationHistoryFragment_ViewBinding, which performs the lookups and returns the Unbinder.
 */
package com.fentavex.app.ui.messagecenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConversationHistoryFragment_ViewBinder
    implements ViewBinder<ConversationHistoryFragment> {
  @Override
  public Unbinder bind(Finder finder, final ConversationHistoryFragment target, Object source) {
    return new ConversationHistoryFragment_ViewBinding<>(target, finder, source);
  }
}
