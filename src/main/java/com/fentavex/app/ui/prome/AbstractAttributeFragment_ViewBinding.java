/*
 * Wires an AbstractAttributeFragment's views. It stores title, delete, accept and toast in the
 * fragment's fields and attaches click listeners that call delete, saveChanges and cancel. The
 * views that hold listeners are kept here so unbind can detach them; unbind then nulls the fields
 * and throws if it is called a second time.
 */
package com.fentavex.app.ui.prome;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;
import com.fentavex.app.widget.FentavexToast;

public class AbstractAttributeFragment_ViewBinding<T extends AbstractAttributeFragment> implements Unbinder {
  protected T target;

  private View deleteButtonView;

  private View acceptButtonView;

  private View cancelButtonView;

  public AbstractAttributeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.button_delete, "field 'deleteButton' and method 'delete'");
    target.deleteButton = view;
    deleteButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs delete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.button_accept, "field 'acceptButton' and method 'saveChanges'");
    target.acceptButton = view;
    acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveChanges();
      }
    });
    target.toast = finder.findRequiredViewAsType(source, R.id.toast, "field 'toast'", FentavexToast.class);
    // The cancel button has no field in the fragment; this reference is the only one, and it lets
    // unbind remove the listener.
    view = finder.findRequiredView(source, R.id.button_cancel, "method 'cancel'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.deleteButton = null;
    target.acceptButton = null;
    target.toast = null;

    // Removing the listeners stops a later click from calling into a fragment whose view fields
    // are now null.
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    this.target = null;
  }
}
