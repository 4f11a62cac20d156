/*
 * bind returns a new FentavexLoginFragment_ViewBinding, whose constructor looks up and assigns the
 * fragment's views, and that object is the Unbinder.
 */
package com.fentavex.app.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FentavexLoginFragment_ViewBinder implements ViewBinder<FentavexLoginFragment> {
  @Override
  public Unbinder bind(Finder finder, FentavexLoginFragment target, Object source) {
    return new FentavexLoginFragment_ViewBinding<>(target, finder, source);
  }
}
