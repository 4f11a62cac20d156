/*
 * Wires a full-screen dialog fragment's views: the constructor stores the title, icon and text
 * views in the target's fields and hooks the close view to close(), and unbind() undoes all of it.
 * view2131493007 is kept only so unbind() can remove that listener.
 */
package com.fentavex.app.ui.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;

/**
 * Binds the title, icon and text of a full-screen dialog and routes R.id.close (the id
 * 2131493007 named in the source annotation) to close().
 */
public class FentavexFullScreenDialogFragment_ViewBinding<T extends FentavexFullScreenDialogFragment> implements Unbinder {
  protected T target;

  private View view2131493007;

  public FentavexFullScreenDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.text = finder.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // Required lookups throw when the layout lacks the view, instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.close, "method 'close'");
    view2131493007 = view;
    // Debounces taps, so a quick double tap calls close() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.icon = null;
    target.text = null;

    view2131493007.setOnClickListener(null);
    view2131493007 = null;

    this.target = null;
  }
}
