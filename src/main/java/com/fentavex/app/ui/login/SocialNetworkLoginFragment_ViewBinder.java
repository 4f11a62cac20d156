/*
 * Butter Knife entry point for SocialNetworkLoginFragment: bind passes target, finder and source
 * to SocialNetworkLoginFragment_ViewBinding and returns it as the Unbinder.
 */
package com.fentavex.app.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SocialNetworkLoginFragment_ViewBinder implements ViewBinder<SocialNetworkLoginFragment> {
  @Override
  public Unbinder bind(Finder finder, SocialNetworkLoginFragment target, Object source) {
    return new SocialNetworkLoginFragment_ViewBinding<>(target, finder, source);
  }
}
