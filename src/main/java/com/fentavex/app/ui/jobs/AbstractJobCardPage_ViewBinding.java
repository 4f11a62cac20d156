/*
 * Looks up each view of the job card layout by resource id and assigns it to the matching
 * AbstractJobCardPage field. It also wires the dismiss and interested buttons to dismissJob and
 * interestedInJob. unbind reverses all of this once, clearing the fields and detaching the two
 * click listeners.
 */
package com.fentavex.app.ui.jobs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;

public class AbstractJobCardPage_ViewBinding<T extends AbstractJobCardPage> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners it installed.
   */
  private View dismissButtonView;
  private View interestedButtonView;

  public AbstractJobCardPage_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups fail with the quoted field description if a view is absent or of the wrong
    // type.
    target.jobTitle = finder.findRequiredViewAsType(source, R.id.job_title, "field 'jobTitle'", TextView.class);
    target.company = finder.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.location = finder.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.workQuota = finder.findRequiredViewAsType(source, R.id.work_quota, "field 'workQuota'", TextView.class);
    target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.details = finder.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    View view = finder.findRequiredView(source, R.id.dismiss_button, "field 'dismissButton' and method 'dismissJob'");
    target.dismissButton = view;
    dismissButtonView = view;
    // The debouncing listener drops rapid repeat clicks, adding to the page's own isClickable
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dismissJob();
      }
    });
    view = finder.findRequiredView(source, R.id.interested_button, "field 'interestedButton' and method 'interestedInJob'");
    target.interestedButton = view;
    interestedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.interestedInJob();
      }
    });
    target.gotItButton = finder.findRequiredViewAsType(source, R.id.got_it_button, "field 'gotItButton'", TextView.class);
    target.dismissInterestedButtons = finder.findRequiredView(source, R.id.dismiss_interested_buttons, "field 'dismissInterestedButtons'");
    target.hintContainer = finder.findRequiredView(source, R.id.hint_container, "field 'hintContainer'");
    target.hintIcon = finder.findRequiredView(source, R.id.hint_icon, "field 'hintIcon'");
    target.hintText = finder.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jobTitle = null;
    target.company = null;
    target.location = null;
    target.workQuota = null;
    target.date = null;
    target.details = null;
    target.dismissButton = null;
    target.interestedButton = null;
    target.gotItButton = null;
    target.dismissInterestedButtons = null;
    target.hintContainer = null;
    target.hintIcon = null;
    target.hintText = null;

    // Removing the listeners stops the views from holding a reference back to the page.
    dismissButtonView.setOnClickListener(null);
    dismissButtonView = null;
    interestedButtonView.setOnClickListener(null);
    interestedButtonView = null;

    this.target = null;
  }
}
