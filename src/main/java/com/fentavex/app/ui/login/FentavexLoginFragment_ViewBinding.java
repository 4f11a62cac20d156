/*
 * The constructor looks up the fragment's five views by resource id inside source and assigns them
 * to its @BindView fields, passing each field's name for error messages. unbind sets those fields
 * back to null and drops the reference to the fragment, so a binding can be cleared only once.
 */
package com.fentavex.app.ui.login;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.fentavex.app.R;
import com.fentavex.app.ui.custom.FentavexEditText;

public class FentavexLoginFragment_ViewBinding<T extends FentavexLoginFragment> implements Unbinder {
  protected T target;

  public FentavexLoginFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.infoText = finder.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    target.emailField = finder.findRequiredViewAsType(source, R.id.email, "field 'emailField'", FentavexEditText.class);
    target.passwordField = finder.findRequiredViewAsType(source, R.id.password, "field 'passwordField'", FentavexEditText.class);
    target.actionButton = finder.findRequiredViewAsType(source, R.id.action_button, "field 'actionButton'", Button.class);
    target.cancelButton = finder.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.infoText = null;
    target.emailField = null;
    target.passwordField = null;
    target.actionButton = null;
    target.cancelButton = null;

    this.target = null;
  }
}
