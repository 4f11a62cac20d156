/*
 * Butter Knife view binder for PeerGroupFragment: bind returns a new
 * PeerGroupFragment_ViewBinding, built from the target, finder and source, as the Unbinder.
 */
package com.fentavex.app.ui.prome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PeerGroupFragment_ViewBinder implements ViewBinder<PeerGroupFragment> {
  @Override
  public Unbinder bind(Finder finder, PeerGroupFragment target, Object source) {
    return new PeerGroupFragment_ViewBinding<>(target, finder, source);
  }
}
