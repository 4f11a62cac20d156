/*
 * The Butter Knife entry point for LowProfileQualityHint: bind creates a
 * LowProfileQualityHint_ViewBinding, which looks up the hint's views and assigns them.
 */
package com.fentavex.app.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public final class LowProfileQualityHint_ViewBinder implements ViewBinder<LowProfileQualityHint> {
  @Override
  public Unbinder bind(Finder finder, LowProfileQualityHint target, Object source) {
    // The returned object is the Unbinder that can later clear those fields.
    return new LowProfileQualityHint_ViewBinding<>(target, finder, source);
  }
}
