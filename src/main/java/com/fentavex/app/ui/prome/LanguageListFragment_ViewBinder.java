/*
 * Gives Butter Knife a factory for LanguageListFragment: bind builds a
 * LanguageListFragment_ViewBinding and returns it as the Unbinder.
 */
package com.fentavex.app.ui.prome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LanguageListFragment_ViewBinder implements ViewBinder<LanguageListFragment> {
  @Override public Unbinder bind(Finder finder, LanguageListFragment target, Object source) {
    return new LanguageListFragment_ViewBinding<>(target, finder, source);
  }
}
