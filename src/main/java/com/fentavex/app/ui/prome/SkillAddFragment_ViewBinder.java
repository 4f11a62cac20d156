/*
 * Lets ButterKnife bind a SkillAddFragment by creating a SkillAddFragment_ViewBinding, returned as
 * the Unbinder that later releases its views.
 */
package com.fentavex.app.ui.prome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("all")
public final class SkillAddFragment_ViewBinder implements ViewBinder<SkillAddFragment> {
  @Override
  public Unbinder bind(Finder finder, SkillAddFragment target, Object source) {
    return new SkillAddFragment_ViewBinding<>(target, finder, source);
  }
}
