/*
 * One-button dialog whose text and button title come from the select-one location strings.
 * Pressing the button dismisses the dialog through DismissListener.
 */
package com.fentavex.app.ui.jobs;

import android.view.View;

import com.fentavex.app.R;
import com.fentavex.app.ui.custom.FentavexDialogFragment;

public class NoRegionSelectedDialogFragment extends FentavexDialogFragment {

  @Override
  protected String getText() {
    return getResources().getString(R.string.jobs_locationsetting_selectone_text_content);
  }

  @Override
  protected int getButton1Text() {
    return R.string.jobs_locationsetting_selectone_ok_button_title;
  }

  @Override
  protected View.OnClickListener getButton1ClickListener() {
    // A new listener is built on each call.
    return new DismissListener();
  }
}
