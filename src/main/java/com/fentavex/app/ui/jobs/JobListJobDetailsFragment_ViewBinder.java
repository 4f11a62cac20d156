/*
 * Lets ButterKnife bind a JobListJobDetailsFragment by building its view binding.
 */
package com.fentavex.app.ui.jobs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JobListJobDetailsFragment_ViewBinder implements ViewBinder<JobListJobDetailsFragment> {
  @Override
  public Unbinder bind(Finder finder, JobListJobDetailsFragment target, Object source) {
    // The returned binding is the Unbinder that later clears the bound fields.
    return new JobListJobDetailsFragment_ViewBinding<>(target, finder, source);
  }
}
