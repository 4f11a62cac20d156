/*
 * Lets ButterKnife bind an AbstractSettingsActivity by creating its
 * AbstractSettingsActivity_ViewBinding for the target and source.
 */
package com.fentavex.app.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AbstractSettingsActivity_ViewBinder implements ViewBinder<AbstractSettingsActivity> {
  @Override
  public Unbinder bind(Finder finder, AbstractSettingsActivity target, Object source) {
    return new AbstractSettingsActivity_ViewBinding<>(target, finder, source);
  }
}
