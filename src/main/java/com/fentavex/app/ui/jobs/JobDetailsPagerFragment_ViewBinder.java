/*
 * Tells Butter Knife how to bind a JobDetailsPagerFragment. Each bind call builds a new
 * JobDetailsPagerFragment_ViewBinding and returns it as the Unbinder.
 */
package com.fentavex.app.ui.jobs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JobDetailsPagerFragment_ViewBinder implements ViewBinder<JobDetailsPagerFragment> {
  @Override public Unbinder bind(Finder finder, JobDetailsPagerFragment target, Object source) {
    return new JobDetailsPagerFragment_ViewBinding<>(target, finder, source);
  }
}
