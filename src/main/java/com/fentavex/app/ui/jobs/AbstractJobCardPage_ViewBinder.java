/*
 * Creates an AbstractJobCardPage_ViewBinding for the target, passing the Finder and source through
 * unchanged.
 */
package com.fentavex.app.ui.jobs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AbstractJobCardPage_ViewBinder implements ViewBinder<AbstractJobCardPage> {
  @Override public Unbinder bind(Finder finder, AbstractJobCardPage target, Object source) {
    return new AbstractJobCardPage_ViewBinding<>(target, finder, source);
  }
}
