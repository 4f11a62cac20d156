/*
 * Fills a region filter row holder's view fields from its layout and clears them again on unbind;
 * the binding keeps the holder until unbind, which can run only once.
 */
package com.fentavex.app.ui.jobs;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.fentavex.app.R;

public class RegionFilterAdapter$ItemViewHolder_ViewBinding<T extends RegionFilterAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public RegionFilterAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    // Each lookup is required, so a layout missing any of these four ids fails here rather than
    // leaving a field null.
    target.regionContainer = finder.findRequiredView(source, R.id.region_container, "field 'regionContainer'");
    target.regionName = finder.findRequiredViewAsType(source, R.id.region_name, "field 'regionName'", TextView.class);
    target.regionCheckBox = finder.findRequiredViewAsType(source, R.id.region_checkbox, "field 'regionCheckBox'", CheckBox.class);
    target.marginBottom = finder.findRequiredView(source, R.id.margin_bottom, "field 'marginBottom'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.regionContainer = null;
    target.regionName = null;
    target.regionCheckBox = null;
    target.marginBottom = null;

    this.target = null;
  }
}
