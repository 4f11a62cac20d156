/*
 * Binds a BaseFragment's views by passing target, finder and source to a new
 * BaseFragment_ViewBinding, which is returned as the Unbinder.
 */
package com.fentavex.app.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseFragment_ViewBinder implements ViewBinder<BaseFragment> {
    @Override public Unbinder bind(Finder finder, BaseFragment target, Object source) {
        return new BaseFragment_ViewBinding<>(target, finder, source);
    }
}
