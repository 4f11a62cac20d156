/*
 * Creates the AbstractWhatsNewActivity_ViewBinding for an activity, so ButterKnife wires its close
 * button and returns the Unbinder that releases it.
 */
package com.fentavex.app.ui.setup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("all")
public final class AbstractWhatsNewActivity_ViewBinder implements ViewBinder<AbstractWhatsNewActivity> {
  @Override
  public Unbinder bind(Finder finder, AbstractWhatsNewActivity target, Object source) {
    return new AbstractWhatsNewActivity_ViewBinding<>(target, finder, source);
  }
}
