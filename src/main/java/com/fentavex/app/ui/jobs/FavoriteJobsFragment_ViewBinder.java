/*
 * Hands ButterKnife a FavoriteJobsFragment_ViewBinding for the given target and source; that
 * binding's constructor does all view lookups.
 */
package com.fentavex.app.ui.jobs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FavoriteJobsFragment_ViewBinder implements ViewBinder<FavoriteJobsFragment> {
  @Override
  public Unbinder bind(final Finder finder, final FavoriteJobsFragment target, Object source) {
    return new FavoriteJobsFragment_ViewBinding<>(target, finder, source);
  }
}
