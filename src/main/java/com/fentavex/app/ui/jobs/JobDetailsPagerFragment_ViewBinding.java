/*
 * Stores the ViewPager with id job_pager in the fragment's viewpager field and nulls it again in
 * unbind(); the lookup throws if the layout has no such view.
 */
package com.fentavex.app.ui.jobs;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.fentavex.app.R;

/**
 * Binds the job details pager. unbind() clears it and may run only once.
 */
public class JobDetailsPagerFragment_ViewBinding<T extends JobDetailsPagerFragment> implements Unbinder {
  protected T target;

  public JobDetailsPagerFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewpager = finder.findRequiredViewAsType(source, R.id.job_pager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;

    // Clearing target is what makes a second unbind() throw.
    this.target = null;
  }
}
