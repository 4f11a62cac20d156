/*
 * Binds views for a RadiusSelectionAdapter.ItemViewHolder. bind passes the finder, the holder and
 * the source to a new RadiusSelectionAdapter$ItemViewHolder_ViewBinding and returns it as the
 * Unbinder.
 */
package com.fentavex.app.ui.jobs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RadiusSelectionAdapter$ItemViewHolder_ViewBinder implements ViewBinder<RadiusSelectionAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RadiusSelectionAdapter.ItemViewHolder target, Object source) {
    return new RadiusSelectionAdapter$ItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
