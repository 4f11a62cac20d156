/*
 * Binds a FentavexDatePickerDialogFragment by creating a new
 * FentavexDatePickerDialogFragment_ViewBinding for the target, finder and source on each call.
 */
package com.fentavex.app.ui.custom;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FentavexDatePickerDialogFragment_ViewBinder implements ViewBinder<FentavexDatePickerDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, FentavexDatePickerDialogFragment target, Object source) {
    return new FentavexDatePickerDialogFragment_ViewBinding<>(target, finder, source);
  }
}
