/*
 * Finds the title bar, the title and subtitle texts and the two menu buttons in the source through
 * the Finder, stores them in the target fragment's fields, and connects each button's clicks to
 * the fragment's matching menu method. The button views are also kept here so that unbind can
 * detach their listeners. unbind then clears every field it set, and it can run only once.
 */
package com.fentavex.app.ui.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;

public class BaseFragment_ViewBinding<T extends BaseFragment> implements Unbinder {
  protected T target;

  private View settingsMenuView;

  private View secondaryMenuView;

  public BaseFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleText = finder.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.subTitleText = finder.findRequiredViewAsType(source, R.id.subtitle_text, "field 'subTitleText'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.settings_menu_button, "field 'settingsMenuButton' and method 'clickOnSettingsMenuIcon'");
    target.settingsMenuButton = finder.castView(view, R.id.settings_menu_button, "field 'settingsMenuButton'", ImageButton.class);
    // Kept so unbind can still reach the button after the target's field has been nulled.
    settingsMenuView = view;
    // The listener is debounced, so rapid repeat taps do not each call the menu method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnSettingsMenuIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.secondary_menu_button, "field 'secondaryMenuButton' and method 'clickOnSecondaryMenuIcon'");
    target.secondaryMenuButton = finder.castView(view, R.id.secondary_menu_button, "field 'secondaryMenuButton'", ImageButton.class);
    secondaryMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnSecondaryMenuIcon();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.titleText = null;
    target.subTitleText = null;
    target.settingsMenuButton = null;
    target.secondaryMenuButton = null;

    // Removing the listeners drops the last link from the views back to the target fragment.
    settingsMenuView.setOnClickListener(null);
    settingsMenuView = null;
    secondaryMenuView.setOnClickListener(null);
    secondaryMenuView = null;

    this.target = null;
  }
}
