/*
 * Binds the edit_text TextView of a SkillEditFragment after the parent's bindings, and routes its
 * editor actions to onEditorAction, passing on only the action id. The view is kept in a field so
 * that unbind can remove the listener after clearing the parent's references and the fragment's
 * own.
 */
package com.fentavex.app.ui.prome;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.fentavex.app.R;

public class SkillEditFragment_ViewBinding<T extends SkillEditFragment>
    extends AbstractAttributeFragment_ViewBinding<T> {
  private View editTextView;

  public SkillEditFragment_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onEditorAction'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'", TextView.class);
    editTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The fragment's result is returned as is, so an action it does not handle (false) keeps
        // the default keyboard behaviour.
        return target.onEditorAction(p1);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.editText = null;
    ((TextView) editTextView).setOnEditorActionListener(null);
    editTextView = null;
  }
}
