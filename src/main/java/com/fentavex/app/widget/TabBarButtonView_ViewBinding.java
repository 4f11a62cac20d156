/*
 * Assigns the label, badge and back button views of a TabBarButtonView by id from the given
 * source, and nulls them on unbind. unbind can run only once.
 */
package com.fentavex.app.widget;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.fentavex.app.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class TabBarButtonView_ViewBinding<T extends TabBarButtonView> implements Unbinder {
  protected T target;

  public TabBarButtonView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.buttonText = finder.findRequiredViewAsType(source, R.id.button_text, "field 'buttonText'", TextView.class);
    target.badgeText = finder.findRequiredViewAsType(source, R.id.badge_text, "field 'badgeText'", TextView.class);
    // The back button is bound as a plain View, with no type check, because only its visibility is
    // used.
    target.backButton = finder.findRequiredView(source, R.id.back_button, "field 'backButton'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonText = null;
    target.badgeText = null;
    target.backButton = null;

    this.target = null;
  }
}
