/*
 * Looks up EducationFragment's field and spinner in the source and routes IME editor actions on
 * the field to onEditorAction; unbind clears both references and the listener.
 */
package com.fentavex.app.ui.prome;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.fentavex.app.R;

public class EducationFragment_ViewBinding<T extends EducationFragment> extends AbstractAttributeFragment_ViewBinding<T> {
  private View fieldView;

  public EducationFragment_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // findRequiredView fails when the id is missing; the text names the bound members for that
    // error message.
    view = finder.findRequiredView(source, R.id.field, "field 'field' and method 'onEditorAction'");
    target.field = finder.castView(view, R.id.field, "field 'field'", EditText.class);
    fieldView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is forwarded; the view and key event are dropped. The boolean tells
        // the TextView whether the action was consumed.
        return target.onEditorAction(p1);
      }
    });
    target.spinner = finder.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    // The target is read before the base class unbinds.
    T target = this.target;

    super.unbind();

    // Cleared after the base unbind, through the local copy taken above.
    target.field = null;
    target.spinner = null;

    ((TextView) fieldView).setOnEditorActionListener(null);
    // fieldView is kept only so that its listener can be removed here.
    fieldView = null;
  }
}
