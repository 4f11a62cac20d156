/*
 * Looks up the fragment's close button, floating button and job list by id in the source and
 * stores them in its fields; unbind sets those fields and the binding's own target reference back
 * to null.
 */
package com.fentavex.app.ui.jobs;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.fentavex.app.R;
import com.fentavex.app.ui.custom.EmptyViewRecyclerView;

public class FavoriteJobsFragment_ViewBinding<T extends FavoriteJobsFragment> implements Unbinder {
  protected T target;

  public FavoriteJobsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required view missing from the layout makes the lookup fail instead of leaving the field
    // null.
    target.close = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.floatingFavoriteJobs = finder.findRequiredView(source, R.id.floating_favorite_jobs, "field 'floatingFavoriteJobs'");
    target.jobListView = finder.findRequiredViewAsType(source, R.id.job_list, "field 'jobListView'", EmptyViewRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.close = null;
    target.floatingFavoriteJobs = null;
    target.jobListView = null;

    this.target = null;
  }
}
