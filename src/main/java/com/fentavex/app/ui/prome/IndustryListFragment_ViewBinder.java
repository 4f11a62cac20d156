/*
 * Gives Butter Knife a factory for IndustryListFragment: bind builds an
 * IndustryListFragment_ViewBinding for the target and source and returns it as the Unbinder that
 * undoes the wiring.
 */
package com.fentavex.app.ui.prome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndustryListFragment_ViewBinder implements ViewBinder<IndustryListFragment> {
  @Override public Unbinder bind(Finder finder, IndustryListFragment target, Object source) {
    return new IndustryListFragment_ViewBinding<>(target, finder, source);
  }
}
