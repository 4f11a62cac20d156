/*
 * Looks up the radius container, name text and checkbox in source and stores them in the holder's
 * fields. unbind sets those fields back to null and drops the target.
 */
package com.fentavex.app.ui.jobs;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.fentavex.app.R;

public class RadiusSelectionAdapter$ItemViewHolder_ViewBinding<T extends RadiusSelectionAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public RadiusSelectionAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.container = finder.findRequiredView(source, R.id.radius_container, "field 'container'");
    // The typed lookup also casts the found view to the given class.
    target.name = finder.findRequiredViewAsType(source, R.id.radius_name, "field 'name'", TextView.class);
    target.checkbox = finder.findRequiredViewAsType(source, R.id.radius_checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.name = null;
    target.checkbox = null;

    this.target = null;
  }
}
