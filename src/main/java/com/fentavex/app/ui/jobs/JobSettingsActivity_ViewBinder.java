/*
 * Binds the views by handing the finder, target activity and source to a new
 * JobSettingsActivity_ViewBinding, which is returned as the Unbinder that later clears them.
 */
package com.fentavex.app.ui.jobs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JobSettingsActivity_ViewBinder implements ViewBinder<JobSettingsActivity> {
  @Override
  public Unbinder bind(Finder finder, JobSettingsActivity target, Object source) {
    return new JobSettingsActivity_ViewBinding<>(target, finder, source);
  }
}
