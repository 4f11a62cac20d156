/*
 * Binds the job list detail fragment's four action views to its fields after the base details
 * binding has run, and clears them again on unbind. Each view is looked up in the given source by
 * resource id.
 */
package com.fentavex.app.ui.jobs;

import android.widget.Button;
import android.widget.ImageButton;

import butterknife.internal.Finder;

import com.fentavex.app.R;
import com.fentavex.app.ui.main.AbstractJobDetailsFragment_ViewBinding;

public class JobListJobDetailsFragment_ViewBinding<T extends JobListJobDetailsFragment> extends AbstractJobDetailsFragment_ViewBinding<T> {
  public JobListJobDetailsFragment_ViewBinding(T target, Finder finder, Object source) {
    // The superclass binds the views declared for AbstractJobDetailsFragment before this
    // constructor binds the subclass views.
    super(target, finder, source);

    // A required lookup fails with an error naming the quoted field when the id is missing from
    // the source or the view has the wrong type.
    target.interestedButton = finder.findRequiredViewAsType(source, R.id.action_interested, "field 'interestedButton'", ImageButton.class);
    target.dismissButton = finder.findRequiredViewAsType(source, R.id.action_dismiss, "field 'dismissButton'", ImageButton.class);
    target.moreJobsLikeThisButton = finder.findRequiredViewAsType(source, R.id.more_jobs_like_this_button, "field 'moreJobsLikeThisButton'", Button.class);
    // No type is given here, so the trash button is bound as a plain View.
    target.trashButton = finder.findRequiredView(source, R.id.trash_job_button, "field 'trashButton'");
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the fields below can still be
    // cleared even if the superclass unbind resets its own reference.
    T target = this.target;

    super.unbind();

    target.interestedButton = null;
    target.dismissButton = null;
    target.moreJobsLikeThisButton = null;
    target.trashButton = null;
  }
}
