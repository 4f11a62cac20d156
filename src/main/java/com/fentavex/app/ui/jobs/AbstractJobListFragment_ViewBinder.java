/*
 * Binds views for AbstractJobListFragment by building an AbstractJobListFragment_ViewBinding for
 * the target, returned as its Unbinder.
 */
package com.fentavex.app.ui.jobs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AbstractJobListFragment_ViewBinder implements ViewBinder<AbstractJobListFragment> {
  @Override
  public Unbinder bind(Finder finder, AbstractJobListFragment target, Object source) {
    return new AbstractJobListFragment_ViewBinding<>(target, finder, source);
  }
}
