/*
 * Adds InterestFragment's own view on top of the base attribute binding. After the superclass
 * constructor runs, edit_text is stored in editText and its editor actions are routed to
 * onEditorAction with only the action id. unbind copies target to a local before super.unbind so
 * editText can still be cleared afterwards, then removes the editor listener.
 */
package com.fentavex.app.ui.prome;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.fentavex.app.R;

public class InterestFragment_ViewBinding<T extends InterestFragment> extends AbstractAttributeFragment_ViewBinding<T> {
  private View view2131493231;

  public InterestFragment_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onEditorAction'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'", TextView.class);
    view2131493231 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The fragment's boolean is returned as is, telling the TextView whether the action was
        // consumed.
        return target.onEditorAction(p1);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.editText = null;

    ((TextView) view2131493231).setOnEditorActionListener(null);
    view2131493231 = null;
  }
}
