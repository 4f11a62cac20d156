package com.fentavex.app.ui.jobs;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;

/**
 * Binds the card pager, the header, the skip button and the favourites icon. The new and similar
 * job card activities use this binding through their superclass.
 */
public class AbstractJobCardsActivity_ViewBinding<T extends AbstractJobCardsActivity> implements Unbinder {
  protected T target;

  private View skipView;

  public AbstractJobCardsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.headerText = finder.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    // The skip view is both a field and a click source.
    view = finder.findRequiredView(source, R.id.skip, "field 'skip' and method 'skip'");
    target.skip = finder.castView(view, R.id.skip, "field 'skip'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    target.favoritesIcon = finder.findRequiredView(source, R.id.favorites_icon, "field 'favoritesIcon'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.headerText = null;
    target.skip = null;
    target.favoritesIcon = null;

    skipView.setOnClickListener(null);
    skipView = null;

    this.target = null;
  }
}
