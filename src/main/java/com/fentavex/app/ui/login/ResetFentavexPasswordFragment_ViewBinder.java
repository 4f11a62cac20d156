/*
 * Butter Knife entry point for ResetFentavexPasswordFragment: bind builds a
 * ResetFentavexPasswordFragment_ViewBinding over source and returns it as the Unbinder.
 */
package com.fentavex.app.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetFentavexPasswordFragment_ViewBinder implements ViewBinder<ResetFentavexPasswordFragment> {
  @Override
  public Unbinder bind(Finder finder, ResetFentavexPasswordFragment target, Object source) {
    return new ResetFentavexPasswordFragment_ViewBinding<>(target, finder, source);
  }
}
