/*
 * Looks up the ViewHolder's five view fields in the source by resource ID, and unbind sets them
 * back to null. findRequiredView fails when an ID is absent, and calling unbind a second time
 * throws.
 */
package com.fentavex.app.ui.messagecenter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.fentavex.app.R;

public class ConversationListAdapter$ViewHolder_ViewBinding<T extends ConversationListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the bound ViewHolder until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  public ConversationListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name describes the missing view in the library's error, and the AsType
    // variants also check the view's class.
    target.conversationListItem = finder.findRequiredView(source, R.id.conversation_list_item, "field 'conversationListItem'");
    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.drilldown = finder.findRequiredView(source, R.id.drilldown, "field 'drilldown'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.conversationListItem = null;
    target.icon = null;
    target.title = null;
    target.description = null;
    target.drilldown = null;

    this.target = null;
  }
}
