/*
 * Connects a LanguageListFragment to its layout. The constructor finds the filter EditText, the
 * list view and the cancel button in source and assigns the first two to the fragment. Every text
 * change in the filter goes to filterTextChanged, and cancel-button clicks go to cancel through a
 * debouncing listener. The views and the watcher are held in fields so unbind can detach the same
 * listeners, null the fragment's fields and drop the target; calling unbind twice throws.
 */
package com.fentavex.app.ui.prome;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;
import com.fentavex.app.ui.custom.EmptyViewRecyclerView;

public class LanguageListFragment_ViewBinding<T extends LanguageListFragment> implements Unbinder {
  protected T target;

  private View view2131493108;

  /**
   * The exact instance is kept because removeTextChangedListener removes a watcher by identity.
   */
  private TextWatcher view2131493108TextWatcher;

  private View view2131493107;

  public LanguageListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the string names the field and
    // method for the error message.
    view = finder.findRequiredView(source, R.id.filter, "field 'filterView' and method 'filterTextChanged'");
    target.filterView = finder.castView(view, R.id.filter, "field 'filterView'", EditText.class);
    view2131493108 = view;
    view2131493108TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // beforeTextChanged and afterTextChanged do nothing; the whole current text is passed on
        // after each change.
        target.filterTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493108TextWatcher);
    target.listView = finder.findRequiredViewAsType(source, R.id.list, "field 'listView'", EmptyViewRecyclerView.class);
    view = finder.findRequiredView(source, R.id.button_cancel, "method 'cancel'");
    view2131493107 = view;
    // Debouncing stops a quick double tap from calling cancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled last, so a second call fails here rather than working on cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.filterView = null;
    target.listView = null;

    ((TextView) view2131493108).removeTextChangedListener(view2131493108TextWatcher);
    view2131493108TextWatcher = null;
    view2131493108 = null;
    view2131493107.setOnClickListener(null);
    view2131493107 = null;

    this.target = null;
  }
}
