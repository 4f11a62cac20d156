package com.fentavex.app.ui.prome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife view binder for ProfessionalmeFragment: bind returns a new
 * ProfessionalmeFragment_ViewBinding, built from the target, finder and source, as the Unbinder.
 */
public final class ProfessionalmeFragment_ViewBinder implements ViewBinder<ProfessionalmeFragment> {
  @Override
  public Unbinder bind(Finder finder, ProfessionalmeFragment target, Object source) {
    return new ProfessionalmeFragment_ViewBinding<>(target, finder, source);
  }
}
