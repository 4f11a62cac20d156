/*
 * Lets ButterKnife bind an AbstractJobDetailsFragment by creating its ViewBinding, which looks up
 * the views in source and returns the Unbinder that clears them.
 */
package com.fentavex.app.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AbstractJobDetailsFragment_ViewBinder implements ViewBinder<AbstractJobDetailsFragment> {
  @Override
  public Unbinder bind(Finder finder, AbstractJobDetailsFragment target, Object source) {
    return new AbstractJobDetailsFragment_ViewBinding<>(target, finder, source);
  }
}
