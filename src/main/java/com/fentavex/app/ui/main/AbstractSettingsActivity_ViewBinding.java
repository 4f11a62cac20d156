package com.fentavex.app.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;

/**
 * Binds the shared settings frame: the title and the close button. The bindings of the settings
 * screens extend this one and call super.unbind() first.
 */
public class AbstractSettingsActivity_ViewBinding<T extends AbstractSettingsActivity> implements Unbinder {
  protected T target;

  private View settingsCloseButtonView;

  public AbstractSettingsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.settingsTitle = finder.findRequiredViewAsType(source, R.id.settings_title, "field 'settingsTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.settings_close_button, "method 'close'");
    settingsCloseButtonView = view;
    // Debounced, so a double tap on the close button calls close() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingsTitle = null;

    settingsCloseButtonView.setOnClickListener(null);
    settingsCloseButtonView = null;

    this.target = null;
  }
}
