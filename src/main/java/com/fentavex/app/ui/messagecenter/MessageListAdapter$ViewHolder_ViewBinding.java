/*
 * Finds the four row views in the source by id and stores them in the holder's fields. unbind sets
 * those fields back to null and may run only once.
 */
package com.fentavex.app.ui.messagecenter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.fentavex.app.R;

public class MessageListAdapter$ViewHolder_ViewBinding<T extends MessageListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MessageListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted string only names the field in that error.
    target.messageContainer = finder.findRequiredViewAsType(source, R.id.message_container, "field 'messageContainer'", LinearLayout.class);
    target.timestampView = finder.findRequiredViewAsType(source, R.id.timestamp, "field 'timestampView'", TextView.class);
    target.messageView = finder.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
    target.declineView = finder.findRequiredViewAsType(source, R.id.decline, "field 'declineView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageContainer = null;
    target.timestampView = null;
    target.messageView = null;
    target.declineView = null;

    this.target = null;
  }
}
