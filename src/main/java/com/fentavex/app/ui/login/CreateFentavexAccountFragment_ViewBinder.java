/*
 * Butter Knife entry point that hands target, finder and source to
 * CreateFentavexAccountFragment_ViewBinding and returns it as the Unbinder that later clears the
 * views.
 */
package com.fentavex.app.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateFentavexAccountFragment_ViewBinder implements ViewBinder<CreateFentavexAccountFragment> {
  @Override
  public  Unbinder bind(Finder finder, CreateFentavexAccountFragment target, Object source) {
    return new CreateFentavexAccountFragment_ViewBinding<>(target, finder, source);
  }
}
