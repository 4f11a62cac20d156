package com.fentavex.app.ui.custom;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for FentavexFullScreenDialogFragment's annotated views from the given source.
 */
public final class FentavexFullScreenDialogFragment_ViewBinder implements ViewBinder<FentavexFullScreenDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, FentavexFullScreenDialogFragment target, Object source) {
    return new FentavexFullScreenDialogFragment_ViewBinding<>(target, finder, source);
  }
}
