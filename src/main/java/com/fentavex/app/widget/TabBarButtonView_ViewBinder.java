/*
 * The Butter Knife entry point for TabBarButtonView: bind creates a TabBarButtonView_ViewBinding,
 * which looks up the button's three views and assigns them.
 */
package com.fentavex.app.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public final class TabBarButtonView_ViewBinder implements ViewBinder<TabBarButtonView> {
  @Override
  public Unbinder bind(Finder finder, TabBarButtonView target, Object source) {
    return new TabBarButtonView_ViewBinding<>(target, finder, source);
  }
}
