/*
 * Supplies ButterKnife's binder for MainActivity; bind only constructs a MainActivity_ViewBinding,
 * which performs every view lookup and listener hookup and is returned as the Unbinder.
 */
package com.fentavex.app.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder
    implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, final MainActivity target, Object source) {
    return new MainActivity_ViewBinding<>(target, finder, source);
  }
}
