/*
 * Gives Butter Knife a factory for LanguageFragment: bind builds a LanguageFragment_ViewBinding
 * and returns it as the Unbinder.
 */
package com.fentavex.app.ui.prome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LanguageFragment_ViewBinder implements ViewBinder<LanguageFragment> {
  @Override public Unbinder bind(Finder finder, LanguageFragment target, Object source) {
    return new LanguageFragment_ViewBinding<>(target, finder, source);
  }
}
