/*
 * Passes the adapter's ViewHolder to a ConversationListAdapter$ViewHolder_ViewBinding, which finds
 * the holder's views in the source and returns an Unbinder that clears them again.
 */
package com.fentavex.app.ui.messagecenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConversationListAdapter$ViewHolder_ViewBinder implements ViewBinder<ConversationListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ConversationListAdapter.ViewHolder target, Object source) {
    return new ConversationListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
