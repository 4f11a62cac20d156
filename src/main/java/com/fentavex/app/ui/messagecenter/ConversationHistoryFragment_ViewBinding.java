/*
 * Binds ConversationHistoryFragment's views from source and wires its two click handlers, undone
 * by unbind. Four views go straight into typed fields. The send button is both stored and given a
 * listener calling sendMessage. The company-and-job area only gets a listener calling
 * showJobDetails. The binding keeps the clicked views itself so unbind can remove their listeners.
 */
package com.fentavex.app.ui.messagecenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;

public class ConversationHistoryFragment_ViewBinding<T extends ConversationHistoryFragment> implements Unbinder {
  protected T target;

  /**
   * Kept here because unbind clears the target's fields first and still needs these views to drop
   * listeners.
   */
  private View sendButtonView;
  private View companyAndJobView;

  public ConversationHistoryFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.company = finder.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.job = finder.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
    target.messageList = finder.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", RecyclerView.class);
    target.messageEditor = finder.findRequiredViewAsType(source, R.id.message_text, "field 'messageEditor'", EditText.class);
    // findRequiredView throws if the id is missing from the layout; sendButton is stored untyped
    // as a plain View.
    View view = finder.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'sendMessage'");
    target.sendButton = view;
    sendButtonView = view;
    // Debouncing drops a click arriving before the previous one is handled, limiting duplicate
    // sendMessage calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    // This view is bound only for its click; the fragment has no field for it, so only
    // companyAndJobView references it.
    view = finder.findRequiredView(source, R.id.company_and_job, "method 'showJobDetails'");
    companyAndJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showJobDetails();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.company = null;
    target.job = null;
    target.messageList = null;
    target.messageEditor = null;
    target.sendButton = null;

    // Removing listeners stops the anonymous classes, which capture the fragment, from keeping it
    // reachable through these views.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    companyAndJobView.setOnClickListener(null);
    companyAndJobView = null;

    this.target = null;
  }
}
