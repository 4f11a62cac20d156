/*
 * Copies four integer resources into fields of InitialSetupActivity when Butter Knife binds it; no
 * views are looked up, only the target's Resources are read.
 */
package com.fentavex.app.ui.setup;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentavex.app.R;

public final class InitialSetupActivity_ViewBinder implements ViewBinder<InitialSetupActivity> {
  @Override
  public Unbinder bind(Finder finder, InitialSetupActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    bindToTarget(target, res);
    // Nothing bound here holds a view reference, so the empty Unbinder is returned and unbinding
    // has nothing to release.
    return Unbinder.EMPTY;
  }

  public static void bindToTarget(InitialSetupActivity target, Resources res) {

    // bindIntegers
    target.whatsNewNone = res.getInteger(R.integer.whats_new_none);
    target.whatsNewTextOnly = res.getInteger(R.integer.whats_new_text_only);
    target.whatsnewTextAndImage = res.getInteger(R.integer.whats_new_text_and_image);
    target.whatsNewType = res.getInteger(R.integer.whats_new_type);
  }
}
