/*
 * Assigns each of the fragment's twenty bound view fields by looking up its id in source through
 * the Finder, and unbind sets all of them back to null. T is any subtype of the fragment, so a
 * subclass binding can extend this class and reuse these lookups.
 */
package com.fentavex.app.ui.main;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.fentavex.app.R;
import com.fentavex.app.ui.custom.ObservableScrollView;

public class AbstractJobDetailsFragment_ViewBinding<T extends AbstractJobDetailsFragment> implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  public AbstractJobDetailsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view has another
    // type, and the quoted field name appears in that error. Plain View fields use
    // findRequiredView, which checks only that the view is present.
    target.jobCompany = finder.findRequiredViewAsType(source, R.id.job_company, "field 'jobCompany'", TextView.class);
    target.jobTitle = finder.findRequiredViewAsType(source, R.id.job_title, "field 'jobTitle'", TextView.class);
    target.workQuota = finder.findRequiredViewAsType(source, R.id.work_quota, "field 'workQuota'", TextView.class);
    target.location = finder.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.jobDescription = finder.findRequiredViewAsType(source, R.id.job_description, "field 'jobDescription'", TextView.class);
    target.actionRow = finder.findRequiredView(source, R.id.action_row, "field 'actionRow'");
    target.interestedButton = finder.findRequiredView(source, R.id.action_interested, "field 'interestedButton'");
    target.dismissButton = finder.findRequiredView(source, R.id.action_dismiss, "field 'dismissButton'");
    target.moreJobsLikeThisButton = finder.findRequiredView(source, R.id.more_jobs_like_this_button, "field 'moreJobsLikeThisButton'");
    target.scrollContent = finder.findRequiredView(source, R.id.scroll_content, "field 'scrollContent'");
    target.placeholder = finder.findRequiredView(source, R.id.placeholder, "field 'placeholder'");
    target.scrollview = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
    target.jobTypeContainer = finder.findRequiredView(source, R.id.job_type_container, "field 'jobTypeContainer'");
    target.jobTypeIcon = finder.findRequiredViewAsType(source, R.id.job_type_icon, "field 'jobTypeIcon'", ImageView.class);
    target.jobTypeText = finder.findRequiredViewAsType(source, R.id.job_type_text, "field 'jobTypeText'", TextView.class);
    target.viewAndShareJobContainer = finder.findRequiredView(source, R.id.view_and_share_container, "field 'viewAndShareJobContainer'");
    target.viewJobButton = finder.findRequiredView(source, R.id.view_job_button, "field 'viewJobButton'");
    target.shareJobButton = finder.findRequiredView(source, R.id.share_job_button, "field 'shareJobButton'");
    target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.trashButton = finder.findRequiredView(source, R.id.trash_job_button, "field 'trashButton'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the fragment's references to the view tree. Any code that touches
    // these fields afterwards gets a NullPointerException.
    target.jobCompany = null;
    target.jobTitle = null;
    target.workQuota = null;
    target.location = null;
    target.jobDescription = null;
    target.actionRow = null;
    target.interestedButton = null;
    target.dismissButton = null;
    target.moreJobsLikeThisButton = null;
    target.scrollContent = null;
    target.placeholder = null;
    target.scrollview = null;
    target.jobTypeContainer = null;
    target.jobTypeIcon = null;
    target.jobTypeText = null;
    target.viewAndShareJobContainer = null;
    target.viewJobButton = null;
    target.shareJobButton = null;
    target.date = null;
    target.trashButton = null;

    // This is cleared last, so a repeated unbind hits the check above.
    this.target = null;
  }
}
