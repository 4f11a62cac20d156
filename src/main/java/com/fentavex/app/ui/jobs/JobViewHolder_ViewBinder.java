/*
 * Returns a new JobViewHolder_ViewBinding for the holder, which looks up its views and serves as
 * the Unbinder that clears them.
 */
package com.fentavex.app.ui.jobs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JobViewHolder_ViewBinder implements ViewBinder<JobViewHolder> {
  @Override
  public Unbinder bind(Finder finder, JobViewHolder target, Object source) {
    return new JobViewHolder_ViewBinding<>(target, finder, source);
  }
}
