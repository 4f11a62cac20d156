/*
 * Creates the binding that attaches an ExperienceFragment's views and click listeners, returned as
 * the Unbinder that later removes them.
 */
package com.fentavex.app.ui.prome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExperienceFragment_ViewBinder implements ViewBinder<ExperienceFragment> {
  @Override
  public Unbinder bind(Finder finder, ExperienceFragment target, Object source) {
    return new ExperienceFragment_ViewBinding<>(target, finder, source);
  }
}
