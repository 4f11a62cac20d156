/*
 * Connects an AbstractJobListFragment to its layout. The constructor first runs the base binding,
 * then finds each required view by id in the source, casts it to the field's type and stores it on
 * the target. The low-profile-quality hint is also kept in this object so its click listener can
 * be removed later, and clicks on it call showProfessionalMe. unbind undoes this: it runs the base
 * unbind, nulls the target's view fields and detaches the click listener.
 */
package com.fentavex.app.ui.jobs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;
import com.fentavex.app.ui.custom.EmptyViewRecyclerView;
import com.fentavex.app.ui.main.BaseFragment_ViewBinding;
import com.fentavex.app.widget.LowProfileQualityHint;
import com.fentavex.app.widget.ScrollingFixingSwipeRefreshLayout;

public class AbstractJobListFragment_ViewBinding<T extends AbstractJobListFragment> extends BaseFragment_ViewBinding<T> {
  private View lowProfileQualityHintView;

  public AbstractJobListFragment_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // findRequiredViewAsType throws when the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.jobListView = finder.findRequiredViewAsType(source, R.id.job_list, "field 'jobListView'", EmptyViewRecyclerView.class);
    target.floatingFavoriteJobsButton = finder.findRequiredViewAsType(source, R.id.floating_favorite_jobs, "field 'floatingFavoriteJobsButton'", ImageView.class);
    target.jobListRefresh = finder.findRequiredViewAsType(source, R.id.job_list_refresh, "field 'jobListRefresh'", ScrollingFixingSwipeRefreshLayout.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    view = finder.findRequiredView(source, R.id.low_profile_quality_hint, "field 'lowProfileQualityHint' and method 'showProfessionalMe'");
    target.lowProfileQualityHint = finder.castView(view, R.id.low_profile_quality_hint, "field 'lowProfileQualityHint'", LowProfileQualityHint.class);
    lowProfileQualityHintView = view;
    // A debouncing listener drops a click that comes right after another, so showProfessionalMe
    // does not fire twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProfessionalMe();
      }
    });
  }

  @Override
  public void unbind() {
    // Held in a local so the fields below can still be cleared, whatever super.unbind() does to
    // this.target.
    T target = this.target;

    super.unbind();

    target.jobListView = null;
    target.floatingFavoriteJobsButton = null;
    target.jobListRefresh = null;
    target.emptyView = null;
    target.lowProfileQualityHint = null;

    // Removing the listener releases the view's reference to the fragment.
    lowProfileQualityHintView.setOnClickListener(null);
    lowProfileQualityHintView = null;
  }
}
