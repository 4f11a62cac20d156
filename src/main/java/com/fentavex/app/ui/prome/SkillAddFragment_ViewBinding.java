/*
 * Binds the filter EditText and the list view of a SkillAddFragment on top of the parent's
 * bindings, and forwards each text change in the filter to filterTextChanged. The view and the
 * watcher are kept in fields so that unbind can detach that same watcher. Unbind first releases
 * the parent bindings, then clears this class's fields.
 */
package com.fentavex.app.ui.prome;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.fentavex.app.R;
import com.fentavex.app.ui.custom.EmptyViewRecyclerView;

public class SkillAddFragment_ViewBinding<T extends SkillAddFragment>
    extends AbstractAttributeFragment_ViewBinding<T> {
  private View filterView;

  private TextWatcher filterTextWatcher;

  public SkillAddFragment_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // findRequiredView fails with this description if the layout has no R.id.filter view, so the
    // layout must contain one.
    view = finder.findRequiredView(source, R.id.filter, "field 'filterView' and method 'filterTextChanged'");
    target.filterView = finder.castView(view, R.id.filter, "field 'filterView'", EditText.class);
    filterView = view;
    filterTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, passing the whole current text; the other two callbacks
        // do nothing.
        target.filterTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(filterTextWatcher);
    target.listView = finder.findRequiredViewAsType(source, R.id.list, "field 'listView'", EmptyViewRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.filterView = null;
    target.listView = null;

    ((TextView) filterView).removeTextChangedListener(filterTextWatcher);
    // The watcher was detached from the view just above; nulling both references drops the
    // binding's hold on them.
    filterTextWatcher = null;
    filterView = null;
  }
}
