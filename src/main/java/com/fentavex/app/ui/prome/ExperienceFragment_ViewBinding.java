/*
 * Looks up ExperienceFragment's seven views in the source and attaches click listeners. The
 * industry view opens the industry chooser, and the start and end date containers open the month
 * pickers. unbind clears the seven fields and removes the three listeners.
 */
package com.fentavex.app.ui.prome;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;

public class ExperienceFragment_ViewBinding<T extends ExperienceFragment> extends AbstractAttributeFragment_ViewBinding<T> {
  /**
   * These three views are kept only so that unbind can remove their click listeners.
   */
  private View industryView;
  private View startDateContainerView;
  private View endDateContainerView;

  public ExperienceFragment_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.occupation = finder.findRequiredViewAsType(source, R.id.occupation, "field 'occupation'", TextView.class);
    target.company = finder.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    // The industry view is both a bound field and a click target, so it is found once and then
    // cast.
    view = finder.findRequiredView(source, R.id.industry, "field 'industry' and method 'startIndustryChooser'");
    target.industry = finder.castView(view, R.id.industry, "field 'industry'", TextView.class);
    industryView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not push the
    // chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startIndustryChooser();
      }
    });
    target.startDate = finder.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
    target.endDate = finder.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
    // dummyFocus and tip stay plain Views with no cast.
    target.dummyFocus = finder.findRequiredView(source, R.id.dummy_focus, "field 'dummyFocus'");
    target.tip = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    // The container is bound only for its click and is not stored on the target.
    view = finder.findRequiredView(source, R.id.start_date_container, "method 'showStartDatePicker'");
    startDateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStartDatePicker();
      }
    });
    view = finder.findRequiredView(source, R.id.end_date_container, "method 'showEndDatePicker'");
    endDateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEndDatePicker();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before the base class unbinds.
    T target = this.target;

    super.unbind();

    // Fields are cleared after the base unbind, through the local copy taken above.
    target.occupation = null;
    target.company = null;
    target.industry = null;
    target.startDate = null;
    target.endDate = null;
    target.dummyFocus = null;
    target.tip = null;

    // Removing the listeners drops their references to the target.
    industryView.setOnClickListener(null);
    industryView = null;

    startDateContainerView.setOnClickListener(null);
    startDateContainerView = null;

    endDateContainerView.setOnClickListener(null);
    endDateContainerView = null;
  }
}
