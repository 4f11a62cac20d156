/*
 * Creates the view binding for a LocationSettingsActivity, taking Resources from the finder's
 * context so the binding can read integer resources such as the postal code length.
 */
package com.fentavex.app.ui.jobs;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocationSettingsActivity_ViewBinder implements ViewBinder<LocationSettingsActivity> {
  @Override
  public Unbinder bind(Finder finder, LocationSettingsActivity target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new LocationSettingsActivity_ViewBinding<>(target, finder, source, res);
  }
}
