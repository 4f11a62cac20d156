/*
 * Wires a date picker dialog fragment to its layout. The constructor looks up each required view
 * in the source, casts it and stores it on the target fragment. It also attaches listeners that
 * forward check changes on the is_current checkbox, and clicks on its label, to the fragment's
 * handlers. unbind() reverses this by nulling the target's view fields and detaching both
 * listeners, and it can succeed only once per binding.
 */
package com.fentavex.app.ui.custom;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;

public class FentavexDatePickerDialogFragment_ViewBinding<T extends FentavexDatePickerDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can detach the checked-change listener; the target's isCurrent field is
   * cleared separately.
   */
  private View isCurrentClickView;

  private View isCurrentLabelView;

  public FentavexDatePickerDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for the two views that get listeners, since those need the raw View before, or
    // instead of, a typed field.
    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.monthPicker = finder.findRequiredViewAsType(source, R.id.picker_month, "field 'monthPicker'", Spinner.class);
    target.yearPicker = finder.findRequiredViewAsType(source, R.id.picker_year, "field 'yearPicker'", Spinner.class);
    target.isCurrentContainer = finder.findRequiredView(source, R.id.is_current_container, "field 'isCurrentContainer'");
    // Looked up once and used both as the isCurrent field and as the host of the checked-change
    // listener.
    view = finder.findRequiredView(source, R.id.is_current, "field 'isCurrent' and method 'onCurrentClick'");
    target.isCurrent = finder.castView(view, R.id.is_current, "field 'isCurrent'", CheckBox.class);
    isCurrentClickView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // castParam converts the CompoundButton argument to the parameter type onCurrentClick
          // declares; the boolean checked state is not passed on.
          target.onCurrentClick(finder.castParam(p0, "onCheckedChanged", 0, "onCurrentClick", 0));
        }
      });
    target.button1 = finder.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    target.button2 = finder.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
    // The label has no field on the target; only its click handler is bound, through a listener
    // that drops rapid repeated clicks.
    view = finder.findRequiredView(source, R.id.is_current_label, "method 'onCurrentLabelClick'");
    isCurrentLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentLabelClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here rather than silently nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.monthPicker = null;
    target.yearPicker = null;
    target.isCurrentContainer = null;
    target.isCurrent = null;
    target.button1 = null;
    target.button2 = null;

    ((CompoundButton) isCurrentClickView).setOnCheckedChangeListener(null);
    isCurrentClickView = null;
    isCurrentLabelView.setOnClickListener(null);
    isCurrentLabelView = null;

    this.target = null;
  }
}
