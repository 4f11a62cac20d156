/*
 * Binds the email field and the send and cancel buttons of a ResetFentavexPasswordFragment to
 * views found in source; unbind sets those three fields back to null.
 */
package com.fentavex.app.ui.login;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.fentavex.app.R;
import com.fentavex.app.ui.custom.FentavexEditText;

public class ResetFentavexPasswordFragment_ViewBinding<T extends ResetFentavexPasswordFragment> implements Unbinder {
  protected T target;

  public ResetFentavexPasswordFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if source has no view with that id or the view has another type, so all
    // three views must be in the layout.
    target.emailField = finder.findRequiredViewAsType(source, R.id.email, "field 'emailField'", FentavexEditText.class);
    target.sendButton = finder.findRequiredViewAsType(source, R.id.send_button, "field 'sendButton'", Button.class);
    target.cancelButton = finder.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailField = null;
    target.sendButton = null;
    target.cancelButton = null;

    this.target = null;
  }
}
