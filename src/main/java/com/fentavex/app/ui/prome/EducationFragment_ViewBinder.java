/*
 * Creates the binding that attaches an EducationFragment's views and editor listener, returned as
 * the Unbinder that later removes them.
 */
package com.fentavex.app.ui.prome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EducationFragment_ViewBinder implements ViewBinder<EducationFragment> {
  @Override
  public Unbinder bind(Finder finder, EducationFragment target, Object source) {
    return new EducationFragment_ViewBinding<>(target, finder, source);
  }
}
