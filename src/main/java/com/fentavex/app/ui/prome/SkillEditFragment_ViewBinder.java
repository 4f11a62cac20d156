/*
 * Hands ButterKnife a SkillEditFragment_ViewBinding for a SkillEditFragment; the Unbinder it
 * returns later detaches the edit text and its listener.
 */
package com.fentavex.app.ui.prome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("all")
public final class SkillEditFragment_ViewBinder implements ViewBinder<SkillEditFragment> {
  @Override
  public Unbinder bind(Finder finder, SkillEditFragment target, Object source) {
    return new SkillEditFragment_ViewBinding<>(target, finder, source);
  }
}
