/*
 * Assigns the two bound views of a LowProfileQualityHint by id from the given source, and clears
 * them again on unbind. unbind can run only once.
 */
package com.fentavex.app.widget;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.fentavex.app.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class LowProfileQualityHint_ViewBinding<T extends LowProfileQualityHint> implements Unbinder {
  protected T target;

  public LowProfileQualityHint_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups: if either id is missing or has the wrong view type, binding fails instead
    // of leaving a field null.
    target.qualityView = finder.findRequiredViewAsType(source, R.id.quality_view, "field 'qualityView'", QualityView.class);
    target.scoreWarningView = finder.findRequiredViewAsType(source, R.id.score_warning, "field 'scoreWarningView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qualityView = null;
    target.scoreWarningView = null;

    this.target = null;
  }
}
