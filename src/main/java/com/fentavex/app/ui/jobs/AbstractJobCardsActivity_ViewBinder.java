/*
 * Binds the job cards activity's views by building a binding from the target, finder and source,
 * and returns that binding as its unbinder.
 */
package com.fentavex.app.ui.jobs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AbstractJobCardsActivity_ViewBinder implements ViewBinder<AbstractJobCardsActivity> {
  @Override
  public Unbinder bind(final Finder finder, final AbstractJobCardsActivity target, final Object source) {
    return new AbstractJobCardsActivity_ViewBinding<>(target, finder, source);
  }
}
