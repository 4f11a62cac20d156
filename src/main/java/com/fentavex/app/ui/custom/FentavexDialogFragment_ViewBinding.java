/*
 * Binds the four views of the shared dialog layout onto a FentavexDialogFragment by required
 * lookup in the source, and clears them again in unbind(). No listeners are attached, so unbinding
 * only nulls the fields.
 */
package com.fentavex.app.ui.custom;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.fentavex.app.R;

public class FentavexDialogFragment_ViewBinding<T extends FentavexDialogFragment> implements Unbinder {
  protected T target;

  public FentavexDialogFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.infoText = finder.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    target.button1 = finder.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    target.button2 = finder.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference doubles as the bound flag: once unbind() has cleared it, any further
    // call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.infoText = null;
    target.button1 = null;
    target.button2 = null;

    this.target = null;
  }
}
