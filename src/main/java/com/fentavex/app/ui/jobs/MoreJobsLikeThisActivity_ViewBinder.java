/*
 * Creates the view binding for a MoreJobsLikeThisActivity from the target and source; unlike the
 * location screen's binder, it looks up no Resources.
 */
package com.fentavex.app.ui.jobs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoreJobsLikeThisActivity_ViewBinder implements ViewBinder<MoreJobsLikeThisActivity> {
  @Override
  public Unbinder bind(Finder finder, MoreJobsLikeThisActivity target, Object source) {
    return new MoreJobsLikeThisActivity_ViewBinding<>(target, finder, source);
  }
}
