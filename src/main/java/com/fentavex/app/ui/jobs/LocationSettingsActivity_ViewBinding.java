/*
 * Binds the fields of LocationSettingsActivity to views found in source and wires both tab views
 * to their click methods; unbind reverses this. The two tab views are also kept in this object's
 * own fields, so unbind can remove their click listeners after the activity's fields are set to
 * null.
 */
package com.fentavex.app.ui.jobs;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;
import com.fentavex.app.ui.main.AbstractSettingsActivity_ViewBinding;

public class LocationSettingsActivity_ViewBinding<T extends LocationSettingsActivity> extends AbstractSettingsActivity_ViewBinding<T> {
  private View tabRegionView;

  private View tabRadiusView;

  public LocationSettingsActivity_ViewBinding(final T target, Finder finder, Object source,
      Resources res) {
    super(target, finder, source);

    View view;
    // The description string names the field and method for the error raised when no view with
    // this id is found.
    view = finder.findRequiredView(source, R.id.tab_region, "field 'tabRegion' and method 'selectRegion'");
    target.tabRegion = view;
    tabRegionView = view;
    // ButterKnife's debouncing listener drops repeated clicks that come in quick succession before
    // it calls selectRegion.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRegion();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_radius, "field 'tabRadius' and method 'selectRadius'");
    target.tabRadius = view;
    tabRadiusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRadius();
      }
    });
    target.regionSelectionContainer = finder.findRequiredView(source, R.id.region_selection_container, "field 'regionSelectionContainer'");
    target.radiusSelectionContainer = finder.findRequiredView(source, R.id.radius_selection_container, "field 'radiusSelectionContainer'");
    target.regionFilterList = finder.findRequiredViewAsType(source, R.id.region_filter_list, "field 'regionFilterList'", RecyclerView.class);
    target.radiusSelectionList = finder.findRequiredViewAsType(source, R.id.radius_selection_list, "field 'radiusSelectionList'", RecyclerView.class);
    target.locationSelectionList = finder.findRequiredViewAsType(source, R.id.location_selection_list, "field 'locationSelectionList'", RecyclerView.class);
    target.locationName = finder.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
    target.locationZipCode = finder.findRequiredViewAsType(source, R.id.location_zip_code, "field 'locationZipCode'", EditText.class);
    // Read once from resources at bind time, not from a view.
    target.zipCodeLength = res.getInteger(R.integer.zip_code_length);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind(), so this local reference stays usable whatever the
    // base unbind does to it.
    T target = this.target;

    super.unbind();

    target.tabRegion = null;
    target.tabRadius = null;
    target.regionSelectionContainer = null;
    target.radiusSelectionContainer = null;
    target.regionFilterList = null;
    target.radiusSelectionList = null;
    target.locationSelectionList = null;
    target.locationName = null;
    target.locationZipCode = null;

    // Click listeners are detached so that the tab views no longer call into the activity.
    tabRegionView.setOnClickListener(null);
    tabRegionView = null;
    tabRadiusView.setOnClickListener(null);
    tabRadiusView = null;
  }
}
