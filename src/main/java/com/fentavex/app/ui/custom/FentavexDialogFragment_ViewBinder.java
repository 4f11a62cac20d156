package com.fentavex.app.ui.custom;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding that fills FentavexDialogFragment's view fields from the given source.
 */
public final class FentavexDialogFragment_ViewBinder implements ViewBinder<FentavexDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, FentavexDialogFragment target, Object source) {
    return new FentavexDialogFragment_ViewBinding<>(target, finder, source);
  }
}
