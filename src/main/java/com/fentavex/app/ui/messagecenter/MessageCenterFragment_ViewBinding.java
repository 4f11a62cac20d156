/*
 * After the BaseFragment bindings, looks up the fragment's refresh layout and conversation list by
 * id and stores them in its fields, then sets both fields to null again on unbind.
 */
package com.fentavex.app.ui.messagecenter;

import butterknife.internal.Finder;

import com.fentavex.app.R;
import com.fentavex.app.ui.custom.EmptyViewRecyclerView;
import com.fentavex.app.ui.main.BaseFragment_ViewBinding;
import com.fentavex.app.widget.ScrollingFixingSwipeRefreshLayout;

public class MessageCenterFragment_ViewBinding<T extends MessageCenterFragment> extends BaseFragment_ViewBinding<T> {
  public MessageCenterFragment_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // Required lookups throw if the view is missing or has another type, and the message names the
    // field.
    target.conversationListRefresh = finder.findRequiredViewAsType(source, R.id.conversation_list_refresh, "field 'conversationListRefresh'", ScrollingFixingSwipeRefreshLayout.class);
    target.conversationList = finder.findRequiredViewAsType(source, R.id.conversation_list, "field 'conversationList'", EmptyViewRecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind so the fields can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    target.conversationListRefresh = null;
    target.conversationList = null;
  }
}
