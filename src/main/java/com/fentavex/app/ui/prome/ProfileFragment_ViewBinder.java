/*
 * Gives ButterKnife a way to bind a ProfileFragment: each bind call creates a
 * ProfileFragment_ViewBinding, which looks up the views at once.
 */
package com.fentavex.app.ui.prome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProfileFragment_ViewBinder implements ViewBinder<ProfileFragment> {
  @Override public Unbinder bind(final Finder finder, final ProfileFragment target, Object source) {
    return new ProfileFragment_ViewBinding<>(target, finder, source);
  }
}
