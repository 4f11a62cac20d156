/*
 * Wires the activity's views when the binding is built and undoes it in unbind(). The constructor
 * looks up the required views, sets the fields and attaches the skip listener, and unbind() clears
 * each of them. unbind() may run only once: a second call throws, because target is already null.
 */
package com.fentavex.app.ui.messagecenter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;

/**
 * Binds the header and the pager and routes R.id.skip to skip(). The skip view has no field, so
 * it is kept here only to detach its listener.
 */
public class IncomingConversationRequestActivity_ViewBinding<T extends IncomingConversationRequestActivity> implements Unbinder {
  protected T target;

  private View skipView;

  public IncomingConversationRequestActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.headerText = finder.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.skip, "method 'skip'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerText = null;
    target.pager = null;

    // Detaching the listener drops the anonymous class's reference to target, so the view no
    // longer holds the activity through it.
    skipView.setOnClickListener(null);
    skipView = null;

    this.target = null;
  }
}
