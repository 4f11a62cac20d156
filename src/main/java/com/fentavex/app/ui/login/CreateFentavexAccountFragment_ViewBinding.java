/*
 * Looks up the six views of the account-creation layout by id and stores them in the target
 * fragment's fields, then sets all six back to null on unbind. The binding holds the fragment only
 * until unbind runs.
 */
package com.fentavex.app.ui.login;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.fentavex.app.R;
import com.fentavex.app.ui.custom.FentavexEditText;

public class CreateFentavexAccountFragment_ViewBinding<T extends CreateFentavexAccountFragment> implements Unbinder {
  protected T target;

  public CreateFentavexAccountFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type; the quoted field name goes into that error message.
    target.firstNameField = finder.findRequiredViewAsType(source, R.id.first_name, "field 'firstNameField'", FentavexEditText.class);
    target.lastNameField = finder.findRequiredViewAsType(source, R.id.last_name, "field 'lastNameField'", FentavexEditText.class);
    target.emailField = finder.findRequiredViewAsType(source, R.id.email, "field 'emailField'", FentavexEditText.class);
    target.passwordField = finder.findRequiredViewAsType(source, R.id.password, "field 'passwordField'", FentavexEditText.class);
    target.cancelButton = finder.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.actionButton = finder.findRequiredViewAsType(source, R.id.action_button, "field 'actionButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of the first unbind, a second call ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.firstNameField = null;
    target.lastNameField = null;
    target.emailField = null;
    target.passwordField = null;
    target.cancelButton = null;
    target.actionButton = null;

    // Clearing the reference both marks the binding as done and stops it keeping the fragment
    // alive.
    this.target = null;
  }
}
