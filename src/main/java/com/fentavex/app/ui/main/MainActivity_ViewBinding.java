/*
 * Wires MainActivity's views on construction and unwires them in unbind. The constructor looks up
 * the view pager and three tab buttons in source. Each button gets a click listener that routes to
 * the activity's single onTabButtonClicked handler. The binding keeps its own references to the
 * clicked views so unbind can detach those listeners after the activity's fields are cleared.
 */
package com.fentavex.app.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;
import com.fentavex.app.widget.TabBarButtonView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the raw views that carry listeners, kept separately because unbind nulls the
   * target's fields before removing listeners.
   */
  private View professionalMeButtonView;
  private View jobsButtonView;
  private View messageCenterButtonView;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.pager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
    // findRequiredView throws if the id is absent from the layout; the description string only
    // appears in that error message.
    View view = finder.findRequiredView(source, R.id.tab_professionalme, "field 'professionalMeButton' and method 'onTabButtonClicked'");
    target.professionalMeButton = finder.castView(view, R.id.tab_professionalme, "field 'professionalMeButton'", TabBarButtonView.class);
    professionalMeButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // processed, so a rapid double tap yields one onTabButtonClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three tabs share this handler; the activity must tell them apart from the passed
        // view.
        target.onTabButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_jobs, "field 'jobsButton' and method 'onTabButtonClicked'");
    target.jobsButton = finder.castView(view, R.id.tab_jobs, "field 'jobsButton'", TabBarButtonView.class);
    jobsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_message_center, "field 'messageCenterButton' and method 'onTabButtonClicked'");
    target.messageCenterButton = finder.castView(view, R.id.tab_message_center, "field 'messageCenterButton'", TabBarButtonView.class);
    messageCenterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabButtonClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently running, because target is nulled at the end of
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.professionalMeButton = null;
    target.jobsButton = null;
    target.messageCenterButton = null;

    // Listeners are removed so the anonymous classes, which capture target, no longer keep the
    // activity reachable through the views.
    professionalMeButtonView.setOnClickListener(null);
    professionalMeButtonView = null;
    jobsButtonView.setOnClickListener(null);
    jobsButtonView = null;
    messageCenterButtonView.setOnClickListener(null);
    messageCenterButtonView = null;

    this.target = null;
  }
}
