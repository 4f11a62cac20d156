/*
 * Gives Butter Knife a factory for InterestFragment: bind builds an InterestFragment_ViewBinding
 * and returns it as the Unbinder.
 */
package com.fentavex.app.ui.prome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InterestFragment_ViewBinder implements ViewBinder<InterestFragment> {
  @Override public Unbinder bind(Finder finder, InterestFragment target, Object source) {
    return new InterestFragment_ViewBinding<>(target, finder, source);
  }
}
