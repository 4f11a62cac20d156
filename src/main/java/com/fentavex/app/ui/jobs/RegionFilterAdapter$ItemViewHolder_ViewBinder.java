/*
 * Creates the view binding for a region filter row holder, handing it the finder and source so the
 * holder's view fields get filled.
 */
package com.fentavex.app.ui.jobs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegionFilterAdapter$ItemViewHolder_ViewBinder
implements ViewBinder<RegionFilterAdapter.ItemViewHolder> {
	@Override
	public Unbinder bind(Finder finder, RegionFilterAdapter.ItemViewHolder target, Object source) {
		return new RegionFilterAdapter$ItemViewHolder_ViewBinding<>(target, finder, source);
	}
}
