/*
 * Sets each view field of a JobViewHolder by its ID from the source, and unbind sets all of them
 * back to null. Required lookups fail when a view is missing from the layout. The icon, icon
 * container and interested button use optional lookups and may stay null, which is why
 * JobViewHolder checks those three before using them.
 */
package com.fentavex.app.ui.jobs;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.daimajia.swipe.SwipeLayout;
import com.fentavex.app.R;

public class JobViewHolder_ViewBinding<T extends JobViewHolder> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to refuse a second call.
   */
  protected T target;

  public JobViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.joblistEntry = finder.findRequiredView(source, R.id.joblist_entry, "field 'joblistEntry'");
    target.jobTitle = finder.findRequiredViewAsType(source, R.id.joblist_title, "field 'jobTitle'", TextView.class);
    target.jobSubtitle = finder.findRequiredViewAsType(source, R.id.joblist_subtitle, "field 'jobSubtitle'", TextView.class);
    target.jobLocation = finder.findRequiredViewAsType(source, R.id.joblist_location, "field 'jobLocation'", TextView.class);
    // Optional lookups leave the field null instead of failing when the layout has no such view.
    target.jobIcon = finder.findOptionalViewAsType(source, R.id.joblist_icon, "field 'jobIcon'", ImageView.class);
    target.jobIconContainer = finder.findOptionalView(source, R.id.joblist_icon_container);
    target.listEntry = finder.findRequiredViewAsType(source, R.id.swipelayout, "field 'listEntry'", SwipeLayout.class);
    target.quickActions = finder.findRequiredView(source, R.id.quick_actions, "field 'quickActions'");
    target.interestedButton = finder.findOptionalView(source, R.id.action_interested);
    target.dismissButton = finder.findRequiredViewAsType(source, R.id.action_dismiss, "field 'dismissButton'", ImageButton.class);
    target.fentavexJobIcon = finder.findRequiredView(source, R.id.fentavex_job_icon, "field 'fentavexJobIcon'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.joblistEntry = null;
    target.jobTitle = null;
    target.jobSubtitle = null;
    target.jobLocation = null;
    target.jobIcon = null;
    target.jobIconContainer = null;
    target.listEntry = null;
    target.quickActions = null;
    target.interestedButton = null;
    target.dismissButton = null;
    target.fentavexJobIcon = null;

    // Cleared last, so this binding no longer holds the holder once its fields are null.
    this.target = null;
  }
}
