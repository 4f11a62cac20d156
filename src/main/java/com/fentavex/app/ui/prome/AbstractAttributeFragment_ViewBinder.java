/*
 * Binder for AbstractAttributeFragment; bind passes the finder and source to the binding class,
 * which does the lookups and wires the clicks.
 */
package com.fentavex.app.ui.prome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AbstractAttributeFragment_ViewBinder implements ViewBinder<AbstractAttributeFragment> {
  @Override
  public Unbinder bind(Finder finder, AbstractAttributeFragment target, Object source) {
    return new AbstractAttributeFragment_ViewBinding<>(target, finder, source);
  }
}
