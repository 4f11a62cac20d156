/*
 * Wires the close view of an AbstractWhatsNewActivity to proceedToMainScreen and undoes that in
 * unbind; target is protected so that subclass bindings can reach it.
 */
package com.fentavex.app.ui.setup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;

public class AbstractWhatsNewActivity_ViewBinding<T extends AbstractWhatsNewActivity> implements Unbinder {
  protected T target;

  private View closeView;

  public AbstractWhatsNewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.close, "method 'proceedToMainScreen'");
    closeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the main
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceedToMainScreen();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
