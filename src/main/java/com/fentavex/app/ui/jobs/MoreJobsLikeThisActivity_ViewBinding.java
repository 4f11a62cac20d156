/*
 * Wires the close button of a MoreJobsLikeThisActivity to its close method and undoes that wiring
 * on unbind. The constructor finds the button in source, keeps it in view2131820958 and sets a
 * debouncing click listener on it. unbind removes that listener and clears both references.
 */
package com.fentavex.app.ui.jobs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;

public class MoreJobsLikeThisActivity_ViewBinding<T extends MoreJobsLikeThisActivity> implements Unbinder {
  protected T target;

  private View view2131820958;

  public MoreJobsLikeThisActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.close_button, "method 'close'");
    view2131820958 = view;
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
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131820958.setOnClickListener(null);
    view2131820958 = null;

    this.target = null;
  }
}
