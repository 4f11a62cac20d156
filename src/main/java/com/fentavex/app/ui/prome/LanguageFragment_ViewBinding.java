/*
 * Binds LanguageFragment's own views on top of the base attribute binding: the language TextView,
 * whose clicks call startLanguageChooser through a debouncing listener, and the spinner. unbind
 * takes a local copy of target, lets the superclass unbind first, then clears both fields and
 * removes the click listener.
 */
package com.fentavex.app.ui.prome;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;

public class LanguageFragment_ViewBinding<T extends LanguageFragment> extends AbstractAttributeFragment_ViewBinding<T> {
  private View view2131493232;

  public LanguageFragment_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.language, "field 'language' and method 'startLanguageChooser'");
    target.language = finder.castView(view, R.id.language, "field 'language'", TextView.class);
    view2131493232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLanguageChooser();
      }
    });
    // The spinner has no listener, so it is found and cast in one step and no separate View
    // reference is kept.
    target.spinner = finder.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.language = null;
    target.spinner = null;

    view2131493232.setOnClickListener(null);
    view2131493232 = null;
  }
}
